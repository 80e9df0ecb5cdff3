package model;

/** Adapter output mode set by command 0x85. */
public enum OutputMode {
    /**
     * Ordinals are PassThrough 0, FlashDnc 1 and Flash 2.
     */
    PassThrough,
    FlashDnc,
    Flash
}
