/*
 * Hosts a comparison screen for program files whose paths arrive in the launching intent. onCreate
 * parses each file into a SearchHit entry and marks files without a readable program number as
 * errors. It then wires back handling, the receive session, driver holder and list view, warns
 * when the session is not authorized, and starts a background AlvaNiaRunnable thread. The title
 * shows how many adapter items have results out of the total, and the dashboard shows the device
 * connection state. Methods that read dashboard or adapter throw while those fields are still
 * unset.
 */
package com.dalnovio.nctrans;

import android.view.WindowManager;
import config.AppConfig;

import model.DeviceType;
import status.CompareStatus;

import host.ActivityHost;

import app.alvania.ui.CompareResultAdapter;
import app.data.SearchHit;
import app.dispatch.ResultCallback;
import app.transfer.CallbackResumer;
import app.transmit.AlvaNiaRunnable;
import app.transmit.TransferEventHandler;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import auth.session.AuthSession;

import navigation.BackPressCallback;

import receive.ProgramHeaders;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import app.driver.DriverHolder;

import device.control.ConnectionSession;

import androidx.activity.result.ActivityResultLauncher;

import contracts.StartActivityContract;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import receive.ReceiveSession;

import checks.NullChecks;

public final class AlvaNiaActivity extends AppCompatActivity implements ActivityHost {

    public AppConfig configs;

    public TransmitDataDashboard dashboard;

    public ConnectionSession transferController;

    public final TransferEventHandler connectionHelper = new TransferEventHandler(this, 0);

    public boolean authorized;

    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Registered in a field initializer, before the activity starts, which the activity result API
     * requires.
     */
    public final ActivityResultLauncher deviceSelectLauncher = registerForActivityResult(new StartActivityContract(1), new ResultCallback(18, this));

    public ReceiveSession resolver;

    public DriverHolder driverHolder;

    public RecyclerView rvMain;

    public CompareResultAdapter adapter;

    /**
     * Filled in onCreate from the intent paths, with one SearchHit per path in the same order.
     */
    public final ArrayList compareItems = new ArrayList();

    public Timer timer;

    public Timer refreshTimer;

    /**
     * Starts at DeviceType.None.
     */
    public DeviceType transferState = DeviceType.None;

    /**
     * Epoch milliseconds of the last receive; the initial 0 keeps isTransferring false until it is
     * set.
     */
    public long lastReceiveTime = 0L;

    public static final int initMarker = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_alvania);
        setTitle(getString(R.string.title_compare));
        // Keeps the screen on while this activity's window is shown.
        AlvaNiaActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.configs = new AppConfig(this);
        this.dashboard = findViewById(R.id.dashboard_compare);
        // The extra must be a serializable list of path strings; a missing extra leaves
        // compareItems empty, and a non-string element throws ClassCastException.
        ArrayList paths = (ArrayList) this.getIntent().getSerializableExtra("data");
        if (paths != null) {
            for (Object path : paths) {
                File file = new File((String) path);
                // A null program number marks the item Error and is stored as 0, so the status is
                // what sets such items apart.
                Integer num = ProgramHeaders.programNumber(ProgramHeaders.readText(file, true), true);
                CompareStatus status = CompareStatus.Ready;
                if (num == null) {
                    status = CompareStatus.Error;
                }
                // The file is read a second time for the comment; a null comment is stored as an
                // empty string.
                String code = ProgramHeaders.programComment(ProgramHeaders.readText(file, true), true);
                // Each item gets a fresh random UUID string as its id, so ids differ between
                // launches even for the same file.
                compareItems.add(new SearchHit(
                        UUID.randomUUID().toString(),
                        num != null ? num : 0,
                        code != null ? code : "",
                        status,
                        file.getPath()
                ));
            }
        }
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(new CallbackResumer(AlvaNiaActivity.this, 4, AlvaNiaActivity.this)));

        this.resolver = new ReceiveSession(new AppConfig(this));
        this.driverHolder = new DriverHolder(this);
        this.rvMain = findViewById(R.id.rv_main);

        AuthSession authSession = new AuthSession(AlvaNiaActivity.this);
        authorized = authSession.authorized;
        // The warning does not stop setup; the rest of onCreate runs whether or not the session is
        // authorized.
        if (!authorized) {
            new AlertDialog
                    .Builder(this)
                    .setTitle(R.string.title_warning)
                    .setMessage(R.string.msg_not_authorised)
                    .setNegativeButton(R.string.btn_positive_ok,null).show();
        }

        new Thread(new AlvaNiaRunnable(AlvaNiaActivity.this,1)).start();
    }

    public final boolean isTransferring() {
        // True while the last receive is under 1500 ms old: for example, 1200 ms ago gives true,
        // and 1500 ms or more gives false.
        long nowTime = (new Date()).getTime();
        return nowTime - lastReceiveTime < 1500;
    }

    /**
     * connected picks the icon and showStatus sets its visibility; both steps require dashboard to
     * have been set in onCreate.
     */
    public final void updateDeviceStatus(boolean connected, boolean showStatus) {
        TransmitDataDashboard current = dashboard;
        if (current == null) {
            NullChecks.throwUninitializedPropertyAccessException("dashboard");
            throw null;
        } else {
            current.setDeviceStatusIcon(connected ? R.drawable.ic_status_connected : R.drawable.ic_status_disconnected);

            current = dashboard;
            if (current == null) {
                NullChecks.throwUninitializedPropertyAccessException("dashboard");
                throw null;
            } else {
                current.setShowDeviceStatus(showStatus);
            }
        }
    }

    public final void refreshResults() {
        // Builds "<title> (matched/total)". For example, 10 items with 3 ids in noResultIds give a
        // title ending in " (7/10)"; a null noResultIds counts as zero.
        String baseTitle = getString(R.string.title_compare);
        CompareResultAdapter current = adapter;
        String compileStr = "/";
        if (current == null) {
            NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            int count = current.getItemCount();
            current = adapter;
            if (current == null) {
                NullChecks.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else {
                Set noResultIdObj = (Set) current.noResultIds;
                int noResultCount = noResultIdObj == null ? 0 : noResultIdObj.size();
                current = adapter;
                if (current == null) {
                    NullChecks.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else {
                    setTitle(baseTitle + " (" + (count - noResultCount) + compileStr + current.getItemCount() + ")");
                }
            }
        }
    }
}
