/*
 * Immutable record of nine values; the constructor takes them in the order key, label,
 * description, iconUrl, action, token, packageName, version, code, which differs from the field
 * order.
 */
package app.model;


public final class InfoRecord {
    public final String label;
    public final String packageName;
    public final String version;

    public final Object action;
    public final int code;
    public final String description;
    public final String iconUrl;
    public final String key;
    public final String token;
    public InfoRecord(String key, String label, String description, String iconUrl, Object action, String token, String packageName, String version, int code) {
        this.key = key;
        this.label = label;
        this.description = description;
        this.iconUrl = iconUrl;
        this.action = action;
        this.token = token;
        this.packageName = packageName;
        this.version = version;
        this.code = code;
    }
}
