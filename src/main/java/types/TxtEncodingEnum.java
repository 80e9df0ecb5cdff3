package types;

/** Text encoding of programs: ordinal 0 ASCII, 1 ISO 2022. */
public enum TxtEncodingEnum {
    /**
     * Ordinals are fixed as 0 for ASCII and 1 for ISO 2022, so keep this order.
     */
    Ascii,
    Iso2022
}
