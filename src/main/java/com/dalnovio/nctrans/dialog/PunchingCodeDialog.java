/*
 * Full-screen dialog that lists NC program files, shows the state of a ConnectionSession and of
 * sending, and can hand the files on to AlvaNiaActivity. onCreate wraps each file in a FileTask,
 * drops those without a program number, sorts and shows the rest, then syncs the labels with the
 * session's connection state and the Ready send state. updateConnStatus and updateSendState
 * rewrite labels, button enablement and row flags, and throw if called before onCreate looked up
 * the views. startAlvaNia closes the session, writes each task's renumbered text to a cache file
 * and launches the activity with the paths.
 */
package com.dalnovio.nctrans.dialog;

import config.AppConfig;

import device.control.ConnectionSession;

import alerts.AlertDialogBuilder;

import app.storage.StorageDriverCache;
import app.storage.StorageDriver;

import model.ConnectionState;
import model.SendState;

import app.alvania.ui.ResultAdapter;

import app.data.FileTask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.core.StorageDrivers;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.SendCodeActivity;

import app.driver.DriverHolder;
import comparators.TaskComparator;

import kotlin.collections.CollectionsKt;


import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import androidx.preference.PreferenceManager;

import checks.NullChecks;

import permissions.BluetoothPermissions;

import app.transmit.SendActionHandler;

import dialogs.PunchingCodeClickListener;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.text.Charsets;
import com.dalnovio.nctrans.R;

public final class PunchingCodeDialog extends Dialog {
    public static final int defaultValue;
    public boolean busy;
    public long timestamp;
    public ResultAdapter adapter;
    /**
     * True only while the last updateConnStatus call received ConnectionState.Connected.
     */
    public boolean connected;
    /**
     * May be null; startAlvaNia then prepares the files but starts nothing.
     */
    public SendActionHandler resultLauncher;
    public TextView textConnStatus;
    public TextView textSendStatus;
    public Button btnSend;
    public Button btnAbort;
    public Button btnCancel;
    public ProgressBar progressBar;
    public Button btnCompareCode;
    public TextView textRemainTime;
    public final AppConfig resourceProvider;
    public final ConnectionSession ioHandler;
    public final File[] files;
    public final SendCodeActivity activity;

    static {
        defaultValue = 0;
    }

    /**
     * Unlike the other arguments, resourceProvider is stored without a null check. The activity
     * serves both as the dialog's context and as the source of the status strings.
     */
    public PunchingCodeDialog(SendCodeActivity activity, AppConfig resourceProvider, ConnectionSession ioHandler, File[] files) {
        super(activity, 2131951983);
        NullChecks.checkNotNullParameter("context", activity);
        NullChecks.checkNotNullParameter("ioHandler", ioHandler);
        NullChecks.checkNotNullParameter("files", files);
        this.resourceProvider = resourceProvider;
        this.ioHandler = ioHandler;
        this.files = files;
        this.activity = activity;
    }

