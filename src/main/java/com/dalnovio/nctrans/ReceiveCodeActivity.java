/*
 * Drives the receive screen: onCreate loads the layout, builds AppConfig and a ReceiveSession from
 * it, sets up the preview list and dashboard, then starts ReceiveCodeCoroutine on the main
 * dispatcher and installs a back-press handler. Device settings arrive through EventBus: the
 * "EVENT_JSM_DEVICE_CONFIG_CHANGED" string event makes onMessageEvent read AppState.deviceSettings
 * and hand them to postDeviceConfig, which turns them into strings and posts them to the UI
 * thread. Received files enter through addReceivedFile, and openAlvaNia later gathers paths from
 * the same store. Actions that open other screens or stop the connection share a 1500 ms cooldown
 * against lastActionTime, and their results return through three launchers registered at
 * construction.
 */
package com.dalnovio.nctrans;

import android.view.WindowManager;
import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Dispatchers;

import app.driver.DriverHolder;

import config.AppConfig;

import state.AppState;


import alerts.AlertDialogBuilder;

import protocol.DeviceSettings;

import model.DeviceType;
import model.FlowControl;
import model.Parity;

import items.SendFileItem;

import app.alvania.ui.CompareResultAdapter;
import app.alvania.ui.SendFileAdapter;
import app.alvania.ui.ResultAdapter;

import app.dispatch.TaskDispatcher;

import app.transmit.ReceiveCodeResultListener;
import app.transmit.ReceiveCodeCallback;
import app.transmit.ReceiveCodeCoroutine;
import app.transmit.ReceiveDialogClickListener;
import app.transmit.ReceiveFileResult;
import app.transmit.TransferEventHandler;

import auth.session.AuthSession;

import navigation.BackPressCallback;
import androidx.activity.OnBackPressedDispatcher;

import com.dalnovio.nctrans.customControls.ControlButtonsUI;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import device.control.ConnectionSession;

import dialogs.FileQueueDialog;

import androidx.activity.result.ActivityResultLauncher;

import contracts.StartActivityContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.collections.CollectionsKt;

import androidx.appcompat.app.AppCompatActivity;

import ipc.stub.LiteMessageException;

