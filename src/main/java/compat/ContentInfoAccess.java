package compat;

import android.content.ClipData;
import android.view.ContentInfo;

/** core's ContentInfoCompat.Compat (not public in core), with the members the app implements. */
public interface ContentInfoAccess {
    ClipData getClip();

    int getFlags();

    int getSource();

    /**
     * Usable only from API 31, where android.view.ContentInfo exists.
     */
    ContentInfo getWrapped();
}
