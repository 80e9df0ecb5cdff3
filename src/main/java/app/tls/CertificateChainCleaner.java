/*
 * Rebuilds a server certificate chain into an ordered path from the leaf toward a trust anchor,
 * under OkHttp's chain cleaner contract. Starting from the first presented certificate, each step
 * either asks the TrustRootIndex for a trusted issuer or picks the next presented certificate
 * whose subject matches the issuer and whose key verifies the signature. The walk stops at a
 * self-signed trusted certificate whose signature checks, and it is capped at nine steps. Two
 * instances are equal when their trust root indexes are equal.
 */
package app.tls;

import okhttp3.internal.tls.TrustRootIndex;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    public final TrustRootIndex trustRootFinder;

    public CertificateChainCleaner(TrustRootIndex trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    @Override
    public final List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        // Copy of the presented chain; certificates are removed as they are placed, so each is
        // used at most once. An empty chain makes removeFirst throw NoSuchElementException.
        ArrayDeque deque = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        result.add(deque.removeFirst());
        boolean foundLegitRoot = false;
        outer:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootFinder.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // A leaf that is itself the trusted certificate is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException e) {
                        // Keep searching.
                        foundLegitRoot = true;
                    }
                } else {
                    // A trusted issuer that is not self-signed does not end the search; the walk
                    // continues from the last certificate in result, and a later dead end now
                    // returns the partial chain instead of throwing.
                    foundLegitRoot = true;
                }
            } else {
                // Find the next certificate in the chain. Bail if there isn't one.
                Iterator<X509Certificate> signerI = deque.iterator();
                while (signerI.hasNext()) {
                    X509Certificate signer = signerI.next();
                    // A candidate must both name the issuer as its subject and verify the
                    // signature; a name match with a failing signature moves on to the next
                    // candidate.
                    if (toVerify.getIssuerDN().equals(signer.getSubjectDN())) {
                        try {
                            toVerify.verify(signer.getPublicKey());
                            signerI.remove();
                            result.add(signer);
                            continue outer;
                        } catch (GeneralSecurityException e) {
                            // Keep searching.
                        }
                    }
                }
                // At a dead end, a trusted certificate seen earlier turns the walk into a success
                // with the chain built so far.
                if (foundLegitRoot) {
                    return result;
                }
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CertificateChainCleaner && ((CertificateChainCleaner) other).trustRootFinder.equals(this.trustRootFinder);
        }
    }

    @Override
    public final int hashCode() {
        return this.trustRootFinder.hashCode();
    }
}
