package app.transmit

import com.dalnovio.nctrans.DncTransmissionActivity
import com.dalnovio.nctrans.MainActivity
import com.dalnovio.nctrans.ReceiveCodeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The coroutine bodies that the activities launch by class; each runs its extension function.

class MainStartCoroutine(private val activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored, and the body only hands off to the activity's extension.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.runStartSequence(scope)
}

class ReceiveCodeCoroutine(private val activity: ReceiveCodeActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Only MainStartCoroutine passes scope on; this body and the next ignore it.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.setupReceive()
}

class DncTransmitCoroutine(private val activity: DncTransmissionActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.cancelDemandJob()
}

// The main screen's startup work: the one-time settings migration.
fun MainActivity.runStartupWork() {
    // This runs the task body directly on the calling thread with a null completion, so no scope
    // launches it.
    SettingsMigrationTask(this, null).invokeSuspend(Unit)
}
