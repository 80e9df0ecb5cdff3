package model;

/** The adapter module's power source. */
public enum PowerSource {
    /**
     * ModuleInfo maps every source code of 3 or more to Other.
     */
    None,
    Li,
    Adapter,
    Other
}
