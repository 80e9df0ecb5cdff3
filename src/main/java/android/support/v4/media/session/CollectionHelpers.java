package android.support.v4.media.session;

/** kotlin.collections.CollectionsKt.listOfNotNull under a renamed name. */
public final class CollectionHelpers {
    public static java.util.List listOfNotNull(Object element) {
        return kotlin.collections.CollectionsKt.listOfNotNull(element);
    }
}
