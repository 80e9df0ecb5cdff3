/*
 * Posts MainActiveDialogRunnable action 1, then launches runStartupWork in the given scope. It
 * suspends until that job ends and then posts action 2.
 */
package app.transmit

import com.dalnovio.nctrans.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun MainActivity.runStartSequence(scope: CoroutineScope) {
    this.runOnUiThread(MainActiveDialogRunnable(this, 1))
    val job = scope.launch { runStartupWork() }
    job.join()
    this.runOnUiThread(MainActiveDialogRunnable(this, 2))
}
