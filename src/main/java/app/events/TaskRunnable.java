/*
 * A Runnable whose run() switches on taskId and casts payload to the type that case expects, so a
 * mismatched id and payload throws ClassCastException. The cases cover measurement upload, service
 * and trigger work, upload-controller start-up, task and RPC callbacks, view auto-scrolling,
 * bottom-sheet settling, fragment and dialog actions, API client connection and list refreshes.
 * Some cases act on the instance itself: auto-scrolling reposts it each frame and the search case
 * removes pending posts of it. The typed constructors each fix one taskId, and the two-argument
 * constructor accepts any id.
 */
package app.events;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Runs one of several deferred actions; taskId selects the action and payload is its target.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch branch; ids not handled explicitly fall to the ListUpdater default.
     */
    public final int taskId;
    /**
     * Target object, interpreted only by the branch that taskId selects.
     */
    public final Object payload;

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                ((UploadTrigger)payload).controller.processUploads();
                break;
            case 1:
                // Reports a disconnect for the AppMeasurementService component built from the
                // client's app context.
                ServiceConnectionHandler measurement = ((ServiceConnectionHandler) payload);

                Context context = measurement.client.context.appContext;
                final ComponentName component;
                component = new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService");
                measurement.client.onServiceDisconnected(component);
                break;

            case 2:
                final handles.TaskHandle task = ((handles.TaskHandle)payload);
                final ServiceClient serviceClient = ((ServiceConnectionHandler)task.target).client;

                // The scheduler is checked for initialization before the ClientTask is posted to
                // it.
                final Scheduler taskService = serviceClient.context.scheduler;
                MeasurementContext.ensureInitialized(taskService);
                taskService.post(new ClientTask(serviceClient, 0));
                break;

            case 3:
                final DelayedUploadTask delayedUploadTask = (DelayedUploadTask) this.payload;
                final MeasurementComponent measurementComponent = (MeasurementComponent) delayedUploadTask.owner.component;
                // Every step below expects the worker thread; the checks are repeated as control
                // passes to other components.
                measurementComponent.assertOnWorkerThread();

                final MeasurementContext measurementContext = measurementComponent.context;
                final Logger logger = measurementContext.logger;
                MeasurementContext.ensureInitialized(logger);
                logger.debug.log("Application going to the background");

                // Records the backgrounded state persistently through the appBackgrounded
                // BooleanPreference, so it is written to SharedPreferences, not just cached.
                final PermissionState permissionState = measurementContext.permissionState;
                MeasurementContext.ensureReady(permissionState);
                permissionState.appBackgrounded.setValue(true);

                measurementComponent.assertOnWorkerThread();
                measurementComponent.enabled = true;

                final ConsentSettings consentSettings = measurementContext.settings;
                // Engagement is recorded and the exposure task cancelled only when settings are
                // not client-side; previousTime from the task is passed as the elapsed base.
                if (!consentSettings.isClientSide()) {
                    final long previousTime = delayedUploadTask.previousTime;
                    final UserEngagementTracker recorder = measurementComponent.engagementTracker;
                    recorder.recordEngagement(false, false, previousTime);
                    recorder.exposureTask.cancel();
                }

                final MeasurementContext measurementContext2 = measurementContext;
                final Logger logger2 = measurementContext2.logger;
                MeasurementContext.ensureInitialized(logger2);
                final Long backgroundedAt = delayedUploadTask.timestamp;
                logger2.info.logValue("Application backgrounded at: timestamp_millis", backgroundedAt);

                final EventManager eventService = measurementContext2.eventManager;
                MeasurementContext.ensureStarted(eventService);
                eventService.assertOnWorkerThread();
                eventService.assertInitialized();
                final MeasurementContext measurementContext3 = eventService.context;
                final ServiceClient measurementStore = measurementContext3.getServiceClient();
                measurementStore.assertOnWorkerThread();
                measurementStore.assertInitialized();
                // Labeled block: break sendRequest skips the request for a remote service whose
                // version is below 242600, while the background logging above has already
                // happened.
                sendRequest: {
                    // Older service versions do not get the request.
                    if (measurementStore.isRemoteService()) {
                        final ServiceUtils config = measurementStore.context.serviceUtils;
                        MeasurementContext.ensureReady(config);
                        if (config.getServiceVersion() < 242600) {
                            break sendRequest;
                        }
                    }

                    final ServiceClient measurementStore2 = measurementContext3.getServiceClient();
                    measurementStore2.assertOnWorkerThread();
                    measurementStore2.assertInitialized();
                    // Builds the request with true and enqueues it as a RequestTask of kind 2 on
                    // the same service client.
                    final ServiceRequest request = measurementStore2.createRequest(true);
                    measurementStore2.enqueue(new RequestTask(measurementStore2, request, 2));
                }


                final ConsentSettings consentSettings3 = measurementContext2.settings;
                // Upload scheduling happens only when the SGTM_UPLOAD flag is on.
                if (consentSettings3.getBoolean(null, Flags.SGTM_UPLOAD)) {
                    final ServiceUtils config2 = measurementContext2.serviceUtils;
                    MeasurementContext.ensureReady(config2);

                    final Context context4 = measurementContext2.appContext;
                    long latencyMillis;
                    // An allowed endpoint for this package gets a fixed 1000 ms minimum latency;
                    // otherwise the per-package SGTM_UPLOAD_LATENCY flag value is used.
                    if (config2.isEndpointAllowed(context4.getPackageName(), consentSettings3.endpoint)) {
                        latencyMillis = 1000L;
                    }
                    else {
                        latencyMillis = consentSettings3.getLong(context4.getPackageName(), Flags.SGTM_UPLOAD_LATENCY);
                    }

                    MeasurementContext.ensureInitialized(logger2);

                    logger2.verbose.logValue("[sgtm] Scheduling batch upload with minimum latency in millis", latencyMillis);

                    MeasurementContext.ensureNotNull(measurementContext2.uploadScheduler);
                    measurementContext2.uploadScheduler.schedule(latencyMillis);
                }
                break;

            case 4:
                // Start-up of the upload pipeline. Each component is constructed with the
                // controller, initialized, then stored on it, in this order; later components may
                // read earlier ones through the controller.
                final UploadController controller = ((UploadController)payload);
                controller.getWorker().assertOnWorkerThread();
                controller.networkMonitor = new NetworkMonitor(controller);

                EventDatabase database = new EventDatabase(controller);
                database.initialize();
                controller.database = database;

                final ConsentSettings dependency = controller.getSettings();
                final ConfigSource source = controller.configSource;
                com.google.android.gms.common.internal.Preconditions.checkNotNull(source);
                // The settings object receives the controller's config source; checkNotNull fails
                // start-up if the source is missing.
                dependency.source = source;

                UploadState uploadState = new UploadState(controller);
                uploadState.initialize();
                controller.uploadState = uploadState;

                EventStore eventStore = new EventStore(controller);
                eventStore.initialize();
                controller.eventStore = eventStore;

                UploadQueue uploadQueue = new UploadQueue(controller, 1);
                uploadQueue.initialize();
                controller.uploadQueue = uploadQueue;

                SessionManager sessionManager = new SessionManager(controller);
                sessionManager.initialize();
                controller.sessionManager = sessionManager;

                controller.trigger = new UploadTrigger(controller);
                // A mismatch between expected and initialized component counts is only logged;
                // start-up still continues and marks the controller initialized.
                if (controller.expectedComponents != controller.initializedComponents) {
                    controller.getLogger().error.logValues(controller.expectedComponents, controller.initializedComponents, "Not all upload components initialized");
                }
                controller.initialized.set(true);
                controller.getLogger().verbose.log("UploadController is now fully initialized");

                controller.getWorker().assertOnWorkerThread();
                final EventDatabase openedDatabase = controller.database;
                UploadController.ensureInitialized(openedDatabase);
                openedDatabase.prepare();


                final EventDatabase cleanupDatabase = controller.database;
                UploadController.ensureInitialized(cleanupDatabase);
                cleanupDatabase.assertOnWorkerThread();
                cleanupDatabase.assertInitialized();
                // Stale trigger URIs are pruned only when the database is available and
                // TRIGGER_URI_MAX_AGE is non-zero; zero turns the cleanup off.
                if (cleanupDatabase.isAvailable()) {
                    final Flag maxAge = Flags.TRIGGER_URI_MAX_AGE;
                    if ((long)maxAge.get(null) != 0L) {
                        final SQLiteDatabase db = cleanupDatabase.getDatabase();
                        final MeasurementContext databaseContext = cleanupDatabase.context;
                        databaseContext.clock.getClass();
                        // Uses the absolute difference, so rows too far in the future are deleted
                        // too. Example: now 10,000, max age 3,000: a row at 6,000 (diff 4,000) is
                        // deleted, and a row at 12,000 (diff 2,000) is kept.
                        final int delete = db.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[] { String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null)) });
                        if (delete > 0) {
                            final Logger logger3 = databaseContext.logger;
                            MeasurementContext.ensureInitialized(logger3);
                            logger3.verbose.logValue("Deleted stale trigger uris. rowsDeleted", delete);
                        }
                    }
                }

                // First-run time is written only once, while it still reads 0, and is not
                // overwritten later.
                if (controller.uploadState.firstRunTime.getValue() == 0L) {
                    final LongPreference firstRun = controller.uploadState.firstRunTime;
                    controller.getClock().getClass();
                    firstRun.setValue(System.currentTimeMillis());
                }
                // Uploads are processed only after every component above exists and the database
                // is prepared.
                controller.processUploads();
                break;


            case 5:
                final MeasurementContext measurementContext4 = (MeasurementContext) (((EventReceiver)payload).target);
                MeasurementContext.ensureNotNull(measurementContext4.uploadScheduler);

                // Schedules an upload after the UPLOAD_DELAY flag value in milliseconds.
                measurementContext4.uploadScheduler.schedule((Long)Flags.UPLOAD_DELAY.get(null));
                break;

            case 6:
                final MeasurementContext measurementContext5 = (MeasurementContext)payload;

                final ServiceUtils dependency2 = measurementContext5.serviceUtils;
                MeasurementContext.ensureReady(dependency2);

                dependency2.assertOnWorkerThread();
                // Only eligibility value 1 proceeds; any other value logs a warning and does
                // nothing else.
                if (dependency2.getTriggerEligibility() == 1L) {

                    final EventManager eventManager = measurementContext5.eventManager;

                    MeasurementContext.ensureStarted(eventManager);

                    eventManager.assertOnWorkerThread();

                    // A pending trigger task is cancelled before new work starts, so the two do
                    // not run together.
                    final DelayedTask triggerTask = eventManager.triggerTask;
                    if (triggerTask != null) {
                        triggerTask.cancel();
                    }

                    MeasurementContext.ensureStarted(eventManager);
                    final EventTask eventTask = new EventTask(eventManager, 3);
                    // EventTask kind 3 runs on a new thread, not on the worker.
                    new Thread(eventTask).start();
                }
                else {
                    final Logger logger4 = measurementContext5.logger;
                    MeasurementContext.ensureInitialized(logger4);
                    logger4.warn.log("registerTrigger called but app not eligible");
                }
                break;

            case 7:
                // Invokes the function and fails if it returns null.
                checks.NullChecks.checkNotNullExpressionValue("invoke(...)", ((kotlin.jvm.functions.Function0)payload).invoke());
                break;
            case 8:
                // The listener is read and called while holding the registration lock; a null
                // listener is skipped.
                synchronized (((tasks.ListenerRegistration)payload).lock) {

                    final com.google.android.gms.tasks.OnCanceledListener listener = (com.google.android.gms.tasks.OnCanceledListener) ((tasks.ListenerRegistration)payload).listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                break;

            case 9:
                final scroll.AutoScroller autoScroller = (scroll.AutoScroller)payload;

                // One auto-scroll frame; it stops by clearing animating, which also stops further
                // frames.
                if (autoScroller.animating) {
                    final scroll.ScrollAnimation animation = autoScroller.animation;

                    // A pending reset restarts the ramp from now; stopTime -1 counts as not
                    // stopping.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        final long startTime = AnimationUtils.currentAnimationTimeMillis();
                        animation.startTime = startTime;
                        animation.stopTime = -1L;
                        animation.lastFrameTime = startTime;
                        animation.stopValue = 0.5f;
                    }

                    // Frames continue while no stop time is set, or until stopTime plus
                    // rampDownDuration has passed.
                    if (animation.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= animation.stopTime + animation.rampDownDuration) {
                        if (autoScroller.canScroll()) {
                            final boolean needsCancel = autoScroller.needsCancel;
                            final View targetView = autoScroller.target;

                            // Sends one synthetic cancel touch event to the target the first time,
                            // then clears the flag so it is not repeated.
                            if (needsCancel) {
                                autoScroller.needsCancel = false;
                                final long uptimeMillis = SystemClock.uptimeMillis();
                                final MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                targetView.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }

                            // lastFrameTime 0 means the animation was never started, so no elapsed
                            // time can be measured.
                            if (animation.lastFrameTime == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }

                            final long now = AnimationUtils.currentAnimationTimeMillis();
                            final float fraction = animation.getValueAt(now);
                            final long lastTime = animation.lastFrameTime;
                            animation.lastFrameTime = now;
                            // Scale 4f − 4f² is 0 at fractions 0 and 1 and peaks at 1 when f is
                            // 0.5. Example: 16 ms elapsed, f 0.5, targetVelocity 2 gives deltaY =
                            // (int)(16 × 1 × 2) = 32.
                            final int deltaY = (int)((now - lastTime) * (fraction * 4.0f + -4.0f * fraction * fraction) * animation.targetVelocity);
                            autoScroller.listView.scrollListBy(deltaY);

                            final WeakHashMap animators = views.ViewState.animators;
                            // Reposts this same runnable for the next animation frame.
                            targetView.postOnAnimation(this);
                        }
                        else {
                            autoScroller.animating = false;
                        }
                        break;
                    }

                    autoScroller.animating = false;
                }
                break;
            case 10:
                runWaitLoop();
                break;

            case 11:
                final sheets.SettleRunnable settleRunnable = (sheets.SettleRunnable)payload;
                // Cleared first so the settle runnable can be posted again, including from
                // settleTo below.
                settleRunnable.posted = false;

                final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)settleRunnable.behavior;

                // While the drag helper is still settling, settling continues toward the target;
                // otherwise, if the behavior state is 2, it is set to the target state directly.
                if (settleRunnable.dragHelper != null && settleRunnable.dragHelper.continueSettling(true)) {
                    settleRunnable.settleTo(settleRunnable.targetState);
                }
                else if (bottomSheetBehavior.getState() == 2) {
                    bottomSheetBehavior.setState(settleRunnable.targetState);
                }
                break;

            case 12:
                final androidx.customview.widget.ViewDragHelper dragHelper = ((androidx.customview.widget.ViewDragHelper)payload);

                dragHelper.abort();
                break;

            case 13:
                final androidx.activity.ComponentActivity fragmentController = (androidx.activity.ComponentActivity)payload;

                // Only two exceptions are swallowed, each matched by its exact message; any other
                // message is rethrown.
                try {

                    fragmentController.finishAfterTransition();

                } catch (IllegalStateException e) {
                    if(!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if(!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                break;

            case 14:
                final IOException exception = new IOException("TIMEOUT");

                final com.google.android.gms.tasks.TaskCompletionSource timeout = (com.google.android.gms.tasks.TaskCompletionSource)payload;
                // trySetException succeeds only if the task is not already complete, so the
                // warning is logged only when the timeout fires before a result.
                if (timeout.trySetException(exception)) {
                    Log.w("Rpc", "No response");
                }
                break;

            case 15:
                final fragments.TransitionEndAction endAction = (fragments.TransitionEndAction)payload;
                // The view transition is ended before the signal completes, so waiters see the
                // transition finished.
                endAction.container.endViewTransition(endAction.view);
                endAction.signal.complete();
                break;

            case 16:
                final androidx.fragment.app.DialogFragment dialogPage = (androidx.fragment.app.DialogFragment)payload;
                // Passes the fragment's current dialog, which may be null, to onDismiss.
                dialogPage.onDismiss(dialogPage.getDialog());
                break;

            case 17:
                final androidx.fragment.app.FragmentManager fragmentStack = (androidx.fragment.app.FragmentManager)payload;

                fragmentStack.executePendingTransactions();
                break;

            case 18:
                final drawables.StateDrawable stateDrawable = (drawables.StateDrawable)payload;
                // Starts the drawable's animation, then invalidates it so it redraws.
                stateDrawable.animate(true);
                stateDrawable.invalidateSelf();
                break;

            case 19:
                final api.ApiConnection apiConnection = (api.ApiConnection)payload;

                apiConnection.connect();
                break;

            case 20:
                final api.ApiConnection signedOutConnection = (api.ApiConnection) ((binding.ConnectionRef)payload).connection;
                final com.google.android.gms.common.api.Api.Client remoteClient = signedOutConnection.client;
                // The disconnect message is built from the client's runtime class name.
                remoteClient.disconnect(remoteClient.getClass().getName().concat(" disconnecting because it was signed out."));
                break;

            case 21:
                api.ApiCallbackHandler handler = (api.ApiCallbackHandler)payload;
                // Reports failure with a ConnectionResult built from code 4.
                handler.callbacks.onFailure(new com.google.android.gms.common.ConnectionResult(4));
                break;
            case 22:
                throw null;

            case 23:
                final View editText = ((TextInputLayout)payload).findViewById(com.google.android.material.R.id.text_input_end_icon);
                // Clicks the end icon, then jumps drawables to their current state so no
                // state-change animation runs.
                editText.performClick();
                editText.jumpDrawablesToCurrentState();
                break;

            case 24:
                widget.PressableView pressableView = (widget.PressableView)payload;
                // Drops the pending action before refreshing the drawable state.
                pressableView.pendingAction = null;
                pressableView.drawableStateChanged();
                break;

            case 25:
                final SearchView.SearchAutoComplete searchView$SearchAutoComplete = (SearchView.SearchAutoComplete)payload;
                if (searchView$SearchAutoComplete.hasFocus()) {
                    final InputMethodManager inputMethodManager = (InputMethodManager)searchView$SearchAutoComplete.getContext().getSystemService("input_method");
                    inputMethodManager.showSoftInput(searchView$SearchAutoComplete, 0);
                    // A repost of this request is dropped once the keyboard is requested, so one
                    // request is made per post.
                    searchView$SearchAutoComplete.removeCallbacks(this);
                }
                break;

            case 26:
                // Toolbar hands this on to its menu view's presenter when both exist.
                ((Toolbar)payload).dismissPopupMenus();
                break;

            case 27:
                lists.ListController listController = (lists.ListController)payload;
                listController.refresh();
                break;

            case 28:
                final lists.ListPage listPage = (lists.ListPage)payload;
                final ViewGroup listView = listPage.list;

                // Offers the list itself as the focusable view to its parent.
                listView.focusableViewAvailable(listView);
                break;

            default:
                // Any taskId not listed above, including negative ids, is treated as a list
                // update.
                lists.ListUpdater updater = (lists.ListUpdater)payload;
                updater.update();
                break;
        }
    }

    /**
     * Accepts any taskId; the payload must match what that id's branch casts to.
     */
    public TaskRunnable(final int taskId, final Object payload) {

        this.taskId = taskId;
        this.payload = payload;
    }

    // Runs due work, waiting between runs until the runner reports that nothing is left.
    private void runWaitLoop() {
        while(true) {

            // runDue returns −1 when no work remains, or else the nanoseconds until the next run.
            long delayNanos = ((scheduling.TaskRunner)payload).runDue(System.nanoTime());
            if (delayNanos == -1L) {
                return;
            }

            if (delayNanos > 0L) {

                // Splits the delay for wait(ms, ns). Example: 2,500,000 ns gives msec 2 and nsec
                // 500,000. A delay of 0 loops again without waiting.
                long msec = delayNanos / 1_000_000L;
                int nsec = (int) (delayNanos - 1_000_000L * msec);
                scheduling.TaskRunner lockTmp = (scheduling.TaskRunner) payload;
                // wait requires holding the runner's monitor; a notify on the runner ends the wait
                // early.
                synchronized (lockTmp) {
                    try {
                        ((scheduling.TaskRunner) payload).wait(msec, nsec);
                    } catch (InterruptedException ignored) {
                        // Skip interrupt.
                    }
                }
            }
        }
    }

    /**
     * Always creates task 0, which processes the trigger's controller uploads.
     */
    public TaskRunnable(UploadTrigger trigger, boolean flag) {
        taskId = 0;
        payload = trigger;
    }

    /**
     * Task 1; a null target throws NullPointerException at construction.
     */
    public TaskRunnable(ServiceConnectionHandler target) {
        taskId = 1;
        this.payload = Objects.requireNonNull(target);
    }

    /**
     * Task 4, controller start-up; a null controller throws at construction.
     */
    public TaskRunnable(UploadController target, UploadCallback listener) {
        this.taskId = 4;
        this.payload = Objects.requireNonNull(target);
    }

    /**
     * Task 7 for a function that must return non-null.
     */
    public TaskRunnable(kotlin.jvm.functions.Function0 action) {
        this.taskId = 7;
        this.payload = action;
    }

    /**
     * Task 22 with the dialog builder as payload.
     */
    public TaskRunnable(com.google.android.gms.common.api.internal.GoogleApiManager manager, alerts.AlertDialogBuilder dialogBuilder) {
        taskId = 22;
        payload = dialogBuilder;
    }
}
