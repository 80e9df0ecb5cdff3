/*
 * Provides the shared read path for HTTP/1 response body sources: reads go to the codec's source,
 * positive results add to bytesRead, and complete ends the exchange. Each instance wraps the codec
 * source's timeout in its own ForwardingTimeout so it can be detached once the body ends. complete
 * moves the codec from state 5 to state 6 and tells the codec's listener, if one is set;
 * subclasses call it at the end of a body or when abandoning one.
 */
package app.http;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

import java.io.IOException;

public abstract class AbstractSource implements Source {
    public final ForwardingTimeout timeout;
    public boolean closed;
    public final Http1Codec exchange;
    public long bytesRead;

    public AbstractSource(Http1Codec exchange) {
        this.exchange = exchange;
        this.timeout = new ForwardingTimeout(exchange.source.timeout());
        this.bytesRead = 0L;
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            long result = this.exchange.source.read(sink, byteCount);
            if (result > 0L) {
                this.bytesRead += result;
            }
            return result;
        } catch (Exception thrown) {
            if (thrown instanceof IOException) {
                // An I/O failure ends the exchange without reuse before the same exception is
                // rethrown.
                this.complete(false, (IOException) thrown);
            }
            throw sneakyThrow(thrown);
        }
    }

    public final void complete(boolean reuseConnection, IOException e) {
        Http1Codec exchange = this.exchange;
        int state = exchange.state;
        // In state 6 the call does nothing, so repeated completion after the body has ended is
        // ignored.
        if (state != 6) {
            if (state == 5) {
                ForwardingTimeout timeout = this.timeout;
                Timeout delegate = timeout.delegate();
                timeout.setDelegate(Timeout.NONE);
                delegate.clearDeadline();
                delegate.clearTimeout();
                exchange.state = 6;
                StreamFinishedListener eventListener = exchange.listener;
                if (eventListener != null) {
                    // The listener receives the inverse of reuseConnection as its first argument.
                    eventListener.streamFinished(!reuseConnection, exchange, e);
                }
            } else {
                throw new IllegalStateException("state: " + exchange.state);
            }
        }
    }

    // Rethrows a checked exception that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
