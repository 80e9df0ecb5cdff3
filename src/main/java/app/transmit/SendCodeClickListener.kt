/*
 * Routes the send screen's buttons by action code: opening device selection or the space chooser
 * through the activity's result launchers, sending code, starting a transfer, or hiding the
 * keyboard.
 */
package app.transmit

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalnovio.nctrans.DeviceSelectActivity
import com.dalnovio.nctrans.R
import com.dalnovio.nctrans.SendCodeActivity
import com.dalnovio.nctrans.SpaceChooserActivity

class SendCodeClickListener(val activity: SendCodeActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.saveLauncher.launch(Intent(activity, DeviceSelectActivity::class.java))
            1 -> activity.multiFileLauncher.launch(Intent(activity, SpaceChooserActivity::class.java))
            2 -> { // save the edited code, then send
                // The edited text is written back to the current file first, so any send works on
                // what is on screen; without a current file nothing is written.
                activity.currentFile?.let {
                    it.writeText(
                        activity.textCodeView.text.toString(), Charsets.UTF_8)
                }
                // A missing adapter counts as zero files. With two or more paths, the user chooses
                // between the current file and all files, and the choice goes to
                // `SendDialogClickListener`.
                if ((activity.fileAdapter?.getFilePaths()?.size ?: 0) > 1) {
                    AlertDialog.Builder(activity).setTitle(R.string.this_knows_many_files)
                        .setItems(arrayOf<CharSequence>(activity.getString(
                            R.string.send_current_file),
                            activity.getString(R.string.send_all_files)),
                        SendDialogClickListener(activity, 1)
                    ).show()
                } else activity.sendCurrentFile()
            }
            3 -> activity.startTransfer()
            else -> { val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
            }
        }
    }
}
