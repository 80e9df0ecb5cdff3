package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx.coroutines.Dispatchers under renamed names: dispatcher is Main, defaultContext is Default. */
public final class MainDispatchers {
    public static final CoroutineDispatcher dispatcher = Dispatchers.getMain();
    public static final CoroutineDispatcher defaultContext = Dispatchers.getDefault();
}
