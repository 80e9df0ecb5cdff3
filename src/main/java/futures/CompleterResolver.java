package futures;

/** concurrent-futures' CallbackToFutureAdapter.Resolver (that library is not in this build). */
public interface CompleterResolver {
    Object attachCompleter(Completer completer);
}
