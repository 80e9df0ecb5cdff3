package model;

/** State of the adapter's command link; ordinals 1-5 pick the link icons (on, off, progress, down, up). */
public enum LinkState {
    /**
     * Add new states after Valid so icon ordinals 1-5 keep their meaning.
     */
    None,
    Enable,
    Disable,
    Checking,
    Error,
    Valid
}
