package app.data;

import app.alvania.ui.CheckState;

import s4.h_2;

public final class FileRow {

    public final String title;
    public final boolean pinned;
    public final boolean hidden;
    /**
     * Only icon can be reassigned after construction.
     */
    public CheckState icon;

    public FileRow(String title, boolean pinned, boolean hidden, CheckState icon) {

        h_2.e("title", title);

        this.title = title;
        this.pinned = pinned;
        this.hidden = hidden;
        this.icon = icon;
    }
}
