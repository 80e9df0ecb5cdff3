package dispatch;

/** kotlinx.coroutines.Dispatchers.Main under a renamed name. */
public final class MainDispatcherHolder {
    public static final kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getMain();
}
