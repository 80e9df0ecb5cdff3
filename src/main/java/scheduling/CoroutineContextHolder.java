package scheduling;

/** kotlinx.coroutines.Dispatchers.Main under a renamed name. */
public final class CoroutineContextHolder {
    public static final kotlin.coroutines.CoroutineContext mainContext = kotlinx.coroutines.Dispatchers.getMain();
}
