/*
 * Sends program text files to a connected device: it keeps a list of chosen files, shows one in an
 * editable text view, and opens a PunchingCodeDialog over the current ConnectionSession to send
 * one file or all of them. Files arrive through share intents or activity results. They are copied
 * or resolved in coroutines on jCoroutineScope and enter the list through addFileToList, which may
 * also open the newest one in the editor. onCreate registers for EventBus string events, adds a
 * global-layout listener and starts a background init thread and a repeating timer, and onDestroy
 * undoes the bus registration, the timer and the listener. sender must be set before any send, and
 * currentFile together with shownFile decides whether the editor text is written back to disk when
 * the file changes.
 */
package com.dalnovio.nctrans

import config.AppConfig

import app.bluetooth.ConnectionJobFactory

import device.control.ConnectionSession

import model.ConnectionState
import model.DeviceType
import model.FlowControl
import model.Parity
import types.TxtEncodingEnum

import app.alvania.ui.SendFileAdapter

import callbacks.ActivityCallback

import items.SendFileItem

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import navigation.BackPressCallback

import receive.ProgramHeaders
import com.dalnovio.nctrans.customControls.ControlButtonsUI
import com.dalnovio.nctrans.customControls.TransmitDataDashboard
import com.dalnovio.nctrans.dialog.PunchingCodeDialog

import launcher.ActivityLauncher

import contracts.StartActivityContract

import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.transmit.KeyboardVisibilityListener
import app.transmit.SendActionHandler
import app.transmit.SendCodeClickListener
import app.transmit.SendCodeInitTask
import app.transmit.SendCodeResultHandler
import app.transmit.SendDialogClickListener
import app.transmit.SendListUpdater
import app.transmit.SelectDeviceTimerTask
import app.transmit.CopyUrisToCacheCoroutine
import app.transmit.SendCodeSetupCoroutine
import app.transmit.TransferEventHandler

import app.storage.DeferredAction
import app.storage.StorageDriver

import app.drive.DriveFile

import app.dispatch.TaskDispatcher

import auth.session.AuthSession

import results.ResultCallback

import dialogs.ProgressDialog

import state.AppState

/**
 * The lateinit view fields are assigned in onCreate after setContentView, so nothing may read them
 * before onCreate has run.
 */
class SendCodeActivity : AppCompatActivity(), ActivityCallback {
    lateinit var textCodeView: EditText
    lateinit var rvFileList: RecyclerView
    lateinit var dashboard: TransmitDataDashboard
    lateinit var controls: ControlButtonsUI
    lateinit var btnHideKeyboard: ImageButton
    /**
     * Assigned in onCreate. onDestroy checks isInitialized before cancelling it, which covers an
     * onCreate that failed before the timer was set.
     */
    lateinit var updateRemainTimer: Timer
    lateinit var configs: AppConfig
    @JvmField var punchingDialog: PunchingCodeDialog? = null

    /**
     * Passed to every PunchingCodeDialog. While it is null, startTransfer does nothing and
     * showPunchingDialog shows an alert and returns.
     */
    @JvmField var sender: ConnectionSession? = null
    @JvmField var connection: ProgressDialog? = null

    @JvmField var pollTimer: Timer? = null
    /**
     * Index into selectedFiles, with -1 meaning none. sendCurrentFile returns silently for any
     * value outside 0 until size.
     */
    @JvmField var selectedIndex = -1
    @JvmField var transmitStatus: DeviceType = DeviceType.None

    /**
     * Makes sure the layout listener is added to rootView only once, and lets onDestroy remove it
     * only if it was added.
     */
    var listenerAttached = false
    @JvmField var filesLoaded = false
    @JvmField var rootView: ViewGroup? = null
    @JvmField var fileAdapter: SendFileAdapter? = null
    @JvmField var currentFile: File? = null
    /**
     * currentFile is set as soon as openFile runs, while shownFile is set only after the posted
     * read has filled the editor. The two differ while that post is still pending.
     */
    var shownFile: File? = null
    /**
     * Handed to each new dialog right after it is shown, so a dialog opened later starts from the
     * last state stored here.
     */
    @JvmField var punchingState: ConnectionState =
        ConnectionState.None
    /**
     * This is a constant true, so onCreate hides the file list and the multi-mode buttons, and
     * sending works from selectedFiles and selectedIndex.
     */
    @JvmField val singleFileMode = true

