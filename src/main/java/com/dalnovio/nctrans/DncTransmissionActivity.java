/*
 * Runs a screen that sends a program's lines to a connected machine in batches and shows progress
 * on screen. Readiness is tracked in three flags: dataReady, portReady and deviceConnected. A
 * loaded lineList is also required. onStartClicked checks all of these, moves state to Start, and
 * then either launches a LineSenderCoroutine through startTransfer or resumes the held
 * ConnectionSession. finishTransfer chains the next batch by bumping runIndex, while resetTransfer
 * returns to Standby, stops the job, disconnects and rewinds the line list. updateButtons redraws
 * controls from state and the flags, and port settings arrive as EventBus string messages.
 */
package com.dalnovio.nctrans;

import android.view.WindowManager;
import android.view.View;
import navigation.BackPressCallback;
import androidx.activity.OnBackPressedDispatcher;

import app.alvania.ui.CodeLineAdapter;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import auth.session.AuthSession;

import app.bluetooth.ConnectionJobFactory;

import app.transfer.CallbackResumer;

import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import config.AppConfig;

import contracts.StartActivityContract;

import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import device.control.ConnectionSession;

import app.drive.DriveFile;

import kotlin.NoWhenBranchMatchedException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.appcompat.app.AppCompatActivity;

import app.data.CodeLineItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import model.ConnectionState;
import model.DeviceType;
import model.FlowControl;
import model.Parity;
import model.SendState;

import org.greenrobot.eventbus.ThreadMode;

import app.events.EventReceiver;

import androidx.activity.result.ActivityResultLauncher;


import protocol.DeviceSettings;

import state.AppState;

import app.storage.DeferredAction;
import app.storage.ReadFileContinuation;
import app.storage.StorageDriver;

import support.TransmissionHelper;

import app.transmit.DncResultHandler;
import app.transmit.DeviceConfigUpdater;
import app.transmit.DncTransmissionTask;
import app.transmit.DncTransmitCoroutine;
import app.transmit.LineSenderCoroutine;
import app.transmit.TempFileCollector;
import app.transmit.TransferEventHandler;
import app.transmit.TransmitState;

