package app.http;

import Y4.g_2;

import d5.D_2;
import d5.F_2;
import d5.f_2;
import d5.n_2;

import java.io.IOException;

public abstract class AbstractSource implements D_2 {
    public final n_2 timeout;
    public boolean closed;
    public final g_2 exchange;
    public long bytesRead;

    public AbstractSource(g_2 exchange) {
        this.exchange = exchange;
        this.timeout = new n_2(exchange.c.o.g());
        this.bytesRead = 0L;
    }

    @Override
    public final F_2 g() {
        return this.timeout;
    }

    /**
     * Only positive reads are added to bytesRead, so -1 at end of input leaves it unchanged.
     */
    @Override
    public long n(long byteCount, f_2 sink) {
        try {
            long result = this.exchange.c.n(byteCount, sink);
            if (result > 0L) {
                this.bytesRead += result;
            }
            return result;
        } catch (Exception thrown) {
            // Only an IOException ends the exchange, with reuse off; other exceptions propagate
            // without calling complete.
            if (thrown instanceof IOException) {
                this.complete(false, (IOException) thrown);
            }
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ends the exchange once: it does nothing in state 6, works only from state 5, and throws in
     * any other state.
     */
    public final void complete(boolean reuseConnection, IOException e) {
        g_2 exchange = this.exchange;
        int state = exchange.e;
        if (state != 6) {
            if (state == 5) {
                n_2 timeout = this.timeout;
                F_2 delegate = timeout.e;
                timeout.e = F_2.d;
                delegate.a();
                delegate.b();
                exchange.e = 6;
                W4.f_2 eventListener = exchange.b;
                if (eventListener != null) {
                    // The listener receives the inverse of reuseConnection.
                    eventListener.h(!reuseConnection, exchange, e);
                }
            } else {
                throw new IllegalStateException("state: " + exchange.e);
            }
        }
    }

    // Rethrows a checked exception that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
