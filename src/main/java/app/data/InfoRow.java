package app.data;

import checks.NullChecks;

public class InfoRow {

    public final Integer icon;
    public final Integer ring;
    public final String text;
    public String detail;
    public final Float colorLevel;
    public final int rotation;
    public final int length;

    /**
     * Bits 4, 8 and 32 of defaultsMask are ignored, so title and description are always used as
     * passed.
     */
    public InfoRow(Integer iconValue, Integer ringValue, String title, String description, Float colorLevelValue, int rotationValue, int lengthValue, int defaultsMask) {
        NullChecks.checkNotNullParameter("title", title);

        // Each set bit in defaultsMask replaces the matching argument with its default value.
        Integer icon = (defaultsMask & 1) != 0 ? null : iconValue;
        Integer ring = (defaultsMask & 2) != 0 ? null : ringValue;
        Float colorLevel = (defaultsMask & 16) != 0 ? null : colorLevelValue;
        // Bit 64 sets rotation to 244 and bit 128 sets length to 225; a clear bit keeps the passed
        // value.
        int rotation = (defaultsMask & 64) != 0 ? 244 : rotationValue;
        int length = (defaultsMask & 128) != 0 ? 225 : lengthValue;

        this.icon = icon;
        this.ring = ring;
        this.text = title;
        this.detail = description;
        this.colorLevel = colorLevel;
        this.rotation = rotation;
        this.length = length;
    }
}
