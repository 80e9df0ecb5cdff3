/*
 * Wraps a DriveFile with a selection flag and orders items by file name, so sorting a list of them
 * follows the natural String order of those names.
 */
package app.data;

import app.drive.DriveFile;

import checks.NullChecks;
import kotlin.comparisons.ComparisonsKt;

public final class SelectableItem implements Comparable {

    public final DriveFile storageFile;
    public boolean selected;


    public SelectableItem(DriveFile storageFile) {
        super();
        NullChecks.checkNotNullParameter("storageFile", storageFile);
        this.storageFile = storageFile;
    }

    @Override
    public final int compareTo(Object other) {
        SelectableItem otherItem = (SelectableItem) other;
        NullChecks.checkNotNullParameter("other", otherItem);

        String myName = this.storageFile.getFileName();
        String otherName = otherItem.storageFile.getFileName();

        // compareValues puts a null name before any non-null one; passing anything other than a
        // SelectableItem fails at the cast above.
        return ComparisonsKt.compareValues(myName, otherName);
    }
}
