package items;

import java.io.File;

/**
 * One row of a send or receive file list: program number and comment from the file header, a count
 * shown beside them, and the two check flags a received file carries.
 */
public final class SendFileItem {
    public final int count;
    public final File file;
    /**
     * May be null; it is boxed so that a missing program number can be held.
     */
    public final Integer index;
    public final String comment;
    public boolean checked;
    public boolean passed;
    public boolean selected;
    /**
     * New rows start enabled and unselected; the constructor sets neither flag.
     */
    public boolean enabled = true;

    public SendFileItem(int count, File file, Integer index, String comment, boolean checked, boolean passed) {
        this.count = count;
        this.file = file;
        this.index = index;
        this.comment = comment;
        this.checked = checked;
        this.passed = passed;
    }
}
