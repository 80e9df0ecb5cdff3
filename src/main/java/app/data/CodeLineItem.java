package app.data;

import s4.h_2;

public final class CodeLineItem {
    public final int lineNumber;
    public final String codeLine;
    public boolean isVisible;
    public boolean isHidden;

    public CodeLineItem(int lineNumber, String codeLine) {
        super();
        h_2.e("codeLine", codeLine);
        this.lineNumber = lineNumber;
        this.codeLine = codeLine;
        // New items start visible and not hidden; both flags can change later.
        this.isVisible = true;
        this.isHidden = false;
    }
}
