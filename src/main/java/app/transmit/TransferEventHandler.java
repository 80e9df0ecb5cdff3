/*
 * Adapts connection callbacks from the transfer layer to one of five activities, chosen once by
 * variant, and casts the stored target to that activity in each call. Status and link changes are
 * forwarded to the UI thread as small runnables. Received data goes straight to the activity's
 * receive session on the calling thread when the activity allows it. Variants ignore the callbacks
 * that do not apply to them.
 */
package app.transmit;

import android.app.Activity;

import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.DncTransmissionActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.ReceiveCodeActivity;
import com.dalnovio.nctrans.SendCodeActivity;

import app.dispatch.TaskDispatcher;
import app.mode.ModeUpdateRunnable;
import model.ConnectionState;
import model.LinkState;
import model.SendState;
import transfer.TransferListener;
import app.upload.ProgressUpdateRunnable;
import app.ui.ReceiveIconRunnable;
import receive.ReceiveSession;

import java.util.Date;

/**
 * Forwards connection events to the activity selected by {@code variant}:
 * 0 code compare, 1 DNC transmission, 2 JSM DNC transmission, 3 receive, otherwise send.
 */
public final class TransferEventHandler extends TransferListener {
    /**
     * Fixed at construction; it must match the class of target, since each callback casts target
     * according to it.
     */
    public final int variant;
    /**
     * Held as the common base type and cast down in each callback.
     */
    public final androidx.appcompat.app.AppCompatActivity target;

    private final void applyFlag(int value, boolean value2) {
    }

    private final void applyIndex(int value) {
    }

    private final void applyMode(SendState value) {
    }

