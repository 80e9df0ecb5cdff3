package android.support.v4.media.session;

/** kotlin.collections.CollectionsKt.listOf under a renamed name. */
public final class ListFactory {
    public static java.util.List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