import receive.ReceiveSession;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveCodeActivity extends AppCompatActivity {
    
    public static final int REQUEST_CODE = 0, initMarker = 0;
    
    /**
     * Picks one of two paths in onCreate, addReceivedFile and openAlvaNia: when true, results go
     * to receivedItems and the file queue dialog; when false, they go to receivedFilesList through
     * fileListAdapter.
     */
    public final boolean simpleMode = true; // Controls UI mode
    
    public TextView textCurrentReceive;
    
    public RecyclerView codePreviewList;
    public RecyclerView receivedFilesList;
    
    public ResultAdapter codePreviewAdapter;
    public SendFileAdapter fileListAdapter;
    
    public ControlButtonsUI controls;
    public TransmitDataDashboard dashboard;
    
    public AppConfig configs;
    /**
     * Built in onCreate from the configs instance, so configs has to be assigned before it.
     */
    public ReceiveSession resolver;
    
    /**
     * Cleared by stopTransfer once the controller has been told to stop.
     */
    public boolean transferPaused;
    
    public DriverHolder transferSession;
    /**
     * May be null: stopTransfer does nothing while it is null, and openAlvaNia pauses it only when
     * present.
     */
    public ConnectionSession transferController;
    
    public final TransferEventHandler refreshRunnable;
    
    /**
     * Updated by addReceivedFile only while it is non-null and currently showing; files that
     * arrive while it is hidden are still recorded in receivedItems.
     */
    public FileQueueDialog receivedDialog;
    /**
     * In simple mode an append-only record of ReceiveFileResult entries in arrival order, so
     * position i here matches position i given to the dialog's setFileResult.
     */
    public final ArrayList receivedItems;
    
    public DeviceType transferState;
    
    public int state;
    
    public Timer refreshTimer;
    public Timer timeoutTimer;
    
    public final ActivityResultLauncher compareLauncher;
    public final ActivityResultLauncher spaceChooserLauncher;
    public final ActivityResultLauncher deviceSelectLauncher;
    
    /**
     * Copied from AuthSession.authorized in onCreate; when false a warning is shown, but the
     * screen still finishes setting up.
     */
    public boolean storageReady;
    /**
     * Epoch milliseconds compared with the current time by isWithinCooldown; while it is 0 the
     * difference is huge, so the cooldown never blocks.
     */
    public long lastActionTime;
    
    /**
     * Sets the starting state and registers the three result launchers; registerForActivityResult
     * must run before the activity reaches STARTED, and the constructor guarantees that. Each
     * launcher gets a ReceiveCodeResultListener with its own index (0, 1 or 2), so replies from
     * the compare, directory and device screens reach separate handling.
     */
    public ReceiveCodeActivity() {
        this.state = 1;
        this.transferState = DeviceType.None;
        this.refreshRunnable = new TransferEventHandler(this, 3);
        this.receivedItems = new ArrayList();
        
        this.compareLauncher = (ActivityResultLauncher) this.registerForActivityResult(
            new StartActivityContract(1),
            new ReceiveCodeResultListener(this, 0)
        );
        
        this.spaceChooserLauncher = (ActivityResultLauncher) this.registerForActivityResult(
            new StartActivityContract(1),
            new ReceiveCodeResultListener(this, 1)
        );
        
        this.deviceSelectLauncher = (ActivityResultLauncher) this.registerForActivityResult(
            new StartActivityContract(1),
            new ReceiveCodeResultListener(this, 2)
        );
    }
    
    /**
     * Launches SpaceChooserActivity through spaceChooserLauncher unless the last action was under
     * 1500 ms ago; in that case only a notice dialog with an OK button is shown and nothing is
     * launched.
     */
    public final void chooseSaveDirectory() {
        if (!this.isWithinCooldown()) {
            Intent intent = new Intent(this, SpaceChooserActivity.class);
            intent.putExtra("DIRECTORY_SELECT_MODE", true);
            this.spaceChooserLauncher.launch(intent);
            return;
        }
        
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        ((AlertDialogBuilder) alertDialogBuilder).setTitle(R.string.msg_too_fast);
        ((AlertDialogBuilder) alertDialogBuilder).setMessage(R.string.title_notice);
        ((AlertDialogBuilder) alertDialogBuilder).setPositiveButton(R.string.btn_positive_ok, null);
        ((AlertDialogBuilder) alertDialogBuilder).show();
    }
    
    /**
     * Sets the dashboard icon to connected or disconnected from isActive, then shows or hides the
     * status from showStatus. Throws the uninitialized-property exception if dashboard has not
     * been found yet, so this must not run before onCreate.
     */
    public final void updateDeviceStatus(boolean isActive, boolean showStatus) {

        TransmitDataDashboard dash = this.dashboard;
        if (dash != null) {
            dash.setDeviceStatusIcon(isActive ? R.drawable.ic_status_connected : R.drawable.ic_status_disconnected);
            dash = this.dashboard;
            if (dash != null) {
                dash.setShowDeviceStatus(showStatus);
                return;
            }
        }
        
        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
        throw null;
    }
    
    /**
     * Builds a five-string list in the order baud rate, data bits, parity letter, stop bits,
     * encoding, then hands it to a TaskDispatcher run on the UI thread. For example 9600 baud, 8
     * data bits, 1 stop bit, the parity at ordinal 2 and the encoding at ordinal 0 give ["9600",
     * "8", "E", "1", "ASCII"].
     */
    public final void postDeviceConfig(int baudRate, int dataBits, int stopBits, Parity parity) {
        List<String> configList = new ArrayList<String>();
        configList.add(String.valueOf(baudRate));
        configList.add(String.valueOf(dataBits));
        
        String parityStr;
        // Ordinals 0, 1 and 2 map to "N", "O" and "E"; any other value throws LiteMessageException
        // before anything is posted.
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
                throw new LiteMessageException(0);
        }
        configList.add(parityStr);
        configList.add(String.valueOf(stopBits));
        
        // Get encoding from app configuration
        AppConfig appConfig = this.configs;
        if (appConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configs");
            throw null;
        }
        String encodingStr;
        // Needs configs from onCreate; ordinal 0 gives "ASCII", 1 gives "ISO", and any other
        // throws before the list is posted.
        switch (appConfig.getEncoding().ordinal()) {
            case 0:
                encodingStr = "ASCII";
                break;
            case 1:
                encodingStr = "ISO";
                break;
            default:
                throw new LiteMessageException(0);
        }
        configList.add(encodingStr);
        
        // Update UI on main thread
        this.runOnUiThread(new TaskDispatcher(this, 23, configList));
    }

    /**
     * Wires the screen in a fixed order: layout, event bus, configs and session, view lookups,
     * mode-based visibility, storage check, dashboard and preview adapter, coroutine, back-press
     * handler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_receive_code);
        this.setTitle(this.getResources().getString(R.string.title_receive_code));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep screen on
        
        // Register for events
        EventBus.getDefault().register(this);
        
        // Initialize components
        this.configs = new AppConfig(this);
        // Shares the same AppConfig instance that postDeviceConfig reads the encoding from.
        this.resolver = new ReceiveSession(this.configs);
        
        // Initialize UI elements
        this.codePreviewList = this.findViewById(R.id.rv_preview);
        this.receivedFilesList = this.findViewById(R.id.rv_received_files);
        this.dashboard = this.findViewById(R.id.dashboard_receive);
        this.textCurrentReceive = this.findViewById(R.id.text_current_receive);
        this.controls = this.findViewById(R.id.controls_receive);
        
        // Setup UI based on mode (simple vs advanced)
        if (this.simpleMode) {
            // Simple mode hides the received-files list and the current-receive text, hides the
            // multi-mode button row and shows the ControlButtonsUI bar; the other branch differs
            // only by swapping which of the last two is visible.
            RecyclerView recyclerView = this.receivedFilesList;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            
            TextView textView = this.textCurrentReceive;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textCurrentReceive");
                throw null;
            }
            
            View buildView = this.findViewById(R.id.layout_multi_mode_btns_receive);
            // The cast runs before the null check; a null passes the cast, and only the visibility
            // call is guarded.
            View buildView2 = (View) ((LinearLayout) (buildView));
            if (buildView != null) {
                buildView2.setVisibility(View.GONE);
            }

            ControlButtonsUI controlButtons = this.controls;
            if (controlButtons != null) {
                controlButtons.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("controls");
                throw null;
            }

        } else {
            RecyclerView recyclerView = this.receivedFilesList;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }

            TextView textView = this.textCurrentReceive;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textCurrentReceive");
                throw null;
            }

            View buildView = this.findViewById(R.id.layout_multi_mode_btns_receive);
            View buildView2 = (View) ((LinearLayout) (buildView));
            if (buildView != null) {
                buildView2.setVisibility(View.VISIBLE);
            }

            ControlButtonsUI controlButtons = this.controls;
            if (controlButtons != null) {
                controlButtons.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("controls");
                throw null;
            }
        }
        
        AuthSession authSession = new AuthSession(this);
        this.storageReady = authSession.authorized;
        
        if (!this.storageReady) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_warning)
                    .setMessage(R.string.msg_not_authorised)
                    .setNegativeButton(R.string.btn_positive_ok, null)
                    .show();
        }
        
        // Configure dashboard
        TransmitDataDashboard dashboard = this.dashboard;
        if (dashboard != null) {
            // The dashboard starts with the device-not-selected text before any settings event
            // arrives.
            String configDescription = this.getString(R.string.device_not_selected);
            dashboard.setDeviceConfigsDescribe(configDescription);
            
            // Initialize adapters
            this.codePreviewAdapter = new ResultAdapter(this);
            RecyclerView codePreviewList = this.codePreviewList;
            if (codePreviewList != null) {
                codePreviewList.setAdapter((RecyclerView.Adapter)this.codePreviewAdapter);
                RecyclerView recyclerView = this.codePreviewList;
                if (recyclerView != null) {
                    // Orientation 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                    
                    // Start coroutine
                    androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
                    // Launched in the lifecycle scope on the main dispatcher, so the coroutine is
                    // cancelled when the activity is destroyed.
                    CoroutineBuilders.launch(lifecycleScope, Dispatchers.getMain(), new ReceiveCodeCoroutine(this, null), 2);
                    
                    // Setup back press handling
                    OnBackPressedDispatcher onBackPressedDispatcher = this.getOnBackPressedDispatcher();
                    Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "<get-onBackPressedDispatcher>(...)");
                    ReceiveCodeCallback backPressHandler = new ReceiveCodeCallback(this,0);
                    // Tied to this lifecycle; back presses go to ReceiveCodeCallback while the
                    // activity is active.
                    onBackPressedDispatcher.addCallback(this, new BackPressCallback(backPressHandler));
                    // Normal exit; the throws below run only when codePreviewList or dashboard was
                    // not found.
                    return;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("rvCodePreview");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    
    /**
     * Delivered on the main thread. Only the device-config-changed string acts; other strings are
     * ignored, and nothing is posted while AppState.deviceSettings is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(String eventType) {
        Intrinsics.checkNotNullParameter(eventType, "event");
        if (eventType.equals("EVENT_JSM_DEVICE_CONFIG_CHANGED")) {
            // Get current device configuration
            DeviceSettings settings = AppState.deviceSettings;
            if (settings != null) {
                // Flow control is read but does not affect the posted settings
                FlowControl flowControl = settings.getFlowControl();
                
                if (flowControl != FlowControl.CTSRTS) {
                    settings.getFlowControl();
                }
                
                if (settings.getFlowControl() != FlowControl.CTSRTSXONXOFF) {
                    settings.getFlowControl();
                    FlowControl xonXoff = FlowControl.XONXOFF;
                }
                
                // Post the configuration settings
                this.postDeviceConfig(
                    settings.getBaudRate(),
                    settings.getDataBits(),
                    settings.getStopBits(),
                    settings.getParity()
                );
            }
        }
    }
    
    /**
     * In simple mode records the file as a ReceiveFileResult and mirrors it into the queue dialog
     * if that is open; otherwise shows the file list, inserts a row at the top and scrolls there.
     */
    public final void addReceivedFile(int index, File file, Integer extraData1, String extraData2, boolean isDirectory, boolean isValid) {

        if (!this.simpleMode) {
            RecyclerView rvReceivedFiles = this.receivedFilesList;
            if (rvReceivedFiles != null) {
                rvReceivedFiles.setVisibility(View.VISIBLE);
            }
            
            SendFileAdapter adapter = this.fileListAdapter;
            // A row is added only when the adapter exists and is in multi-select mode; otherwise
            // the list is shown and scrolled without a new row.
            if (adapter != null && adapter.multiSelect) {
                SendFileItem newItem = new SendFileItem(index, file, extraData1, extraData2, isDirectory, isValid);
                adapter.items.add(0, newItem);
                adapter.notifyItemInserted(0);
            }
            
            RecyclerView rvReceivedFiles2 = this.receivedFilesList;
            if (rvReceivedFiles2 != null) {
                rvReceivedFiles2.scrollToPosition(0);
            }

        } else {
            ReceiveFileResult result = new ReceiveFileResult(isDirectory, isValid, file);
            this.receivedItems.add(result);
            
            FileQueueDialog receivedDialog = this.receivedDialog;
            if (receivedDialog != null && receivedDialog.isShowing()) {
                receivedDialog.addFile(file);
                CompareResultAdapter adapter = receivedDialog.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // addFile has just appended, so the new row is the last one: with four entries in
                // data the insert is reported at position 3.
                adapter.notifyItemInserted(adapter.data.size() - 1);
                // Success needs both flags; a valid entry with isDirectory false is reported as a
                // failure.
                boolean success = isValid && isDirectory;
                // The new entry's position in receivedItems: after the third received file this is
                // 2.
                receivedDialog.setFileResult(this.receivedItems.size() - 1, success);
            }
        }
    }
    
    /**
     * Same cooldown rule as chooseSaveDirectory; when allowed, DeviceSelectActivity is opened and
     * its reply goes to the listener registered with index 2.
     */
    public final void selectDevice() {
        if (!this.isWithinCooldown()) {
            Intent intent = new Intent(this, (Class)DeviceSelectActivity.class);
            this.deviceSelectLauncher.launch(intent);
            return;
        }
        
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.msg_too_fast);
        alertDialogBuilder.setMessage(R.string.title_notice);
        alertDialogBuilder.setPositiveButton(R.string.btn_positive_ok, null);
        alertDialogBuilder.show();
    }
    
    /**
     * Pauses any connection, collects file paths, and launches AlvaNiaActivity through
     * compareLauncher with the paths under "data". In simple mode the paths come from
     * receivedItems; otherwise from the adapter's selected items. With nothing chosen an empty
     * list is still sent.
     */
    public final void openAlvaNia() {
        ConnectionSession connection = this.transferController;
        if (connection != null) {
            connection.pause();
        }
        
        List<String> selectedFilePaths = new ArrayList<>();
        
        ArrayList receivedFiles;
        ArrayList selectedFiles;
        if (!this.simpleMode) {
            SendFileAdapter fileAdapter = this.fileListAdapter;
            if (fileAdapter != null) {
                int size = fileAdapter.items.size();
                for (int i = 0; i < size; i++) {
                    SendFileItem item = (SendFileItem) fileAdapter.items.get(i);
                    if (item.selected) {
                        File file = item.file;
                        Intrinsics.checkNotNull(file);
                        String path = file.getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                        selectedFilePaths.add(path);
                    }
                }
            }
        } else {
            receivedFiles = this.receivedItems;
            selectedFiles = new ArrayList();
            for (Object entry : receivedFiles) {
                ReceiveFileResult item = (ReceiveFileResult) entry;
                // Keeps only entries whose overwrite and verified flags are both set and whose
                // file is non-null, so the checkNotNull below cannot fail.
                if (item.overwrite && item.verified && item.file != null) {
                    selectedFiles.add(item);
                }
            }

            // collectionSizeOrDefault returns the size of a Collection, so the list is sized to
            // the filtered entries.
            ArrayList pathList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedFiles, 10));
            for (Object entry : selectedFiles) {
                ReceiveFileResult item = (ReceiveFileResult) entry;
                File file = item.file;
                Intrinsics.checkNotNull(file);
                pathList.add(file.getPath());
            }

            Object[] pathArray = pathList.toArray(new String[0]);
            Intrinsics.checkNotNullParameter(pathArray, "elements");
            List pathsAsList = Arrays.asList(pathArray);
            Intrinsics.checkNotNullExpressionValue(pathsAsList, "asList(...)");
            selectedFilePaths.addAll((Collection) pathsAsList);
        }
        
        Intent intent = new Intent(this, (Class) AlvaNiaActivity.class);
        // A fresh ArrayList is Serializable, so putExtra stores it as a serializable extra under
        // "data".
        intent.putExtra("data", new ArrayList(selectedFilePaths));
        this.compareLauncher.launch(intent);
    }
    
    /**
     * Asks before leaving; OK goes to ReceiveDialogClickListener with index 2, and Cancel only
     * closes the dialog.
     */
    public final void showConfirmDialog() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        String title = this.getString(R.string.title_confirm);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(this.getString(R.string.msg_confirm_leave));
        String string = this.getString(R.string.btn_positive_ok);
        ReceiveDialogClickListener listener = new ReceiveDialogClickListener(this,2);
        alertDialogBuilder.setPositiveButton(string, listener);
        ((AlertDialogBuilder) alertDialogBuilder).setNegativeButton(this.getString(R.string.btn_negative_cancel), null);
        ((AlertDialogBuilder) alertDialogBuilder).show();
    }
    
    /**
     * True when fewer than 1500 ms have passed since lastActionTime. With lastActionTime at 10000
     * and the clock at 11200, the gap is 1200, so the action is refused; at 11600 the gap is 1600
     * and it proceeds.
     */
    public final boolean isWithinCooldown() {
        return new Date().getTime() - this.lastActionTime < 1500L;
    }
    
    /**
     * Does nothing without a controller. Within the cooldown only the notice dialog appears;
     * otherwise it shows loading, marks the device disconnected and hidden, stops the controller
     * and clears transferPaused.
     */
    public final void stopTransfer() {
        if (this.transferController == null) {
            return;
        }
        
        if (!this.isWithinCooldown()) {
            // Show loading indicator
            TransmitDataDashboard dashboard = this.dashboard;
            if (dashboard != null) {
                dashboard.setShowLoading(true);
                // The status is changed before stop() is called, so the dashboard already shows
                // disconnected while the stop is in progress.
                this.updateDeviceStatus(false, false);
                
                // Stop transfer controller
                ConnectionSession controller = this.transferController;
                if (controller != null) {
                    controller.stop();
                }
                
                this.transferPaused = false;
                return;
            }
            
            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
            throw null;
        } else {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.setTitle(R.string.msg_too_fast);
            alertDialogBuilder.setMessage(R.string.title_notice);
            alertDialogBuilder.setPositiveButton(R.string.btn_positive_ok, null);
            alertDialogBuilder.show();
            return;
        }
    }
}
