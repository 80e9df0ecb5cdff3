package model;

/** What a session is opened for; ordinal 3 makes the JSM adapter use FlashDnc. */
public enum SendMode {
    /**
     * JSM_DNC must stay at ordinal 3 for the adapter check.
     */
    Sending,
    Receiving,
    DNC,
    JSM_DNC
}
