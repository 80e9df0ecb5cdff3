/*
 * Checks that the leaf certificate of a TLS session covers the requested host, using only subject
 * alternative name entries. IP hosts are compared with IP address entries, and other hosts with
 * DNS entries, where a wildcard may stand for one leftmost label. INSTANCE can be passed wherever
 * a HostnameVerifier is expected, and any SSLException while reading peer certificates counts as a
 * mismatch.
 */
package app.tls;

import okhttp3.internal.Util;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Collects IP address entries first, then DNS entries, into one list sized for both.
     */
    public static ArrayList getSubjectAltNames(X509Certificate certificate) {
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        int size = ipAddresses.size();
        int totalSize = dnsNames.size() + size;
        ArrayList names = new ArrayList(totalSize);
        names.addAll(ipAddresses);
        names.addAll(dnsNames);
        return names;
    }

    /**
     * type is the general-name tag from X509Certificate.getSubjectAlternativeNames, 7 for IP
     * address and 2 for DNS name. A missing extension or a parse failure yields an empty list, and
     * short or null entries are skipped.
     */
    public static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList names = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null && entry.size() >= 2 && entry.get(0) != null && ((Integer) entry.get(0)).intValue() == type) {
                    String name = (String) entry.get(1);
                    if (name != null) {
                        names.add(name);
                    }
                }
            }
            return names;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesHostname(String host, X509Certificate certificate) {
        // IP hosts never fall through to DNS matching, so no DNS entry can match an IP literal.
        if (Util.verifyAsIpAddress(host)) {
            List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
            int size = ipAddresses.size();
            for (int i = 0; i < size; i++) {
                if (host.equalsIgnoreCase(ipAddresses.get(i))) {
                    return true;
                }
            }
            return false;
        }
        // Locale.US keeps case folding independent of the device locale.
        String normalizedHost = host.toLowerCase(Locale.US);
        Iterator iterator = getSubjectAltNamesOfType(certificate, 2).iterator();
        while (iterator.hasNext()) {
            String pattern = (String) iterator.next();
            // An empty value, a leading dot or a trailing double dot on either side disqualifies
            // the pair, and the next pattern is tried.
            if (normalizedHost != null && normalizedHost.length() != 0 && !normalizedHost.startsWith(".") && !normalizedHost.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                // Both sides are made absolute with a trailing dot, so "a.com" and "a.com."
                // compare equal; the host keeps the added dot for later patterns.
                if (!normalizedHost.endsWith(".")) {
                    normalizedHost = normalizedHost.concat(".");
                }
                if (!pattern.endsWith(".")) {
                    pattern = pattern.concat(".");
                }
                String normalizedPattern = pattern.toLowerCase(Locale.US);
                if (!normalizedPattern.contains("*")) {
                    if (normalizedHost.equals(normalizedPattern)) {
                        return true;
                    }
                } else if (normalizedPattern.startsWith("*.") && normalizedPattern.indexOf(42, 1) == -1 && normalizedHost.length() >= normalizedPattern.length() && !"*.".equals(normalizedPattern)) {
                    // A wildcard only stands for the single leftmost label.
                    String suffix = normalizedPattern.substring(1);
                    if (normalizedHost.endsWith(suffix)) {
                        int prefixLength = normalizedHost.length() - suffix.length();
                        if (prefixLength <= 0) {
                            return true;
                        }
                        // 46 is '.': the part of the host covered by '*' may not contain a dot.
                        // For example, host a.b.com against *.b.com leaves suffix .b.com. and
                        // prefix a, which matches. Host x.a.b.com leaves prefix x.a, which holds a
                        // dot, so it does not match.
                        if (normalizedHost.lastIndexOf(46, prefixLength + -1) == -1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first peer certificate is checked; SSLPeerUnverifiedException is an
            // SSLException, so an unverified peer gives false.
            return matchesHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
