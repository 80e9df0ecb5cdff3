/*
 * Routes callbacks from the DNC transmit activity to the matching UI work, with actionId choosing
 * how the single argument is read. Id 0 takes an action string that reconnects the current
 * session, opens the setup screen or opens the device picker. Id 1 passes a PowerStatus to the UI
 * thread. Id 2 handles a StatusPacket: it polls and, when a flag bit is set, updates the state
 * text and icon. Any other id takes SerialSettings, polls right away and passes the settings to
 * the UI. Every path returns Unit.INSTANCE, the value a Kotlin function returns when it has no
 * result.
 */
package app.transmit;

import android.content.Intent;

import com.dalnovio.nctrans.DeviceSelectActivity;
import com.dalnovio.nctrans.JsmDncSetupActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import app.dispatch.TaskDispatcher;
import kotlin.Unit;
import device.control.ConnectionSession;
import kotlin.NoWhenBranchMatchedException;
import functions.ResultCallback;
import protocol.PowerStatus;
import protocol.SerialSettings;
import protocol.StatusPacket;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import com.dalnovio.nctrans.R;

public final class ActivityActionHandler implements ResultCallback {
    public final JsmDncTransActivity activity;
    /**
     * Sets both the branch and the type of the argument: 0 a String, 1 a PowerStatus, 2 a
     * StatusPacket, anything else a SerialSettings. A mismatched pairing fails at the cast with
     * ClassCastException.
     */
    public final int actionId;

    public ActivityActionHandler(JsmDncTransActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        kotlin.Unit unit = Unit.INSTANCE;
        int i = this.actionId;
        JsmDncTransActivity jsmDncTransActivity = this.activity;
        switch (i) {
            case 0:
                String action = (String) arg;
                Intrinsics.checkNotNullParameter(action, "it");
                // The hash value only picks a candidate case, and equals() then confirms the exact
                // string. An unknown action, or another string with the same hash, returns Unit
                // and does nothing.
                switch (action.hashCode()) {
                    case -1287716886:
                        if (action.equals("act_reconnect")) {
                            // Reconnect needs an existing session. With none, the action is
                            // ignored. Status is cleared, the loading indicator is shown and the
                            // views are reset before reconnect(), so the screen shows loading
                            // while the session reconnects.
                            if (jsmDncTransActivity.deviceConnection != null) {
                                jsmDncTransActivity.updateDeviceStatus(false, false);
                                TransmitDataDashboard dashboard = jsmDncTransActivity.dashboard;
                                if (dashboard == null) {
                                    // The dashboard is read as a late-initialized property.
                                    // Reading it before it is set throws
                                    // UninitializedPropertyAccessException instead of failing
                                    // later with a NullPointerException.
                                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                    throw null;
                                }
                                dashboard.setShowLoading(true);
                                jsmDncTransActivity.resetViews();
                                ConnectionSession session = jsmDncTransActivity.deviceConnection;
                                // The session field is read a second time after the view updates,
                                // so it is null-checked again before reconnect() is called.
                                if (session != null) {
                                    session.reconnect();
                                    break;
                                } else {
                                    return unit;
                                }
                            }
                            return unit;
                        }
                        return unit;
                    case -1142782481:
                        if (action.equals("act_setup_jsm_dnc")) {
                            // isRunning is cleared while the setup screen is open. In this code,
                            // only DeviceIntentListener with kind 0 sets it back to true.
                            jsmDncTransActivity.isRunning = false;
                            Intent intent = new Intent(jsmDncTransActivity, JsmDncSetupActivity.class);
                            ConnectionSession session = jsmDncTransActivity.deviceConnection;
                            // The session UUID is passed as IO_HANDLER_UUID only when both the
                            // session and its uuid exist. Otherwise the setup screen opens with no
                            // UUID extra.
                            if ((session != null ? session.uuid : null) != null) {
                                LinkedHashMap map = ConnectionSession.sessions;
                                Intrinsics.checkNotNull(session);
                                intent.putExtra("IO_HANDLER_UUID", session.uuid.toString());
                            }
                            jsmDncTransActivity.firstResultLauncher.launch(intent);
                            break;
                        } else {
                            return unit;
                        }
                    case 147285208:
                        if (action.equals("act_change_device")) {
                            // Opens the device picker through secondResultLauncher, which delivers
                            // the picker's result back to the activity.
                            jsmDncTransActivity.secondResultLauncher.launch(new Intent(jsmDncTransActivity, DeviceSelectActivity.class));
                            break;
                        }
                        return unit;
                    default:
                        break;
                }
                return unit;
            case 1:
                PowerStatus status = (PowerStatus) arg;
                Intrinsics.checkNotNullParameter(status, "it");
                // runOnUiThread moves the work to the main thread, where view updates must run.
                // TaskDispatcher code 16 receives the status first and the activity second.
                jsmDncTransActivity.runOnUiThread(new TaskDispatcher(status, 16, jsmDncTransActivity));
                return unit;
            case 2:
                StatusPacket it = (StatusPacket) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                // The first packet only marks the content as ready. Each later packet calls
                // handlePoll. For example, packet one sets contentReady to true without polling,
                // and packet two polls.
                if (!jsmDncTransActivity.contentReady) {
                    jsmDncTransActivity.contentReady = true;
                } else {
                    jsmDncTransActivity.handlePoll();
                }
                // Tests bit value 2 of the first data byte. Masking with 2 gives only 0 or 2, so
                // the byte cast never goes negative. For example, 0x03 gives 2 and updates the UI,
                // while 0x01 gives 0 and skips it.
                if ((((byte) (it.data[0] & 2)) > 0 ? 1 : 0) != 0) {
                    jsmDncTransActivity.runOnUiThread(new TaskDispatcher(it, 15, jsmDncTransActivity));
                    // The local i held actionId and is reused here for the drawable. Ordinal 0
                    // selects the idle icon, 1 the running icon and 2 the paused icon. Any other
                    // ordinal throws NoWhenBranchMatchedException.
                    int ordinal = it.getState().ordinal();
                    if (ordinal == 0) {
                        i = R.drawable.ic_dnc_state_idle;
                    } else if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        i = R.drawable.ic_dnc_state_paused;
                    } else {
                        i = R.drawable.ic_dnc_state_running;
                    }
                    // Kind 0 of StatusIconUpdateTask sets this icon on imgDncStatus and shows
                    // pgbDncStatus.
                    jsmDncTransActivity.runOnUiThread(new StatusIconUpdateTask(jsmDncTransActivity, i, 0));
                }
                return unit;
            default:
                SerialSettings settings = (SerialSettings) arg;
                // Sets the counter high so the next handlePoll call polls right away.
                jsmDncTransActivity.pollCounter = 99;
                jsmDncTransActivity.handlePoll();
                // TaskDispatcher code 19 receives the activity first and the settings second, the
                // reverse of the order used for codes 15 and 16.
                jsmDncTransActivity.runOnUiThread(new TaskDispatcher(jsmDncTransActivity, 19, settings));
                return unit;
        }
    }
}