/** Line-by-line DNC transmission screen. */
public final class DncTransmissionActivity extends AppCompatActivity {
    /**
     * DEFAULT_CODE has no initializer here and is assigned in the static block below; the other
     * two constants are fixed at zero.
     */
    public static final int DEFAULT_CODE, dncFlags = 0, logLevel = 0;
    public RecyclerView rvCodeLine;
    public TextView labTitle;
    public TextView labSubtitle;
    public TextView labIndDeviceStatus;
    public ImageView imgIcon;
    public ConstraintLayout panelLeft;
    public ConstraintLayout panelRight;
    public ConstraintLayout ledIndDeviceStatus;
    public ImageButton btnStartDnc;
    public Button btnResetDnc;
    public ImageButton btnPauseDnc;
    public ImageButton btnGotoTop;
    public ImageButton btnGotoBottom;
    public TextView labWarnMsg;
    public ConstraintLayout viewWorkingMessage;
    public TextView labNormalMsg;
    public TransmitDataDashboard dashboard;
    /**
     * Must be non-null for Start to proceed; onStartClicked treats a null list as not ready.
     */
    public ArrayList lineList;
    /**
     * Held across batches so Start can resume it when runIndex is above zero, and disconnected by
     * resetTransfer.
     */
    public ConnectionSession transferTask;
    public Timer timer;
    public AppConfig configs;
    public TransmissionHelper transmissionHelper;
    /** Set by LineSenderCoroutine once every line is queued: no more batches until Start or Reset. */
    public boolean paused;
    /**
     * Guard against launching a second sender: startTransfer sets it and returns early while it is
     * true, and finishTransfer only chains a batch once it is false again.
     */
    public boolean transferRunning;
    /**
     * Kept so resetTransfer knows a sender was launched and must run DncTransmitCoroutine before
     * disconnecting.
     */
    public Job transferJob;
    public CodeLineAdapter codeLineAdapter;
    public boolean dataReady;
    public boolean portReady;
    public boolean deviceConnected;
    /**
     * Counts batches since the last reset: zero means the next Start launches a fresh sender,
     * above zero means Start resumes the existing session instead.
     */
    public int runIndex;
    /**
     * Starts in Standby, which hides the working message and enables only Start and the scroll
     * buttons.
     */
    public TransmitState state = TransmitState.Standby;
    public DeviceType errorKind = DeviceType.None;
    public dialogs.ProgressDialog dataSource;
    public ImageView imgCharging;
    public TextView labBattery;
    public android.view.View ledBattery;
    public TextView labNoDisturb;
    public android.view.View ledNoDisturb;
    /**
     * One receiver instance serves every system broadcast registered in onCreate, so a single
     * unregisterReceiver in onDestroy removes all six registrations.
     */
    public final EventReceiver systemReceiver = new EventReceiver(6, this);
    public SendState sendMode = SendState.None;
    public final TransferEventHandler refreshTask = new TransferEventHandler(this, 1);
    /**
     * Both launchers are registered in field initializers, during construction, because AndroidX
     * requires registerForActivityResult before the activity reaches STARTED. They differ only in
     * the DncResultHandler mode passed.
     */
    public final ActivityResultLauncher filePickerLauncher = (ActivityResultLauncher) registerForActivityResult(
            new StartActivityContract(1),
            new DncResultHandler(this, 0)
    );
    public final ActivityResultLauncher exportLauncher = (ActivityResultLauncher) registerForActivityResult(
            new StartActivityContract(1),
            new DncResultHandler(this, 1)
    );

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Builds the port summary in a fixed order: data bits, baud, parity letter, stop bits,
     * encoding. For example, 8 bits, 9600 baud, parity ordinal 2, 1 stop bit and encoding ordinal
     * 0 give ["8","9600","E","1","ASCII"]. The list is then posted to the UI thread through
     * DeviceConfigUpdater, so callers may run on any thread.
     */
    public final void showPortSettings(int dataBits, int baud, int stopBits, Parity parity) {
        String charEncoding;
        String parityStr;
        ArrayList arrayList = new ArrayList();
        arrayList.add(String.valueOf(dataBits));
        arrayList.add(String.valueOf(baud));
        // Maps by ordinal, so reordering the Parity enum changes the letter shown; any ordinal
        // past 2 throws NoWhenBranchMatchedException.
        switch (parity.ordinal()) {
            case 0:
                parityStr = "N";
                break;
            case 1:
                parityStr = "O";
                break;
            case 2:
                parityStr = "E";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        arrayList.add(parityStr);
        arrayList.add(String.valueOf(stopBits));
        // Only two encoding ordinals are handled; a third value would throw rather than show a
        // blank.
        switch (this.configs.getEncoding().ordinal()) {
            case 0:
                charEncoding = "ASCII";
                break;
            case 1:
                charEncoding = "ISO";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        arrayList.add(charEncoding);
        runOnUiThread(new DeviceConfigUpdater(this, arrayList, 1));
    }

    /**
     * Authorization is checked before anything else, so an unauthorized user sees the warning even
     * when the transfer is ready. A press while state is already Start does nothing.
     */
    public final void onStartClicked() {
        if (!new AuthSession(this).authorized) {
            new AlertDialog.Builder(this).setTitle(R.string.title_warning).setMessage(R.string.msg_not_authorised).setNegativeButton(R.string.btn_positive_ok, null).show();
            return;
        }
        if (this.state != TransmitState.Start) {
            // Any one missing precondition blocks the start with a single notice; the flags are
            // set elsewhere, for example deviceConnected by updateDeviceStatus.
            if (!this.portReady || !this.dataReady || !this.deviceConnected || this.lineList == null) {
                new AlertDialog.Builder(this).setMessage(R.string.msg_dnc_not_ready).setTitle(R.string.title_notice).setNegativeButton(R.string.btn_positive_ok, null).show();
                return;
            }
            this.state = TransmitState.Start;
            updateButtons();
            // paused is cleared before the sender runs so finishTransfer can chain batches again
            // after a pause.
            this.paused = false;
            if (this.runIndex == 0) {
                startTransfer();
            } else if (this.transferTask != null) {
                // The session held by Pause sends again; the machine's XON is not needed.
                this.transferTask.resume();
            }
        }
    }

    /**
     * Only Connected counts as connected; every other ConnectionState clears deviceConnected and
     * shows the disconnected label and tint.
     */
    public final void updateDeviceStatus(ConnectionState connectionState) {
        boolean isConnected = connectionState == ConnectionState.Connected;
        this.deviceConnected = isConnected;
        if (isConnected) {
            this.labIndDeviceStatus.setText(getString(R.string.conn_connected));
            this.ledIndDeviceStatus.getBackground().setTint(-16711936);
            return;
        }
        this.labIndDeviceStatus.setText(getString(R.string.conn_disconnected));
        this.ledIndDeviceStatus.getBackground().setTint(-65536);
    }

    /**
     * Must run on the UI thread after any change to state or the readiness flags. Buttons are
     * switched by state ordinal: a disabled button is also dimmed to half alpha.
     */
    public final void updateButtons() {
        this.viewWorkingMessage.setVisibility(this.state == TransmitState.Standby ? View.GONE : View.VISIBLE);
        if (this.dataReady && this.portReady && this.deviceConnected) {
            this.labNormalMsg.setVisibility(View.VISIBLE);
            this.labWarnMsg.setVisibility(View.GONE);
        } else {
            this.labNormalMsg.setVisibility(View.GONE);
            this.labWarnMsg.setVisibility(View.VISIBLE);
        }
        // Ordinal 1 locks Start and both scroll buttons and shows the sending text. Ordinal 2
        // enables everything and shows paused. Ordinal 3 leaves only scrolling active and shows
        // pausing.
        switch (this.state.ordinal()) {
            case 0:
                this.btnStartDnc.setAlpha(1.0f);
                this.btnStartDnc.setEnabled(true);
                this.btnResetDnc.setAlpha(0.5f);
                this.btnResetDnc.setEnabled(false);
                this.btnPauseDnc.setAlpha(0.5f);
                this.btnPauseDnc.setEnabled(false);
                this.btnGotoTop.setAlpha(1.0f);
                this.btnGotoTop.setEnabled(true);
                this.btnGotoBottom.setAlpha(1.0f);
                this.btnGotoBottom.setEnabled(true);
                return;
            case 1:
                this.btnStartDnc.setAlpha(0.5f);
                this.btnStartDnc.setEnabled(false);
                this.btnResetDnc.setAlpha(1.0f);
                this.btnResetDnc.setEnabled(true);
                this.btnPauseDnc.setAlpha(1.0f);
                this.btnPauseDnc.setEnabled(true);
                this.btnGotoTop.setAlpha(0.5f);
                this.btnGotoTop.setEnabled(false);
                this.btnGotoBottom.setAlpha(0.5f);
                this.btnGotoBottom.setEnabled(false);
                this.labNormalMsg.setText(getString(R.string.dnc_msg_sending));
                return;
            case 2:
                this.btnStartDnc.setAlpha(1.0f);
                this.btnStartDnc.setEnabled(true);
                this.btnResetDnc.setAlpha(1.0f);
                this.btnResetDnc.setEnabled(true);
                this.btnPauseDnc.setAlpha(1.0f);
                this.btnPauseDnc.setEnabled(true);
                this.btnGotoTop.setAlpha(1.0f);
                this.btnGotoTop.setEnabled(true);
                this.btnGotoBottom.setAlpha(1.0f);
                this.btnGotoBottom.setEnabled(true);
                this.labNormalMsg.setText(getString(R.string.dnc_msg_paused));
                return;
            case 3:
                this.btnStartDnc.setAlpha(0.5f);
                this.btnStartDnc.setEnabled(false);
                this.btnResetDnc.setAlpha(0.5f);
                this.btnResetDnc.setEnabled(false);
                this.btnPauseDnc.setAlpha(0.5f);
                this.btnPauseDnc.setEnabled(false);
                this.btnGotoTop.setAlpha(1.0f);
                this.btnGotoTop.setEnabled(true);
                this.btnGotoBottom.setAlpha(1.0f);
                this.btnGotoBottom.setEnabled(true);
                this.labNormalMsg.setText(getString(R.string.dnc_msg_pausing));
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The receiver is unregistered in onDestroy, which balances the registerReceiver calls in
     * onCreate, also when the activity is destroyed without finishing.
     */
    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dnc_transmission);
        // keep the screen on while transmitting
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.configs = new AppConfig(this);
        EventBus.getDefault().register(this);
        this.dashboard = findViewById(R.id.dashboard_dnc);
        this.rvCodeLine = findViewById(R.id.rv_code_line);
        this.labTitle = findViewById(R.id.title_dnc);
        this.labSubtitle = findViewById(R.id.subtitle_dnc);
        this.labIndDeviceStatus = findViewById(R.id.text_ind_device_status);
        this.imgIcon = findViewById(R.id.img_icon);
        this.panelLeft = findViewById(R.id.panel_left);
        this.panelRight = findViewById(R.id.panel_right);
        this.ledIndDeviceStatus = findViewById(R.id.led_ind_device_status);
        this.btnStartDnc = findViewById(R.id.btn_start_dnc);
        this.btnResetDnc = findViewById(R.id.btn_reset_dnc);
        this.btnPauseDnc = findViewById(R.id.btn_pause_dnc);
        this.btnGotoTop = findViewById(R.id.btn_goto_top);
        this.btnGotoBottom = findViewById(R.id.btn_goto_bottom);
        this.viewWorkingMessage = findViewById(R.id.view_working_message);
        this.labWarnMsg = findViewById(R.id.lab_warn_msg);
        this.labNormalMsg = findViewById(R.id.lab_normal_msg);
        this.imgCharging = findViewById(R.id.img_charging);
        this.labBattery = findViewById(R.id.lab_battery);
        this.ledBattery = findViewById(R.id.led_battery);
        this.labNoDisturb = findViewById(R.id.lab_no_disturb);
        this.ledNoDisturb = findViewById(R.id.led_no_disturb);
        // Called only after the views are bound, because it writes to labIndDeviceStatus and
        // ledIndDeviceStatus; updateButtons below has the same dependency.
        updateDeviceStatus(ConnectionState.Disconnected);

        // DncTransmissionTask mode 8 runs on its own background thread, unlike modes 7 and 5,
        // which onResume posts to the UI thread.
        Thread uiSyncThread = new Thread(new DncTransmissionTask(this, 8));
        uiSyncThread.start();

        updateButtons();
        IntentFilter ringerFilter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
        EventReceiver receiver = this.systemReceiver;
        registerReceiver(receiver, ringerFilter);
        registerReceiver(receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        registerReceiver(receiver, new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED"));
        registerReceiver(receiver, new IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED"));
        registerReceiver(receiver, new IntentFilter("android.os.action.CHARGING"));
        registerReceiver(receiver, new IntentFilter("android.os.action.DISCHARGING"));

        // The startup notice cannot be dismissed by tapping outside or pressing back, only by its
        // button.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.title_dnc_startup)
                .setMessage(R.string.msg_dnc_startup)
                .setNegativeButton(R.string.btn_positive_ok, null)
                .show();
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        CallbackResumer callbackResumer = new CallbackResumer(this, 6, this);
        // Back presses go through CallbackResumer, tied to this activity's lifecycle, so the
        // callback is dropped automatically when the activity is destroyed.
        dispatcher.addCallback(this, new BackPressCallback(callbackResumer));
    }

    @Override
    public final void onDestroy() {
        // Unregistering mirrors onCreate: without it EventBus and the system would keep references
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(this.systemReceiver);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so showPortSettings and the views it triggers can run
     * directly. Only the config-changed string is acted on, and a null AppState.deviceSettings is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(String event) {
        if (event.equals("EVENT_JSM_DEVICE_CONFIG_CHANGED")) {
            DeviceSettings settings = AppState.deviceSettings;
            if (settings != null) {
                FlowControl flowControl = settings.getFlowControl();
                if (flowControl != FlowControl.CTSRTS) {
                    settings.getFlowControl();
                }
                if (settings.getFlowControl() != FlowControl.CTSRTSXONXOFF) {
                    settings.getFlowControl();
                }
                showPortSettings(settings.getDataBits(), settings.getBaudRate(), settings.getStopBits(), settings.getParity());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume already runs on the UI thread, where runOnUiThread executes the task
        // immediately, so mode 7 finishes before mode 5 starts.
        runOnUiThread(new DncTransmissionTask(this, 7));
        runOnUiThread(new DncTransmissionTask(this, 5));
    }

    /**
     * The sender runs on the IO dispatcher inside the lifecycle scope, so it is cancelled with the
     * activity.
     */
    public final void startTransfer() {
        if (this.transferRunning) {
            return;
        }
        this.transferRunning = true;
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        this.transferJob = CoroutineBuilders.launch(scope, Dispatchers.getIO(), new LineSenderCoroutine(this, null), 2);
    }

    /**
     * The session asks for more lines: the next batch follows the last line sent, unless the
     * transfer was reset or every line has gone out.
     */
    public final void finishTransfer() {
        // All three conditions must hold. A reset sets Standby, a finished list sets paused, and a
        // running sender keeps transferRunning true; any of these stops the chain. From runIndex 0
        // with a sender just finished, this makes runIndex 1 and launches the next batch.
        if (this.state != TransmitState.Standby && !this.paused && !this.transferRunning) {
            this.runIndex++;
            startTransfer();
        }
    }

    public final void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = this.rvCodeLine.getLayoutManager();
        LinearLayoutManager manager;
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        if (manager == null) {
            return;
        }
        manager.scrollToPositionWithOffset(0, this.rvCodeLine.getHeight() / 2);
    }

    /**
     * Reads the queued paths one at a time, removing each from the front of arrayList before it is
     * looked up, so the list shrinks on every step. When it is empty, the collected results in
     * arrayList2 are handed to callbackResumer. A path with no storage file is skipped.
     */
    public final void readFilesRecursively(StorageDriver driver, ArrayList arrayList, ArrayList arrayList2, CallbackResumer callbackResumer) {
        if (arrayList.isEmpty()) {
            callbackResumer.invoke(arrayList2);
            return;
        }
        DriveFile findStorageFile = driver.findStorageFile((String) arrayList.remove(0));
        if (findStorageFile != null) {
            TempFileCollector tempFileCollector = new TempFileCollector(this, findStorageFile, arrayList2, driver, arrayList, callbackResumer);
            // Mode 0 reads the file through a coroutine in the driver's scope. Any other mode
            // reads from disk under driver.root on a new thread. The collector receives the result
            // either way.
            switch (driver.mode) {
                case 0:
                    ReadFileContinuation readFileContinuation = new ReadFileContinuation(driver, findStorageFile, tempFileCollector, null);
                    CoroutineBuilders.launch((ConnectionJobFactory) driver.scope, null, readFileContinuation, 3);
                    return;
                default:
                    File file = new File((File) driver.root, findStorageFile.getJoinedPath());
                    if (file.exists() && !file.isDirectory()) {
                        DeferredAction deferredAction = new DeferredAction(tempFileCollector, findStorageFile, file, 0);
                        new Thread(deferredAction).start();
                        return;
                    }
                    // A path that exists in storage but not as a regular file on disk is reported
                    // to the collector as not read, with null and an empty byte array.
                    tempFileCollector.invoke(Boolean.FALSE, null, new byte[0]);
                    return;
            }
        }
        // Reached only when the path has no storage file. The next path is tried directly in the
        // same call chain, so each skipped path adds a stack frame.
        readFilesRecursively(driver, arrayList, arrayList2, callbackResumer);
    }

    /**
     * Uses the same three-flag test as updateButtons, but also sets the precondition text on the
     * warning label.
     */
    public final void updateWarningMessage() {
        if (this.dataReady && this.portReady && this.deviceConnected) {
            this.labNormalMsg.setVisibility(View.VISIBLE);
            this.labWarnMsg.setVisibility(View.GONE);
            return;
        }
        this.labNormalMsg.setVisibility(View.GONE);
        this.labWarnMsg.setVisibility(View.VISIBLE);
        this.labWarnMsg.setText(getString(R.string.dnc_msg_precondition));
    }

    public final void resetTransfer() {
        // state becomes Standby first, so a finishTransfer arriving during teardown cannot chain
        // another batch.
        this.state = TransmitState.Standby;
        if (this.transferJob != null) {
            // runBlocking holds the calling thread until DncTransmitCoroutine completes; this only
            // happens when a sender was ever launched.
            CoroutineBuilders.runBlocking(new DncTransmitCoroutine(this, null));
        }
        ConnectionSession connectionSession = this.transferTask;
        if (connectionSession != null) {
            connectionSession.disconnect();
        }
        CodeLineAdapter adapter = this.codeLineAdapter;
        if (adapter != null) {
            ArrayList arrayList = adapter.items;
            if (arrayList.size() > 0) {
                int index = 0;
                for (Object obj : arrayList) {
                    CodeLineItem item = (CodeLineItem) obj;
                    item.checked = true;
                    item.highlighted = false;
                    adapter.notifyItemChanged(index);
                    index++;
                }
                ((CodeLineItem) arrayList.get(0)).highlighted = true;
                adapter.notifyItemChanged(0);
                adapter.selectedIndex = 0;
            }
        }
        scrollToTop();
        // Clearing runIndex makes the next Start launch a fresh sender instead of resuming the
        // disconnected session. Clearing transferRunning lets startTransfer proceed.
        this.runIndex = 0;
        this.paused = false;
        this.transferRunning = false;
        updateButtons();
    }

    /**
     * The first flag picks the connected or disconnected icon; the second is passed straight to
     * setShowDeviceStatus.
     */
    public final void updateDeviceIcon(boolean connected, boolean animate) {
        this.dashboard.setDeviceStatusIcon(connected ? R.drawable.ic_status_connected : R.drawable.ic_status_disconnected);
        this.dashboard.setShowDeviceStatus(animate);
    }
}