    companion object {
        public const val sendFlags: Int = 0
        /**
         * Appends file to selectedFiles in every mode. Outside single-file mode it also reads the
         * file as UTF-8 and adds a SendFileItem to the adapter when the adapter is not in
         * multi-select. It shows the list only if selectedFiles already held files before this
         * add. With auto set in single-file mode, the last entry is selected and opened: after a
         * third file is added, index is 2 and selectedIndex becomes 2.
         */
        @JvmStatic public fun addFileToList(activity: SendCodeActivity, file: File, auto: Boolean) {
            val files = activity.selectedFiles
            if (!activity.singleFileMode) {
                if (activity.selectedFiles.isNotEmpty()) {
                    activity.rvFileList.visibility = View.VISIBLE
                }

                val txt = file.readText(Charsets.UTF_8)
                val cfg = activity.configs
                val isCmv = cfg.isExtended()
                val adapter = activity.fileAdapter
                if (adapter != null) {
                    val isPM = ProgramHeaders.programNumber(txt, isCmv)
                    val isMetric = ProgramHeaders.programComment(txt, isCmv)
                    // strip the '%' program header
                    val pattern =
                        if (isCmv) "%[\\s]+[O:]\\d{1,}\\s{0,}\\((.{0,})\\)\\s{0,2}" else "%[\\s]+[O:]\\d{1,4}\\s{0,}\\((.{0,})\\)\\s{0,2}"
                    // The two patterns differ only in digit count after 'O' or ':'. For example,
                    // '% O12345(PART)' is stripped only by the extended pattern, and the trailing
                    // \s{0,2} also removes a following CRLF.
                    val ptn = Pattern.compile(pattern)
                    val pMatcher = ptn.matcher(txt)
                    //特殊字符去除
                    val textOfFile = pMatcher.replaceAll("").replace("\r", "").replace("\n", ";")
                    if (!adapter.multiSelect) {
                        val item = SendFileItem(textOfFile.length, file, isPM, isMetric,false,false)
                        adapter.items.add(item)
                        adapter.notifyDataSetChanged()
                    }
                }

            }
            files.add(file)
            if (auto) {
                if (activity.singleFileMode) {
                    val index = files.size - 1
                    if (activity.selectedFiles.size > index) {
                        activity.selectedIndex = index
                        activity.openFile(activity.selectedFiles[index])
                    }
                } else {
                    activity.openFile(file)
                }
            }
        }

    }

    val layoutListener = KeyboardVisibilityListener(this, 1)

    /**
     * Scope on which loadFiles and resolveUris launch their Dispatchers.IO coroutines.
     */
    val jCoroutineScope = ConnectionJobFactory(3)

    @JvmField val deviceListener = TransferEventHandler(this, 4)

    @JvmField var autoSend = true

    /**
     * sendAllFiles sends a copy of this list in single-file mode, and selectedIndex points into
     * it.
     */
    @JvmField val selectedFiles = ArrayList<File>()

    /**
     * These launchers are registered in field initializers, which run before onCreate.
     * Activity-result registration has to happen before the activity is started.
     */
    @JvmField val singleFileLauncher: ActivityLauncher =
        registerForActivityResult(StartActivityContract(1), SendCodeResultHandler(this, 0));
    @JvmField val multiFileLauncher: ActivityLauncher =
        registerForActivityResult(StartActivityContract(1), SendCodeResultHandler(this, 1));
    @JvmField val saveLauncher: ActivityLauncher =
        registerForActivityResult(StartActivityContract(1), SendCodeResultHandler(this, 2));