    public final void startAlvaNia() {
        // The session is closed before any file is written, so it stays closed even when a write
        // fails and the method returns early.
        ioHandler.close();
        ArrayList arrayList = new ArrayList<>();
        ResultAdapter resultAdapter = adapter;
        // The adapter is only set in onCreate, so this method needs the dialog to have been
        // created; items are converted in list order.
        NullChecks.checkNotNull(resultAdapter);
        Iterator it = resultAdapter.items.iterator();
        while (it.hasNext()) {
            FileTask fileInfo = (FileTask) it.next();
            Context context = getContext();
            NullChecks.checkNotNullExpressionValue("getContext(...)", context);
            LinkedHashMap pending = StorageDriverCache.drivers;
            StorageDriver driver = StorageDrivers.forId(context, "92A61B8D529E4F0AB7F520726FC3DBD5");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null) {
                String string = sharedPreferences.getString(context.getString(R.string.key_workspace_location), null);
                if (string != null) {
                    if ((string.equals("inapp_workspace") ? driver : StorageDrivers.forId(context, "609C835ABC0648CABD44A764945EC02F"))
                            == null && driver == null) {
                        new StorageDriver(context, BluetoothPermissions.getDefault(context), "609C835ABC0648CABD44A764945EC02F");
                    }
                } else if (driver == null) {
                    new StorageDriver(context, BluetoothPermissions.getDefault(context), "609C835ABC0648CABD44A764945EC02F");
                }
            }
            new ArrayList<>();
            // Temporary files go into a fixed cache subdirectory, which is created on first use.
            File file = new File(context.getCacheDir(), "NC_Code_Temp");
            if (!file.exists()) {
                file.mkdirs();
            }
            // A random UUID as the file name keeps each task's file apart from the others and from
            // earlier runs.
            String uuid = UUID.randomUUID().toString();
            NullChecks.checkNotNullExpressionValue("toString(...)", uuid);
            // Text is encoded with the charset from Charsets.UTF_8 before writing.
            byte[] bytes = fileInfo.renumber().getBytes(Charsets.UTF_8);
            NullChecks.checkNotNullExpressionValue("getBytes(...)", bytes);
            // writeTempFile receives the folder, the name and the bytes; a null return marks a
            // failed write.
            File tempFile = DriverHolder.writeTempFile(file, uuid, bytes);
            if (tempFile != null) {
                String path = tempFile.getPath();
                NullChecks.checkNotNullExpressionValue("getPath(...)", path);
                arrayList.add(path);
            } else {
                // A failed write stops the whole method: with three tasks and a failure on the
                // second, the first file stays in the cache and no activity is started.
                return;
            }
        }
        Intent intent = new Intent(getContext(), AlvaNiaActivity.class);
        // Paths are in adapter order, which after onCreate is the sorted task order.
        intent.putExtra("data", new ArrayList(arrayList));
        SendActionHandler sendActionHandler = resultLauncher;
        if (sendActionHandler != null) {
            sendActionHandler.i(intent);
        }
    }

    public final void updateConnStatus(ConnectionState connStatus) {
        NullChecks.checkNotNullParameter("connStatus", connStatus);
        String statusText;
        // Maps the state's ordinal to a status string: ordinals 1 to 6 each have their own text,
        // and 0 or any other value falls back to the ordinal-1 text. If the label view is missing
        // the method throws before connected is updated.
        int ordinal = connStatus.ordinal();
        if (ordinal == 1) {
            statusText = this.activity.getString(R.string.conn_state_1);
        } else if (ordinal == 2) {
            statusText = this.activity.getString(R.string.conn_state_2);
        } else if (ordinal == 3) {
            statusText = this.activity.getString(R.string.conn_state_3);
        } else if (ordinal == 4) {
            statusText = this.activity.getString(R.string.conn_connected);
        } else if (ordinal == 5) {
            statusText = this.activity.getString(R.string.conn_state_5);
        } else if (ordinal == 6) {
            statusText = this.activity.getString(R.string.conn_disconnected);
        } else {
            statusText = this.activity.getString(R.string.conn_state_1);
        }
        NullChecks.checkNotNull(statusText);
        TextView textView = textConnStatus;
        if (textView != null) {
            textView.setText(statusText);
            boolean isConnected = false;
            // connected follows the enum constant itself, not the ordinal branch chosen above.
            if (connStatus == ConnectionState.Connected) {
                isConnected = true;
            }
            connected = isConnected;
            return;
        }
        NullChecks.throwUninitializedPropertyAccessException("textConnStatus");
        throw null;
    }

    public final void updateSendState(SendState sendState) {
        String stateText = "";
        // Ordinals 1 to 4 get a status text; any other ordinal, 0 included, leaves the label
        // blank. A null sendState fails at ordinal().
        int ordinal = sendState.ordinal();
        if (ordinal == 1) {
            stateText = this.activity.getString(R.string.send_state_1);
        } else if (ordinal == 2) {
            stateText = this.activity.getString(R.string.send_state_2);
        } else if (ordinal == 3) {
            stateText = this.activity.getString(R.string.send_state_3);
        } else if (ordinal == 4) {
            stateText = this.activity.getString(R.string.send_state_4);
        }
        NullChecks.checkNotNull(stateText);
        TextView textView = textSendStatus;
        if (textView != null) {
            textView.setText(stateText);
            // Enablement rules: Send and Cancel only in Ready, Abort in every state except Ready
            // and None, Compare copies Send. Ready turns Send, Cancel and Compare on and Abort
            // off; any other state except None turns only Abort on; None turns all four off.
            Button button = btnSend;
            boolean ready = false;
            if (button != null) {
                button.setEnabled(sendState == SendState.Ready);
                Button button2 = btnCancel;
                if (button2 != null) {
                    button2.setEnabled(sendState == SendState.Ready);
                    Button button3 = btnAbort;
                    if (button3 != null) {
                        boolean canAbort = false;
                        if (!(sendState == SendState.Ready || sendState == SendState.None)) {
                            canAbort = true;
                        }
                        button3.setEnabled(canAbort);
                        Button button4 = btnCompareCode;
                        if (button4 != null) {
                            Button button5 = btnSend;
                            if (button5 != null) {
                                // Reads Send's enabled flag after it was set above, so this must
                                // stay after that call.
                                button4.setEnabled(button5.isEnabled());
                                ResultAdapter resultAdapter = adapter;
                                // A missing adapter ends the method quietly, whereas a missing
                                // view throws; otherwise each row's enabled flag follows Ready and
                                // the whole list is redrawn.
                                if (resultAdapter != null) {
                                    if (sendState == SendState.Ready) {
                                        ready = true;
                                    }
                                    Iterator it = resultAdapter.items.iterator();
                                    while (it.hasNext()) {
                                        ((FileTask) it.next()).enabled = ready;
                                    }
                                    resultAdapter.notifyDataSetChanged();
                                    return;
                                }
                                return;
                            }
                            NullChecks.throwUninitializedPropertyAccessException("btnSend");
                            throw null;
                        }
                        NullChecks.throwUninitializedPropertyAccessException("btnCompareCode");
                        throw null;
                    }
                    NullChecks.throwUninitializedPropertyAccessException("btnAbort");
                    throw null;
                }
                NullChecks.throwUninitializedPropertyAccessException("btnCancel");
                throw null;
            }
            NullChecks.throwUninitializedPropertyAccessException("btnSend");
            throw null;
        }
        NullChecks.throwUninitializedPropertyAccessException("textSendStatus");
        throw null;
    }

    public final void showError(String body) {
        // The alert is built on the activity rather than this dialog's context, and the OK button
        // is given a null listener.
        Context context = this.activity;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        String title = context.getString(R.string.title_send_error);
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setPositiveButton(context.getString(R.string.btn_positive_ok), null);
        builder.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_punching_code);
        // index is reused below as the counter of the file loop.
        int index = 0;
        // Neither the back key nor a touch outside cancels the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(2); // 默认隐藏键盘
        }
        Window window1 = getWindow();
        WindowManager.LayoutParams attributes;
        if (window1 != null) {
            attributes = window1.getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            attributes.width = -1; // 设置宽度为屏幕宽度
        }
        if (attributes != null) {
            attributes.height = -1; // 设置高度为屏幕高度
        }
        if (attributes != null) {
            attributes.gravity = 17; // 设置为居中显示
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // Writing the adjusted attributes back is what applies the full-screen, centered
            // layout.
            window2.setAttributes(attributes);
        }
        textConnStatus = findViewById(R.id.text_conn_status);
        textSendStatus = findViewById(R.id.text_send_status);
        this.btnSend = findViewById(R.id.btn_punch_send);
        this.btnAbort = findViewById(R.id.btn_punch_abort);
        this.btnCancel = findViewById(R.id.btn_punch_cancel);
        progressBar = findViewById(R.id.pgb_punching);
        this.btnCompareCode = findViewById(R.id.btn_compare_code);
        TextView view = findViewById(R.id.text_remain_time);
        this.textRemainTime = view;
        if (view == null) {
            NullChecks.throwUninitializedPropertyAccessException("textRemainTime");
            throw null;
        }
        // The remaining-time label starts hidden and empty.
        view.setVisibility(View.GONE);
        TextView textRemainTime = this.textRemainTime;
        if (textRemainTime == null) {
            NullChecks.throwUninitializedPropertyAccessException("textRemainTime");
            throw null;
        }
        textRemainTime.setText("");
        View btnCancel = this.btnCancel;
        if (btnCancel == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnCancel");
            throw null;
        }
        // Listener integers: 0 for cancel, 1 for abort, 2 for compare, 3 for send, each listener
        // receiving this dialog.
        btnCancel.setOnClickListener(new PunchingCodeClickListener(this, 0));
        View btnAbort = this.btnAbort;
        if (btnAbort == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnAbort");
            throw null;
        }
        btnAbort.setOnClickListener(new PunchingCodeClickListener(this, 1));
        View btnCompareCode = this.btnCompareCode;
        if (btnCompareCode == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnCompareCode");
            throw null;
        }
        btnCompareCode.setOnClickListener(new PunchingCodeClickListener(this, 2));
        View btnSend = this.btnSend;
        if (btnSend == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnSend");
            throw null;
        }
        btnSend.setOnClickListener(new PunchingCodeClickListener(this, 3));
        View btnAbort1 = this.btnAbort;
        if (btnAbort1 == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnAbort");
            throw null;
        }
        // Abort starts disabled; the updateSendState(Ready) call at the end keeps it disabled.
        btnAbort1.setEnabled(false);
        RecyclerView recyclerView = findViewById(R.id.rv_punch_files);
        Context context = getContext();
        NullChecks.checkNotNullExpressionValue("getContext(...)", context);
        // The adapter is given an AppConfig built from the dialog's context.
        AppConfig appConfig = new AppConfig(context);
        SendCodeActivity activity = this.activity;
        recyclerView.setAdapter(adapter = new ResultAdapter(activity, appConfig));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
        ResultAdapter resultAdapter = adapter;
        NullChecks.checkNotNull(resultAdapter);
        File[] files = this.files;
        NullChecks.checkNotNullParameter("files", files);
        int length = files.length;
        ArrayList tasks = new ArrayList<>(length);
        int length1 = files.length;
        for (; index < length1; index++) {
            File file = files[index];
            // Each FileTask takes the adapter's source, which has to be an AppConfig for this cast
            // to succeed. Every file gets a task, so tasks matches files in length before
            // filtering.
            AppConfig source = (AppConfig) resultAdapter.source;
            tasks.add(new FileTask(file, source));
        }
        ArrayList validTasks = new ArrayList<>();
        for (Object item : tasks) {
            FileTask task = (FileTask) item;
            // Files without a program number are dropped before sorting.
            if (task.originalNumber != null) {
                validTasks.add(item);
            }
        }
        // sortedWith returns a new list and leaves validTasks unchanged.
        List sortedTasks = CollectionsKt.sortedWith(validTasks, new TaskComparator(3));
        // Sorted tasks are appended after any items the adapter already holds.
        resultAdapter.items.addAll((Collection) sortedTasks);
        resultAdapter.notifyDataSetChanged();
        // Initial sync: the label shows the session's current connection state, and the Ready send
        // state enables Send, Cancel, Compare and every row.
        updateConnStatus(ioHandler.connStatus);
        updateSendState(SendState.Ready);
    }
}
