/*
 * Unchecked exception for messages that are missing required fields. The no-argument constructor
 * supplies a fixed message, and the int constructor ignores its argument and sets no message.
 */
package ipc.stub;

public class LiteMessageException extends RuntimeException {
    public LiteMessageException(int empty) {
        super();
    }

    public LiteMessageException(final String message) {
        super(message);
    }

    public LiteMessageException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public LiteMessageException(final Throwable cause) {
        super(cause);
    }

    public LiteMessageException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
