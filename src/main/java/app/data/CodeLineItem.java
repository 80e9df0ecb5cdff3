package app.data;

import checks.NullChecks;

public final class CodeLineItem {
    public final int lineNumber;
    public final String text;
    public boolean checked;
    public boolean highlighted;

    public CodeLineItem(int lineNumber, String codeLine) {
        super();
        NullChecks.checkNotNullParameter("codeLine", codeLine);
        this.lineNumber = lineNumber;
        this.text = codeLine;
        // New items start checked (not yet sent) and not highlighted (not the current line).
        this.checked = true;
        this.highlighted = false;
    }
}
