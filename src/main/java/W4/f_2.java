package W4;

import java.io.IOException;

/**
 * Told when an HTTP/1 body stream has finished: whether the connection may not be reused, the
 * codec, and the failure if any.
 */
public interface f_2 {
    void h(boolean noNewExchanges, Y4.g_2 codec, IOException e);
}
