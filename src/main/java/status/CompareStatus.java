package status;

/**
 * State of one program in the compare list. CompareResultAdapter picks the row text by ordinal:
 * no received file yet, error, comparing, differences, same.
 */
public enum CompareStatus {
    /**
     * Reordering changes the row text, since CompareResultAdapter indexes by ordinal.
     */
    Ready,
    Error,
    Comparing,
    Different,
    Finish
}
