/*
 * Runs one of several behaviours chosen by the integer id given at construction: first and second
 * hold the objects captured for that behaviour, and the invoke argument holds the value delivered
 * later. The branches cancel a Handler runnable, release a coroutine Mutex, continue or abort an
 * upload queue, write a preference, show confirmation dialogs, scan a received program file, react
 * to a device connection state, and decrypt cloud function responses. Each branch casts first,
 * second and obj to the types it needs, so a mismatched id and captured objects fail with
 * ClassCastException when the callback fires.
 */
package app.transfer

import android.app.AlertDialog
import android.util.Base64
import app.core.ListSorter
import app.dispatch.TaskDispatcher
import app.transmit.ActivityActionHandler
import app.transmit.AlvaNiaCloseListener
import app.transmit.DeviceConfigUpdater
import app.transmit.DialogClickAction
import app.transmit.DncDialogClickAction
import app.transmit.DncTransmissionTask
import app.transmit.JsmDncTransTimerTask
import app.transmit.ResultHandler
import auth.session.TokenCallback
import app.upload.DialogRunnable
import app.upload.FileUploader
import com.dalnovio.nctrans.AlvaNiaActivity
import com.dalnovio.nctrans.DncTransmissionActivity
import com.dalnovio.nctrans.JsmDncTransActivity
import protocol.FileInfo
import device.control.ConnectionSession
import dialogs.ProgressDialog
import com.google.firebase.functions.HttpsCallableResult
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.LinkedList
import java.util.Timer
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Single-argument callback whose behaviour is selected by [id];
 * [first] and [second] are the values captured for that behaviour.
 */