    /**
     * Marks the device as not ready with the status hidden and turns on the dashboard loading
     * state before asking sender to connect.
     */
    fun startTransfer() {
        if (sender != null) {
            setDeviceStatus(false, false)
            dashboard.showLoading = true
            sender?.connect()
        }
    }


    /**
     * Outside single-file mode, each adapter path is taken as a String and wrapped in a File. In
     * single-file mode a copy of selectedFiles is sent. An empty array still opens the dialog as
     * long as sender is set.
     */
    fun sendAllFiles() {
        if (singleFileMode == false) {
            if (fileAdapter != null) {
                val urls = fileAdapter!!.getFilePaths()
                val files = urls.map { url -> File(url as String) }.toTypedArray()
                showPunchingDialog(files)
            }
        } else {
            showPunchingDialog(selectedFiles.toTypedArray())
        }
    }

    /**
     * Outside single-file mode, a missing currentFile produces an alert. In single-file mode, an
     * out-of-range selectedIndex returns without any message.
     */
    fun sendCurrentFile() {
        if (singleFileMode == false) {
            if (currentFile == null) {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getString(R.string.msg_choose_send_file))
                    .setNegativeButton(getString(R.string.confirm), null)
                    .show()
                return
            }
            showPunchingDialog(arrayOf(currentFile!!))

        } else {
            if (selectedIndex >= selectedFiles.size || selectedIndex < 0)
                return
            showPunchingDialog(arrayOf(selectedFiles[selectedIndex]))
        }
    }

    /**
     * The icon and its visibility are set independently, so a ready icon can stay hidden when
     * showStatus is false.
     */
    fun setDeviceStatus(ready: Boolean, showStatus: Boolean) {
        dashboard.deviceStatusIcon =
            if (ready) {
                R.drawable.status_ready
            } else {
                R.drawable.status_exception
            }
        dashboard.showDeviceStatus = showStatus
    }

    /**
     * Builds the list in the order baud rate, data bits, parity letter, stop bits, encoding. For
     * example, 9600, 8, 1 and EVEN with Ascii give [9600, 8, E, 1, ASCII]. Both whens are
     * expressions with no else, so every constant of Parity and TxtEncodingEnum must be mapped
     * here. runOnUiThread lets callers on any thread use this method.
     */
    fun showDeviceConfig(baudRate: Int, dataBits: Int, stopBits: Int, parity: Parity) {
        val desc = ArrayList<String>()
        desc.add(baudRate.toString())
        desc.add(dataBits.toString())
        val par = when (parity) {
            Parity.NONE -> "N"
            Parity.ODD -> "O"
            Parity.EVEN -> "E"
        }
        desc.add(par)
        desc.add(stopBits.toString())
        val encoding = configs.encoding()
        val txt = when (encoding) {
            TxtEncodingEnum.Ascii -> "ASCII"
            TxtEncodingEnum.Iso2022 -> "ISO"
        }
        desc.add(txt)
        val updater = SendListUpdater(this, desc)
        runOnUiThread(updater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_split_view)
        title = resources.getString(R.string.data_transfer)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Registered near the start of onCreate and paired with unregister in onDestroy. Without
        // that unregister, the bus would keep a reference to this activity.
        EventBus.getDefault().register(this)
        configs = AppConfig(this)
        textCodeView = findViewById(R.id.editTextValues)
        rvFileList = findViewById(R.id.rv_list)
        dashboard = findViewById(R.id.tcb_SendData)
        controls = findViewById(R.id.controls)
        btnHideKeyboard = findViewById(R.id.keyboardHideButton)
        btnHideKeyboard.setOnClickListener(SendCodeClickListener(this, 4))

        if (!listenerAttached) {
            rootView = findViewById<View>(R.id.root) as ViewGroup;
            rootView!!.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            listenerAttached = true;
        }

        val auth = AuthSession(this)
        // An unauthorized session only shows an alert, and setup continues either way.
        if (!auth.isAuthorized())
            AlertDialog.Builder(this)
                .setTitle(R.string.title_upgrade)
                .setMessage(R.string.msg_para_only_single)
                .setNegativeButton(R.string.confirm, null)
                .show()

        if (singleFileMode) {
            controls.visibility = View.VISIBLE
            rvFileList.visibility = View.GONE
            val ctls = findViewById<LinearLayout>(R.id.layout_multi_mode_btns)
            if (ctls != null) ctls.visibility = View.GONE
        } else {
            controls.visibility = View.GONE
            val ctls = findViewById<LinearLayout>(R.id.layout_multi_mode_btns)
            if (ctls != null) ctls.visibility = View.VISIBLE

        }

        // The init task runs on a plain thread while the dashboard shows the preparing text.
        val threadData = SendCodeInitTask(this, 2)
        val thread = Thread(threadData)
        thread.start()
        dashboard.deviceConfigsDescribe = getString(R.string.preparing_param)

        // A non-daemon timer that runs SelectDeviceTimerTask after 1000 ms and then every 2000 ms
        // on its own thread, until onDestroy cancels it.
        val timer = Timer("timer", false)
        val taskSelectDevice = SelectDeviceTimerTask(this, 2)
        timer.schedule(taskSelectDevice, 1000, 2000)
        updateRemainTimer = timer


        val callback =  SendActionHandler(this, 0)
        // Passing the activity as owner ties this callback to the activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, BackPressCallback(callback))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (::updateRemainTimer.isInitialized) {
            // cancel stops future runs, and purge removes the cancelled tasks from the timer's
            // queue.
            updateRemainTimer.cancel()
            updateRemainTimer.purge()
        }
        if (rootView != null && listenerAttached) {
            rootView!!.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        super.onDestroy()
    }

    // ---- event ---//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: String) {
        // Only this exact string is handled. AppState.deviceSettings is read when the event
        // arrives, and a null value leaves the dashboard text as it was.
        if (event == "EVENT_JSM_DEVICE_CONFIG_CHANGED") {
            val cfgs = AppState.deviceSettings
            if (cfgs != null) {
                // flow control adds nothing to the description
                if (cfgs.flowControl() == FlowControl.CTSRTS || cfgs.flowControl() == FlowControl.CTSRTSXONXOFF) {
                }
                if (cfgs.flowControl() == FlowControl.CTSRTSXONXOFF || cfgs.flowControl() == FlowControl.XONXOFF) {
                }

                showDeviceConfig(cfgs.baudRate(), cfgs.dataBits(), cfgs.stopBits(), cfgs.parity())
            }
        }

    }
    // ---- event ---//

    fun confirmClear() {

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.clear_all))
            .setMessage(getString(R.string.msg_clear_all_term))
            .setPositiveButton(getString(R.string.confirm), SendDialogClickListener(this, 0))
            .setNegativeButton(getString(R.string.cancel), null)
            .show()

    }

    /**
     * A single share passes its stream extra to TaskDispatcher, and a multiple share passes its
     * uri list to SendListUpdater, both on the UI thread. API 33 and above use the typed extra
     * getters, and earlier levels use the untyped ones. An intent with no action, no stream extra
     * or another action goes straight to super.
     */
    public override fun onNewIntent(intent: Intent?) {
        val action = intent?.let { it.action }
        if (action != null && intent != null)
            when (action) {
                Intent.ACTION_SEND -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Parcelable::class.java)
                        if (uri != null) {
                            runOnUiThread(TaskDispatcher(this, 27, uri));
                        }
                    } else {
                        val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                        if (uri != null) {
                            runOnUiThread(TaskDispatcher(this, 27, uri));
                        }
                    }
                }

                Intent.ACTION_SEND_MULTIPLE -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val uris =
                            intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                        if (uris != null) {
                            runOnUiThread(SendListUpdater(uris, this));
                        }
                    } else {
                        val uris =
                            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                        if (uris != null) {
                            runOnUiThread(SendListUpdater(uris, this));
                        }
                    }
                }
            }

        super.onNewIntent(intent);
    }

    // clears the file list, then handles the uris in the background
    fun loadFiles(uris: List<Uri>) {
        val adapter  = fileAdapter;
        if(adapter != null) {
            // A new empty list replaces items instead of clearing the existing one.
            adapter.items = ArrayList<SendFileItem>();
            adapter.notifyDataSetChanged();
        }
        val total = uris.size;
        // A mutable holder that is passed both to the UI-thread task and to the IO coroutine, so
        // both refer to the same slot.
        val dialog = Ref.ObjectRef<Any?>()

        runOnUiThread(TaskDispatcher(dialog, 25,this))

        jCoroutineScope.launch(
            Dispatchers.IO,
            block = CopyUrisToCacheCoroutine(uris, this, dialog, total, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        )
    }

    /**
     * Takes ids from the front of queue one at a time, and every entry must be a non-null id
     * because each is cast to String. When a file and its uri are found, the uri goes into
     * hasExist and the same lists are handed to SendCodeSetupCoroutine on IO. A miss recurses at
     * once. call receives both lists here only when the queue is empty. For example, with [a, b]
     * where b has a target but no uri, a goes to hasExist and b goes to lostFiles. The lists are
     * mutated in place.
     */
    fun resolveUris(
        st: StorageDriver,
        queue: ArrayList<String?>,
        hasExist: ArrayList<Uri?>,
        lostFiles: ArrayList<DriveFile?>,
        call: ResultCallback
    ) {
        // 迭代遍历处理文件
        if (queue.isEmpty()) {
            call.onResult(hasExist, lostFiles);
        } else {
            val id = queue.removeAt(0) as String;
            val target = st.findStorageFile(id);
            val uri = target?.toUri(this);
            if (target != null && uri != null) {
                hasExist.add(uri);
                jCoroutineScope.launch(
                    Dispatchers.IO,
                    block = SendCodeSetupCoroutine(
                        this,
                        st,
                        queue,
                        hasExist,
                        lostFiles,
                        call,
                        null
                    ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                )

            } else {
                // A target without a uri is recorded as lost. When there is no target at all,
                // nothing is recorded. Either way the rest of the queue goes on.
                if (target != null)
                    lostFiles.add(target);
                resolveUris(st, queue, hasExist, lostFiles, call)
            }

        }

    }

    /**
     * Does nothing for null or for a file whose absolute path matches currentFile. The new file is
     * read synchronously here, but its text reaches the editor only through the post, which then
     * sets shownFile.
     */
    fun openFile(path : File?) {
        if(path!=null && currentFile?.absolutePath != path.absolutePath){
            // The editor contents are written back to the previous file before it is switched, so
            // switching files saves the edits; not while that file's posted text is still unshown.
            if (currentFile != null && shownFile == currentFile) {
                val newTxt = textCodeView.text.toString()
                currentFile!!.writeText(newTxt,Charsets.UTF_8)
            }
            val readBuff = DeferredAction(textCodeView, path.readText(Charsets.UTF_8),this, 6);
            textCodeView.post { readBuff.run(); shownFile = path }
            currentFile = path;
        }
    }

    /**
     * Each call builds a new dialog with a fresh AppConfig and replaces punchingDialog.
     * updateConnStatus runs after show, so the dialog starts from punchingState.
     */
    fun showPunchingDialog(files : Array<File>) {

        if (sender == null) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.msg_coding_empty))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.confirm), null)
                .show()
            return
        }
        val config = AppConfig(this);
        punchingDialog = PunchingCodeDialog(this,config,sender!!,files);
        punchingDialog?.setTitle(R.string.data_transfer)
        punchingDialog?.resultLauncher = SendActionHandler(this, 2);
        punchingDialog?.show()
        punchingDialog?.updateConnStatus(punchingState);
    }

}
