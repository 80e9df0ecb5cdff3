/*
 * This screen opens a connection session in JSM_DNC send mode and picks a device type from the
 * configured connection mode, using the remote device's reported type for Bluetooth. It then
 * schedules a start task 600 ms later. A separate poll timer gets its first task at 1500 ms.
 * pollDevice sends a status command only while the screen is running and the shared session is
 * connected, then schedules the next task 2000 ms later until the activity is destroyed.
 * handlePoll sends a power status command only once its call counter reaches the threshold. The
 * views must be looked up in onCreate before resetViews or any display update runs.
 */
package com.dalnovio.nctrans

import coroutines.CoroutineBuilders
import app.transfer.CallbackResumer
import config.AppConfig
import state.AppState
import device.control.ConnectionSession
import kotlinx.coroutines.Dispatchers
import model.DeviceType
import model.SendMode
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import navigation.BackPressCallback
import com.dalnovio.nctrans.customControls.ControlButtonsUI
import com.dalnovio.nctrans.customControls.TransmitDataDashboard
import androidx.activity.result.ActivityResultLauncher
import contracts.StartActivityContract as a_2
import androidx.appcompat.app.AppCompatActivity
import java.util.Timer
import app.transmit.ActivityActionHandler
import app.transmit.DashboardUpdateTask
import app.transmit.TransferEventHandler
import app.transmit.JsmDncTransCallback
import app.transmit.JsmDncTransCoroutine
import app.transmit.JsmDncTransTimerTask
import app.transmit.DeviceIntentListener
import permissions.BluetoothPermissions
import views.ViewUtils

class JsmDncTransActivity : AppCompatActivity() {

    /**
     * This listener is created with the activity and handed to the ConnectionSession built in
     * onCreate.
     */
    @JvmField val connectionListener = TransferEventHandler(this, 2)
    /**
     * Stays None unless onCreate sees mode 100, or mode 101 or 103 with Bluetooth permission
     * granted.
     */
    @JvmField var connectionType: DeviceType = DeviceType.None
    /**
     * This is null before onCreate and after onDestroy; handlePoll, startStatusUpdate and
     * pollDevice all skip their command while it is null.
     */
    @JvmField var deviceConnection: ConnectionSession? = null
    lateinit var textDncStatus: TextView
    lateinit var textPowerStatus: TextView
    lateinit var textFileCapacity: TextView
    lateinit var textLineCapacity: TextView
    lateinit var textDncFileSize: TextView
    lateinit var textFileVerifyStatus: TextView
    lateinit var textCurrentTransferProgress: TextView
    lateinit var textBaud: TextView
    lateinit var textDataBits: TextView
    lateinit var textStopBits: TextView
    lateinit var textParity: TextView
    lateinit var controlButtons: ControlButtonsUI
    lateinit var dashboard: TransmitDataDashboard
    lateinit var imgDncStatus: ImageView
    lateinit var btnViewContent: Button
    lateinit var pgbDncStatus: ProgressBar
    lateinit var pgbDeviceInfo: ProgressBar
    lateinit var pgbTransInfo: ProgressBar
    lateinit var pgbTransProtocols: ProgressBar
    lateinit var configs: AppConfig
    lateinit var updateTimer: Timer
    /**
     * A single non-daemon timer thread named "update-loop"; pollDevice cancels it once the
     * activity is destroyed, which ends that thread.
     */
    @JvmField val pollTimer = Timer("update-loop", false)
    /**
     * Starts false, and pollDevice sends no status command while it stays false.
     */
    @JvmField var isRunning = false
    /**
     * Counts handlePoll calls since the last power status command.
     */
    @JvmField var pollCounter = 0
    /**
     * Starts at 0, so the first handlePoll call with a session sends at once because 1 >= 0; after
     * that it is 3, so only every third call sends.
     */
    var pollThreshold = 0
    /**
     * Cleared in onStart and in resetViews.
     */
    @JvmField var contentReady = false
    @JvmField var serialInfoLoaded = false