    public TransferEventHandler(androidx.appcompat.app.AppCompatActivity target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    /**
     * Each variant posts a TaskDispatcher carrying the status, a code specific to that variant and
     * the activity, and the codes are passed on unchanged.
     */
    @Override
    public final void onStatusChanged(ConnectionState status) {
        // A null status fails here before any variant is handled.
        checks.NullChecks.checkNotNullParameter("status", status);
        switch (this.variant) {
            case 0:
                AlvaNiaActivity alvaNiaActivity = (AlvaNiaActivity) this.target;
                alvaNiaActivity.runOnUiThread(new TaskDispatcher(status, 11, (Activity) alvaNiaActivity));
                return;
            case 1:
                DncTransmissionActivity dncTransmissionActivity = (DncTransmissionActivity) this.target;
                dncTransmissionActivity.runOnUiThread(new TaskDispatcher(status, 13, (Activity) dncTransmissionActivity));
                return;
            case 2:
                JsmDncTransActivity jsmDncTransActivity = (JsmDncTransActivity) this.target;
                jsmDncTransActivity.runOnUiThread(new TaskDispatcher(status, 17, (Activity) jsmDncTransActivity));
                return;
            case 3:
                ReceiveCodeActivity receiveCodeActivity = (ReceiveCodeActivity) this.target;
                receiveCodeActivity.runOnUiThread(new TaskDispatcher(status, 20, (Activity) receiveCodeActivity));
                return;
            default:
                SendCodeActivity sendCodeActivity = (SendCodeActivity) this.target;
                // The send screen also stores the status at once on the calling thread, before the
                // posted dispatcher runs.
                sendCodeActivity.punchingState = status;
                sendCodeActivity.runOnUiThread(new TaskDispatcher(status, 26, (Activity) sendCodeActivity));
                return;
        }
    }

    /**
     * Maps the link state to an icon and posts it through a runnable specific to each variant;
     * variant 2 also starts the status update on Enable.
     */
    @Override
    public final void onLinkStateChanged(LinkState server) {
        // Each link state ordinal maps to a status icon; 0 means no icon change
        int newState;
        switch (this.variant) {
            case 0:
                // Example: ordinal 3 selects the progress icon, ordinal 5 the link-up icon, and
                // ordinal 0 or anything above 5 selects none.
                int compareOrdinal = server.ordinal();
                if (compareOrdinal != 1) {
                    if (compareOrdinal != 2) {
                        if (compareOrdinal != 3) {
                            if (compareOrdinal != 4) {
                                // Ordinals 1 through 5 map, in order, to the on, off, progress,
                                // down and up icons.
                                newState = compareOrdinal != 5 ? 0 : R.drawable.ic_link_up;
                            } else {
                                newState = R.drawable.ic_link_down;
                            }
                        } else {
                            newState = R.drawable.ic_link_progress;
                        }
                    } else {
                        newState = R.drawable.ic_link_off;
                    }
                } else {
                    newState = R.drawable.ic_link_on;
                }
                if (newState != 0) {
                    AlvaNiaActivity alvaNiaActivity = (AlvaNiaActivity) this.target;
                    // The compare activity's notifier receives the icon id with kind 1.
                    alvaNiaActivity.runOnUiThread(new CompareErrorNotifier(alvaNiaActivity, newState, 1));
                    return;
                }
                return;
            case 1:
                // Same ordinal-to-icon mapping as the compare variant.
                int dncOrdinal = server.ordinal();
                if (dncOrdinal != 1) {
                    if (dncOrdinal != 2) {
                        if (dncOrdinal != 3) {
                            if (dncOrdinal != 4) {
                                newState = dncOrdinal != 5 ? 0 : R.drawable.ic_link_up;
                            } else {
                                newState = R.drawable.ic_link_down;
                            }
                        } else {
                            newState = R.drawable.ic_link_progress;
                        }
                    } else {
                        newState = R.drawable.ic_link_off;
                    }
                } else {
                    newState = R.drawable.ic_link_on;
                }
                if (newState != 0) {
                    DncTransmissionActivity dncTransmissionActivity = (DncTransmissionActivity) this.target;
                    // ConfigHolder kind 0 receives an icon id here, while kind 1 in
                    // onCounterChanged receives a counter value.
                    dncTransmissionActivity.runOnUiThread(new ConfigHolder(dncTransmissionActivity, newState, 0));
                    return;
                }
                return;
            case 2:
                // Same ordinal-to-icon mapping, posted through StatusIconUpdateTask kind 1.
                int jsmOrdinal = server.ordinal();
                if (jsmOrdinal != 1) {
                    if (jsmOrdinal != 2) {
                        if (jsmOrdinal != 3) {
                            if (jsmOrdinal != 4) {
                                newState = jsmOrdinal != 5 ? 0 : R.drawable.ic_link_up;
                            } else {
                                newState = R.drawable.ic_link_down;
                            }
                        } else {
                            newState = R.drawable.ic_link_progress;
                        }
                    } else {
                        newState = R.drawable.ic_link_off;
                    }
                } else {
                    newState = R.drawable.ic_link_on;
                }
                // The cast comes before the icon check because the status update below also needs
                // the activity.
                JsmDncTransActivity jsmDncTransActivity = (JsmDncTransActivity) this.target;
                if (newState != 0) {
                    jsmDncTransActivity.runOnUiThread(new StatusIconUpdateTask(jsmDncTransActivity, newState, 1));
                }
                // The status update starts on each Enable state, whether or not an icon was
                // posted, and runs on the calling thread.
                if (server == LinkState.Enable) {
                    JsmDncTransActivity.startStatusUpdate(jsmDncTransActivity);
                    return;
                }
                return;
            case 3:
                // Same ordinal-to-icon mapping for the receive screen.
                int receiveOrdinal = server.ordinal();
                if (receiveOrdinal != 1) {
                    if (receiveOrdinal != 2) {
                        if (receiveOrdinal != 3) {
                            if (receiveOrdinal != 4) {
                                newState = receiveOrdinal != 5 ? 0 : R.drawable.ic_link_up;
                            } else {
                                newState = R.drawable.ic_link_down;
                            }
                        } else {
                            newState = R.drawable.ic_link_progress;
                        }
                    } else {
                        newState = R.drawable.ic_link_off;
                    }
                } else {
                    newState = R.drawable.ic_link_on;
                }
                if (newState != 0) {
                    ReceiveCodeActivity receiveCodeActivity = (ReceiveCodeActivity) this.target;
                    // The receive screen's icon runnable receives the id with kind 3.
                    receiveCodeActivity.runOnUiThread(new ReceiveIconRunnable(newState, 3, (Activity) receiveCodeActivity));
                    return;
                }
                return;
            default:
                // Same ordinal-to-icon mapping for the send screen.
                int sendOrdinal = server.ordinal();
                if (sendOrdinal != 1) {
                    if (sendOrdinal != 2) {
                        if (sendOrdinal != 3) {
                            if (sendOrdinal != 4) {
                                newState = sendOrdinal != 5 ? 0 : R.drawable.ic_link_up;
                            } else {
                                newState = R.drawable.ic_link_down;
                            }
                        } else {
                            newState = R.drawable.ic_link_progress;
                        }
                    } else {
                        newState = R.drawable.ic_link_off;
                    }
                } else {
                    newState = R.drawable.ic_link_on;
                }
                if (newState != 0) {
                    SendCodeActivity sendCodeActivity = (SendCodeActivity) this.target;
                    // SendProgressUpdater kind 0 takes an icon id; kind 1 in onTransferProgress
                    // takes a progress value.
                    sendCodeActivity.runOnUiThread(new SendProgressUpdater(sendCodeActivity, newState, 0));
                    return;
                }
                return;
        }
    }

    /**
     * Variant 1 stores the mode directly on the calling thread with no UI post, variant 4 posts a
     * ModeUpdateRunnable, and variant 2 and the others do nothing.
     */
    @Override
    public void onModeChanged(SendState mode) {
        int i = this.variant;
        if (i == 1) {
            ((DncTransmissionActivity) this.target).sendMode = mode;
            return;
        }
        if (i != 2) {
            if (i != 4) {
                return;
            }
            SendCodeActivity sendCodeActivity = (SendCodeActivity) this.target;
            sendCodeActivity.runOnUiThread(new ModeUpdateRunnable((Activity) sendCodeActivity, 1, mode));
        }
    }

    /**
     * Only the compare variant (0) and the receive variant (3) use incoming bytes, each only once
     * its activity's flag is set; bytes that arrive before then are dropped.
     */
    @Override
    public void onDataReceived(byte[] buffer) {
        int i = this.variant;
        if (i != 0) {
            if (i == 3) {
                ReceiveCodeActivity receiveCodeActivity = (ReceiveCodeActivity) this.target;
                if (receiveCodeActivity.storageReady) {
                    ReceiveSession receiveSession = receiveCodeActivity.resolver;
                    if (receiveSession == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("resolver");
                        throw null;
                    }
                    receiveSession.receive(buffer);
                    // The timestamp in milliseconds is taken after the session has consumed the
                    // buffer.
                    receiveCodeActivity.lastActionTime = new Date().getTime();
                    return;
                }
                return;
            }
            return;
        }
        AlvaNiaActivity alvaNiaActivity = (AlvaNiaActivity) this.target;
        // Same flow as the receive variant, controlled by the authorized flag instead of
        // storageReady.
        if (alvaNiaActivity.authorized) {
            ReceiveSession receiveSession2 = alvaNiaActivity.resolver;
            if (receiveSession2 == null) {
                checks.NullChecks.throwUninitializedPropertyAccessException("resolver");
                throw null;
            }
            receiveSession2.receive(buffer);
            alvaNiaActivity.lastReceiveTime = new Date().getTime();
        }
    }

    /**
     * Variant 1 ignores progress and synced, variant 4 forwards both, and every other variant
     * ignores the call.
     */
    @Override
    public void onRefresh(int progress, boolean synced) {
        switch (this.variant) {
            case 1:
                DncTransmissionActivity dncTransmissionActivity = (DncTransmissionActivity) this.target;
                // No refresh is posted while the transfer is in Standby.
                if (dncTransmissionActivity.state != TransmitState.Standby) {
                    // Both runnables are posted in this order, so kind 10 runs before kind 11 on
                    // the UI thread.
                    dncTransmissionActivity.runOnUiThread(new DncReceiveRunnable(dncTransmissionActivity, 10));
                    dncTransmissionActivity.runOnUiThread(new DncReceiveRunnable(dncTransmissionActivity, 11));
                    return;
                }
                return;
            case 2:
                return;
            case 4:
                SendCodeActivity sendCodeActivity = (SendCodeActivity) this.target;
                // Progress and the synced flag are forwarded as they arrived.
                sendCodeActivity.runOnUiThread(new ProgressUpdateRunnable(sendCodeActivity, progress, synced));
                return;
            default:
                return;
        }
    }

    /**
     * Only the send variant forwards progress, as the value for SendProgressUpdater kind 1.
     */
    @Override
    public void onTransferProgress(int progress) {
        switch (this.variant) {
            case 2:
                return;
            case 4:
                SendCodeActivity sendCodeActivity = (SendCodeActivity) this.target;
                sendCodeActivity.runOnUiThread(new SendProgressUpdater(sendCodeActivity, progress, 1));
                return;
            default:
                return;
        }
    }

    /**
     * Only variant 1 acts, and it calls finishTransfer on the calling thread, not on the UI
     * thread.
     */
    @Override
    public void onFinished() {
        switch (this.variant) {
            case 1:
                ((DncTransmissionActivity) this.target).finishTransfer();
                return;
            default:
                return;
        }
    }

    /**
     * Only variant 1 acts, and it posts the counter value to the UI thread.
     */
    @Override
    public void onCounterChanged(int value) {
        switch (this.variant) {
            case 1:
                DncTransmissionActivity dncTransmissionActivity = (DncTransmissionActivity) this.target;
                dncTransmissionActivity.runOnUiThread(new ConfigHolder(dncTransmissionActivity, value, 1));
                return;
            default:
                return;
        }
    }
}
