package app.data;

import checks.NullChecks;

public class InfoRow {

    public final Integer icon;
    public final Integer badge;
    public final String text;
    public String detail;
    public final Float textSize;
    public final int rowType;
    public final int textStyle;

    /**
     * Bits 4, 8 and 32 of defaultsMask are ignored, so title and description are always used as
     * passed.
     */
    public InfoRow(Integer iconValue, Integer badgeValue, String title, String description, Float textSizeValue, int rowTypeValue, int textStyleValue, int defaultsMask) {
        NullChecks.checkNotNullParameter("title", title);

        // Each set bit in defaultsMask replaces the matching argument with its default value.
        Integer icon = (defaultsMask & 1) != 0 ? null : iconValue;
        Integer badge = (defaultsMask & 2) != 0 ? null : badgeValue;
        Float textSize = (defaultsMask & 16) != 0 ? null : textSizeValue;
        // Bit 64 sets rowType to 244 and bit 128 sets textStyle to 225; a clear bit keeps the passed
        // value.
        int rowType = (defaultsMask & 64) != 0 ? 244 : rowTypeValue;
        int textStyle = (defaultsMask & 128) != 0 ? 225 : textStyleValue;

        this.icon = icon;
        this.badge = badge;
        this.text = title;
        this.detail = description;
        this.textSize = textSize;
        this.rowType = rowType;
        this.textStyle = textStyle;
    }
}
