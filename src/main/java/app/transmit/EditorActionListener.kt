/*
 * Handles the code editor's toolbar buttons, with the constructor's action code choosing the
 * behaviour: hiding or showing the soft keyboard, saving, undo, redo, writing the text to the
 * current storage file, or toggling the activity's keyboard flag. Action 5 opens an output stream
 * by storage mode, writes the text as UTF-8, records the saved hash and shows an error dialog on
 * any failure.
 */
package app.transmit

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalnovio.nctrans.CodeEditorActivity
import com.dalnovio.nctrans.R
import java.io.File
import java.io.FileOutputStream

class EditorActionListener(val activity: CodeEditorActivity, val action: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
            }
            // Asks for the keyboard only while the activity's flag says it is closed; the flag
            // itself is left unchanged here.
            1 -> if (!activity.keyboardOpen) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(activity.eTextCode, 0)
            }
            2 -> {
                activity.save()
            }
            // Undo and redo go through the `EditText`'s own context-menu handling.
            3 -> activity.eTextCode.onTextContextMenuItem(android.R.id.undo)
            4 -> activity.eTextCode.onTextContextMenuItem(android.R.id.redo)
            5 -> {
                val driver = activity.currentDriver
                val storageFile = activity.currentStorageFile
                // mode 0 writes through the content resolver, any other mode to an existing file under the storage root
                val out = try { when (driver.mode) {
                    // A null URI leaves the stream null, which later shows the error dialog.
                    0 -> storageFile.toUri(driver.context)
                        ?.let { driver.context.contentResolver.openOutputStream(it) }
                    else -> File(driver.root as File, storageFile.getJoinedPath())
                        .takeIf { it.exists() }?.let { FileOutputStream(it) }
                } } catch (ex: Exception) { null }
                // Whatever the outcome, the stream is closed in the finally block; a null stream,
                // also one that could not be opened, counts as a failure and gets the same error dialog.
                try {
                    // `error` stays null only if both the write and the flush succeed.
                    var error: Exception? = null
                    if (out != null) {
                        try {
                            out.write(activity.eTextCode.text.toString().toByteArray(Charsets.UTF_8))
                            out.flush()
                            // The hash is updated only after a successful flush, so it always
                            // reflects text that reached the stream.
                            activity.savedHash = CodeEditorActivity.computeHash(activity.eTextCode.text.toString())
                        } catch (ex: Exception) {
                            error = ex
                        }
                    } else error = Exception()
                    if (error != null) {
                        error.printStackTrace()
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getText(R.string.saving_error))
                            .setMessage(activity.getString(R.string.saving_failed))
                            .setNegativeButton(R.string.ok, null).show()
                    }
                } finally {
                    out?.close()
                }
            }
            else -> {
                // While `locked` is set, the keyboard flag and `refreshKeyboard` are left
                // untouched.
                if (!activity.locked) {
                    activity.keyboardOpen = !activity.keyboardOpen
                    activity.refreshKeyboard()
                }
            }
        }
    }
}