class CallbackResumer(
    @JvmField val first: Any?,
    @JvmField val id: Int,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    /**
     * The result is null for id 3 and Unit for every other id; any id above 10 falls to the else
     * branch, which reads a certificate.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (id) {
            0 -> {
                (first as android.os.Handler).removeCallbacks(second as Runnable)
            }
            // No owner is passed, so the mutex must be locked when this runs; unlocking an
            // unlocked Mutex throws IllegalStateException.
            1 -> {
                (first as kotlinx.coroutines.sync.Mutex).unlock(null)
            }
            2 -> {
                val booleanValue = obj as Boolean
                val uploader = first as FileUploader
                val progressDialog = second as ProgressDialog
                // A false result dismisses the progress dialog on the UI thread and, if a result
                // callback is set, reports false to it.
                if (!booleanValue) {
                    uploader.activity.runOnUiThread(DialogRunnable(progressDialog, 4))
                    val spaceChooserBackHandler = uploader.resultCallback
                    if (spaceChooserBackHandler != null) {
                        spaceChooserBackHandler.i(false)
                    }
                } else {
                    val size = uploader.uploadQueue.size
                    val list = uploader.uploadQueue
                    // A LinkedList copy of the queue is passed with start 0 and the current size
                    // as the count, so uploadNext works on a snapshot rather than the live
                    // uploadQueue.
                    uploader.uploadNext(0, size, LinkedList(list), progressDialog)
                }
            }
            3 -> {
                // Writes the captured key and value through the editor passed in; apply commits
                // asynchronously.
                val preferences = obj as android.content.SharedPreferences.Editor
                val key = first as String
                val value = second as String
                preferences.putString(key, value).apply()
                return null
            }
            4 -> {
                val cA = first as AlvaNiaActivity
                // The dialog is built on first as context, while strings and the close listener
                // come from second; the negative button has a null listener, so it only dismisses.
                val alertDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder(cA)
                val ctx = second as AlvaNiaActivity
                val title = ctx.getString(2131886625)
                alertDialogBuilder.setTitle(title)
                alertDialogBuilder.setMessage(ctx.getString(2131886295))
                val text = ctx.getString(2131886583)
                val onClickListener = AlvaNiaCloseListener(ctx, 1)
                alertDialogBuilder.setPositiveButton(text, onClickListener)
                alertDialogBuilder.setNegativeButton(ctx.getString(2131886576), null)
                alertDialogBuilder.show()
            }
            5 -> {
                val files = obj as List<File>
                // Only the first file in ListSorter(5) order is processed; any further files in
                // the list are ignored.
                val sorted = files.sortedWith(ListSorter(5))
                val activity = second as DncTransmissionActivity
                if (sorted.size > 0) {
                    val it = sorted.iterator()
                    if (it.hasNext()) {
                        val file = it.next()
                        // The file is copied to a randomly named file in the directory held by
                        // first, the lines are read from that copy as UTF-8, and the copy is
                        // deleted afterwards.
                        val target = File(first as File, UUID.randomUUID().toString())
                        file.copyTo(target, true)
                        val arrayList = ArrayList<String>()
                        BufferedReader(InputStreamReader(FileInputStream(target), Charsets.UTF_8)).use { open ->
                            for (str in open.lineSequence()) {
                                arrayList.add(str)
                            }
                        }
                        target.delete()
                        // Only the first M code on each line is checked: "N10 M98 P100" gives 98
                        // and starts the task, "M098" also gives 98, but "M3 M98" yields 3 and
                        // does not match.
                        val compile = Regex("[Mm](\\d+)")
                        val it2 = arrayList.iterator()
                        while (true) {
                            val hasNext = it2.hasNext()
                            if (!hasNext) {
                                break
                            } else {
                                val line = it2.next()
                                val match = compile.find(line)
                                if (match != null && match.groupValues.size > 1) {
                                    val intOrNull = match.groupValues[1].toIntOrNull()
                                    if (intOrNull != null && (intOrNull == 98 || intOrNull == 198)) {
                                        // Scanning stops at the first matching line, so the task
                                        // is posted at most once per file.
                                        activity.runOnUiThread(DncTransmissionTask(activity, 0))
                                        break
                                    }
                                }
                            }
                        }
                        // The full line list is stored and shown whether or not a matching line
                        // was found.
                        activity.lineList = arrayList
                        activity.runOnUiThread(DeviceConfigUpdater(activity, arrayList, 0))
                    }
                } else {
                    // An empty file list posts the task with mode 1 instead of reading anything.
                    activity.runOnUiThread(DncTransmissionTask(activity, 1))
                }
            }
            6 -> {
                val builder = AlertDialog.Builder(first as DncTransmissionActivity)
                val dncTransA = second as DncTransmissionActivity
                builder.setTitle(dncTransA.getString(2131886625)).setMessage(dncTransA.getString(2131886295)).setPositiveButton(dncTransA.getString(2131886583), DncDialogClickAction(dncTransA, 0)).setNegativeButton(dncTransA.getString(2131886576), null).show()
            }
            7 -> {
                val builder2 = AlertDialog.Builder(first as JsmDncTransActivity)
                val jsmActivity = second as JsmDncTransActivity
                builder2.setTitle(jsmActivity.getString(2131886625)).setMessage(jsmActivity.getString(2131886295)).setPositiveButton(jsmActivity.getString(2131886583), DialogClickAction(1, jsmActivity)).setNegativeButton(jsmActivity.getString(2131886576), null).show()
            }
            8 -> {
                val connectionState = obj as FileInfo
                val isConnected = connectionState.connected
                val jsmActivity = second as JsmDncTransActivity
                if (isConnected) {
                    val plainListener = ActivityActionHandler(jsmActivity, 3)
                    val connectionSession = first as ConnectionSession
                    // Throws if the device connection has not been set up yet.
                    val deviceIO = connectionSession.deviceIO
                    val commandQueue = connectionSession.commandQueue
                    // The serial-settings callback is assigned before the command byte is sent,
                    // and only then is the UI task posted with the connection state.
                    commandQueue.serialSettingsCallback = plainListener
                    commandQueue.sendCommand(deviceIO, (-112).toByte())
                    jsmActivity.runOnUiThread(TaskDispatcher(jsmActivity, 18, connectionState))
                } else {
                    // When not connected, the running flag is cleared and the check is retried
                    // once by a timer task after 300 ms on a non-daemon thread named loop_check.
                    jsmActivity.isRunning = false
                    Timer("loop_check", false).schedule(JsmDncTransTimerTask(jsmActivity, 3), 300L)
                }
            }
            9 -> {
                val responseWrapper = obj as HttpsCallableResult
                // Response data of any type other than HashMap is treated the same as a missing
                // data key.
                val map = responseWrapper.data as? HashMap<*, *>
                val tokenCallback = second as TokenCallback
                if (map != null && map.containsKey("data")) {
                    val data = map["data"] as String
                    val pass = first as String
                    val charset = Charsets.UTF_8
                    val bytes = data.toByteArray(charset)
                    // Flag 0 is Base64.DEFAULT; the decoded bytes are the ciphertext.
                    val inputText = Base64.decode(bytes, 0)
                    val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
                    val bytes2 = pass.toByteArray(charset)
                    // Mode 2 is Cipher.DECRYPT_MODE; the key is the UTF-8 bytes of first, which
                    // must be 16, 24 or 32 bytes long or init throws InvalidKeyException.
                    cipher.init(2, SecretKeySpec(bytes2, "AES/ECB/PKCS7Padding"))
                    val json = JSONObject(String(cipher.doFinal(inputText), charset))
                    // isNull is true both for a missing token key and for an explicit JSON null,
                    // and either case reports failure with a null token.
                    if (json.isNull("token")) {
                        tokenCallback.onResult(false, null)
                    } else {
                        tokenCallback.onResult(true, json.getString("token"))
                    }
                } else {
                    tokenCallback.onResult(false, null)
                }
            }
            10 -> {
                val responseWrapper2 = obj as HttpsCallableResult
                val map2 = responseWrapper2.data as? HashMap<*, *>
                val resultHandler = second as ResultHandler
                if (map2 != null && map2.containsKey("data")) {
                    val data2 = map2["data"] as String
                    val pass2 = first as String
                    val charset2 = Charsets.UTF_8
                    val bytes3 = data2.toByteArray(charset2)
                    val inputText2 = Base64.decode(bytes3, 0)
                    val cipher2 = Cipher.getInstance("AES/ECB/PKCS7Padding")
                    val bytes4 = pass2.toByteArray(charset2)
                    cipher2.init(2, SecretKeySpec(bytes4, "AES/ECB/PKCS7Padding"))
                    val json2 = JSONObject(String(cipher2.doFinal(inputText2), charset2))
                    // A missing or null result reports false; getBoolean also accepts the strings
                    // "true" and "false" and throws for any other value.
                    if (json2.isNull("result")) {
                        resultHandler.invoke(false)
                    } else {
                        resultHandler.invoke(json2.getBoolean("result"))
                    }
                } else {
                    resultHandler.invoke(false)
                }
            }
            else -> {
                val responseWrapper3 = obj as HttpsCallableResult
                val map3 = responseWrapper3.data as? HashMap<*, *>
                val tokenCallback2 = second as TokenCallback
                // Decrypts the same way as the token branch, but on failure reports an empty
                // string instead of null.
                if (map3 != null && map3.containsKey("data")) {
                    val data3 = map3["data"] as String
                    val pass3 = first as String
                    val charset3 = Charsets.UTF_8
                    val bytes5 = data3.toByteArray(charset3)
                    val inputText3 = Base64.decode(bytes5, 0)
                    val cipher3 = Cipher.getInstance("AES/ECB/PKCS7Padding")
                    val bytes6 = pass3.toByteArray(charset3)
                    cipher3.init(2, SecretKeySpec(bytes6, "AES/ECB/PKCS7Padding"))
                    val json3 = JSONObject(String(cipher3.doFinal(inputText3), charset3))
                    // A missing or null certi field reports false with an empty string; otherwise
                    // the certificate string is passed on with true.
                    if (json3.isNull("certi")) {
                        tokenCallback2.onResult(false, "")
                    } else {
                        tokenCallback2.onResult(true, json3.getString("certi"))
                    }
                } else {
                    tokenCallback2.onResult(false, "")
                }
            }
        }
        return Unit
    }
}
