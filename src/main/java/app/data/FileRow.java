/*
 * Holds one display row for a file: a required title, two visibility flags, and a CheckState icon
 * that stays reassignable while the other fields are fixed.
 */
package app.data;

import app.alvania.ui.CheckState;

import checks.NullChecks;

public final class FileRow {

    public final String title;
    public final boolean menuVisible;
    public final boolean iconVisible;
    public CheckState icon;

    public FileRow(String title, boolean menuVisible, boolean iconVisible, CheckState icon) {

        NullChecks.checkNotNullParameter("title", title);

        this.title = title;
        this.menuVisible = menuVisible;
        this.iconVisible = iconVisible;
        this.icon = icon;
    }
}
