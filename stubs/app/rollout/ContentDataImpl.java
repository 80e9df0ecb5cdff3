// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** The log text. */
public final class ContentDataImpl extends ContentData {
    public final String content;

    public ContentDataImpl(String content) {
        this.content = content;
    }
}
