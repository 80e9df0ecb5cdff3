package futures;

/** concurrent-futures' CallbackToFutureAdapter.Completer (that library is not in this build), as a type only. */
public interface Completer {
}
