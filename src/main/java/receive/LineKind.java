/*
 * Kinds of received text line, used by ReceiveTask to open, split and close programs.
 */
package receive;

/** 行数据种类 */
public enum LineKind {
    None,
    StartEndMark,
    N_Number,
    OperationStatement,
    O_Number,
    GotoStatement,
}
