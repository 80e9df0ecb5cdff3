package I4;

/** kotlinx.coroutines.Dispatchers under its R8 name; q is IO. */
public final class d_2 {
    public static final kotlinx.coroutines.CoroutineDispatcher q = kotlinx.coroutines.Dispatchers.getIO();
}