    /**
     * Both launchers are registered as field initializers, before the activity starts, as
     * registerForActivityResult requires. They differ only in the listener's second argument, 0 or
     * 1.
     */
    @JvmField val firstResultLauncher: ActivityResultLauncher<android.content.Intent> = registerForActivityResult(a_2(1), DeviceIntentListener(this, 0))
    @JvmField val secondResultLauncher: ActivityResultLauncher<android.content.Intent> = registerForActivityResult(a_2(1), DeviceIntentListener(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, or the lateinit fields would get
        // null views.
        setContentView(R.layout.jsm_dnc_transport)

        // 查找控件
        this.textDncStatus = findViewById<TextView>(R.id.text_dnc_status)
        this.textPowerStatus = findViewById<TextView>(R.id.text_power_status)
        this.textFileCapacity = findViewById<TextView>(R.id.text_file_capacity)
        this.textLineCapacity = findViewById<TextView>(R.id.text_line_capacity)
        this.textDncFileSize = findViewById<TextView>(R.id.text_dnc_file_size)
        this.textFileVerifyStatus = findViewById<TextView>(R.id.text_file_verify_status)
        this.textCurrentTransferProgress = findViewById<TextView>(R.id.text_current_transfer_progress)
        this.textBaud = findViewById<TextView>(R.id.text_baud);
        this.textDataBits = findViewById<TextView>(R.id.text_data_bits)
        this.textStopBits = findViewById<TextView>(R.id.text_stop_bits)
        this.textParity = findViewById<TextView>(R.id.text_parity)
        this.btnViewContent = findViewById<Button>(R.id.btn_view_content)
        this.pgbDncStatus = findViewById<ProgressBar>(R.id.pgb_dnc_enable_status)
        this.pgbDeviceInfo = findViewById<ProgressBar>(R.id.pgb_device_info)
        this.pgbTransInfo = findViewById<ProgressBar>(R.id.pgb_trans_info)
        this.pgbTransProtocols = findViewById<ProgressBar>(R.id.pgb_trans_protocols)
        this.controlButtons = findViewById<ControlButtonsUI>(R.id.layout_control_panel)
        this.dashboard = findViewById<TransmitDataDashboard>(R.id.layout_dashboard)
        this.imgDncStatus = findViewById<ImageView>(R.id.img_dnc_status)

        // 初始化
        this.configs = AppConfig(this)
        // This must follow the lookups, because resetViews touches nearly every lateinit view.
        this.resetViews()
        ViewUtils.show(this.pgbDncStatus)

        // 初始化通信连接
        this.deviceConnection?.close()
        this.deviceConnection = null

        this.deviceConnection = ConnectionSession(this, SendMode.JSM_DNC, this.connectionListener)
        runOnUiThread(DashboardUpdateTask(this, 1))

        // 设置回调
        this.controlButtons.setOnControlClickListener(JsmDncTransCallback(this, 0))
        this.controlButtons.setOnCloseClickListener(JsmDncTransCallback(this, 1))
        this.dashboard.setOnDetailClickListener(JsmDncTransCallback(this, 2))

        // The launching intent goes through the same onNewIntent path as any later intent.
        this.onNewIntent(this.intent)

        // 选择传输模式
        when (this.configs.connectionMode()) {
            100 -> {
                this.connectionType = DeviceType.USBToRS232

                // 启动并链接
                Timer().schedule(JsmDncTransTimerTask(this, 1), 600)
            }
            101,
            103 -> {
                // If this check fails, connectionType stays None and no start task is scheduled.
                if (BluetoothPermissions.check(this@JsmDncTransActivity)) {
                    // 检查蓝牙类型
                    val btManager: BluetoothManager = this@JsmDncTransActivity.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                    val btAdapter: BluetoothAdapter = btManager.adapter
                    val address: String = this@JsmDncTransActivity.configs.deviceAddress()
                    // Android's getRemoteDevice throws IllegalArgumentException when the
                    // configured address is not a valid Bluetooth address.
                    val deviceInfo: BluetoothDevice = btAdapter.getRemoteDevice(address)

                    this@JsmDncTransActivity.connectionType = when (deviceInfo.type) {
                        // 类型未知时按配置的模式判断
                        BluetoothDevice.DEVICE_TYPE_UNKNOWN -> when (this@JsmDncTransActivity.configs.connectionMode()) {
                            101 -> DeviceType.BluetoothClassic
                            103 -> DeviceType.BluetoothLowEnergy
                            else -> DeviceType.None
                        }
                        BluetoothDevice.DEVICE_TYPE_LE -> {
                            DeviceType.BluetoothLowEnergy
                        }
                        else -> {
                            DeviceType.BluetoothClassic
                        }
                    }

                    // 启动并链接
                    Timer().schedule(JsmDncTransTimerTask(this, 1), 600)
                }
            }
        }

        // 支持全局的返回事件
        this.onBackPressedDispatcher.addCallback(this, BackPressCallback(CallbackResumer(this, 7, this)))

        // The first poll task runs 1500 ms after creation, on pollTimer rather than on a fresh
        // Timer.
        this.pollTimer.schedule(JsmDncTransTimerTask(this, 2), 1500)
    }

    override fun onDestroy() {
        // Closes the link opened in onCreate; the poll loop ends at its next turn.
        this.deviceConnection?.close()
        this.deviceConnection = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each time the screen becomes visible, content counts as not ready until it is set again.
        this.contentReady = false
    }

    fun resetViews() {
        this.imgDncStatus.setImageResource(R.drawable.img_dnc_idle)
        this.textDncStatus.text = getString(R.string.txt_info_uncertain)
        this.textPowerStatus.text = getString(R.string.txt_info_uncertain)
        this.textFileCapacity.text = getString(R.string.txt_info_uncertain)
        this.textLineCapacity.text = getString(R.string.txt_info_uncertain)
        this.textDncFileSize.text = getString(R.string.txt_info_uncertain)
        this.textFileVerifyStatus.text = getString(R.string.txt_info_uncertain)
        this.textCurrentTransferProgress.text = getString(R.string.txt_info_uncertain)
        this.textBaud.text = getString(R.string.txt_info_uncertain)
        this.textDataBits.text = getString(R.string.txt_info_uncertain)
        this.textStopBits.text = getString(R.string.txt_info_uncertain)
        this.textParity.text = getString(R.string.txt_info_uncertain)
        // The view button is disabled together with clearing contentReady, so the two stay in
        // step.
        this.btnViewContent.setEnabled(false)
        this.contentReady = false
        // Of the four progress bars, only the DNC status one is left visible.
        ViewUtils.show(this.pgbDncStatus)
        ViewUtils.hide(this.pgbTransInfo)
        ViewUtils.hide(this.pgbTransProtocols)
        ViewUtils.hide(this.pgbDeviceInfo)
    }

    fun handlePoll() {
        // With no session it returns before counting, so pollCounter does not advance while
        // disconnected.
        val connection = this.deviceConnection ?: return
        ++this.pollCounter
        if (this.pollCounter < this.pollThreshold) {
            return
        }

        // 清理
        this.pollThreshold = 3
        this.pollCounter = 0

        // 发送指令
        this.runOnUiThread(DashboardUpdateTask(this, 0))
        // The callback is set on the queue just before the send, and it replaces whatever power
        // status callback was there.
        val callback = ActivityActionHandler(this, 1)
        val deviceIO = connection.deviceIO
        val commandQueue = connection.commandQueue
        commandQueue.powerStatusCallback = callback
        // This sends the byte value -115 through the session's device IO.
        commandQueue.sendCommand(deviceIO, (-115).toByte())
    }

    /**
     * 更新连接状态，并且更新状态显示
     * @param isOnline 决定显示哪一个状态图标
     * @param showStatus 是否显示设备状态
     */
    fun updateDeviceStatus(isOnline: Boolean, showStatus: Boolean) {
        // A true isOnline shows the connected icon and false shows the disconnected one;
        // showStatus separately controls whether the status is shown.
        this.dashboard.setDeviceStatusIcon(if (isOnline) R.drawable.ic_status_connected else R.drawable.ic_status_disconnected)
        this.dashboard.setShowDeviceStatus(showStatus)
    }

    companion object {
        @JvmStatic
        fun startStatusUpdate(context: JsmDncTransActivity) {
            // The coroutine is launched on the IO dispatcher within the activity's lifecycle
            // scope, and only when this screen has a connection and the shared AppState session
            // reports connected; otherwise nothing happens.
            if (context.deviceConnection != null) {
                val session = AppState.session
                if (session != null && session.connected) {
                    CoroutineBuilders.launch(context.lifecycleScope, Dispatchers.IO, JsmDncTransCoroutine(context, null), 2)
                }
            }
        }

        @JvmStatic
        fun pollDevice(context: JsmDncTransActivity) {
            // The status command is skipped when not running, when the shared session is missing
            // or disconnected, or when there is no connection. The rescheduling below still
            // happens in every case.
            if (context.isRunning) {
                val session = AppState.session
                if (session != null && session.connected) {
                    val connection = context.deviceConnection
                    if (connection != null) {
                        val callback = ActivityActionHandler(context, 2)
                        val deviceIO = connection.deviceIO
                        val commandQueue = connection.commandQueue
                        // As in handlePoll, the callback is set right before the send and
                        // overwrites any earlier status callback.
                        commandQueue.statusCallback = callback
                        // This sends the byte value -121. The next pollTimer task is then
                        // scheduled 2000 ms later unless the activity is destroyed.
                        commandQueue.sendCommand(deviceIO, (-121).toByte())
                    }
                }
            }
            // 定时重复轮询, on the screen's one poll thread, which ends once the screen is destroyed
            if (context.isDestroyed) context.pollTimer.cancel() else context.pollTimer.schedule(JsmDncTransTimerTask(context, 4), 2000)
        }

        const val DEFAULT_MODE = 0
    }
}
