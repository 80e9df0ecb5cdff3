/*
 * Cancels the activity's transfer job, waits until it has finished, then clears the reference.
 */
package app.transmit

import com.dalnovio.nctrans.DncTransmissionActivity
import kotlinx.coroutines.cancelAndJoin

suspend fun DncTransmissionActivity.cancelDemandJob() {
    transferJob!!.cancelAndJoin()
    transferJob = null
}
