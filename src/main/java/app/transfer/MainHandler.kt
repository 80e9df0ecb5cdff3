package app.transfer

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

abstract class MainHandler {

    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Executor for the main looper; a failure while creating it is ignored.
            runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
        }

        /** Creates a handler for [looper] whose messages are not subject to vsync barriers. */
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            // On API 28 and later, the public static createAsync is looked up reflectively.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            }
            // Below API 28, the hidden constructor taking an async flag is tried. If it is absent,
            // a plain handler with synchronous messages is returned.
            val declaredConstructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            return declaredConstructor.newInstance(looper, null, true)
        }
    }
}
