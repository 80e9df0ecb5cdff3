/*
 * Runs one of 29 small jobs chosen by the kind code. Each job gets its inputs by casting target
 * and argument to the types that branch expects, so whoever builds an instance must pair a kind
 * with matching objects or the cast fails with ClassCastException. Some branches drive concurrency
 * helpers: they hand a future to a waiting callback, queue or collect results under a lock, run
 * work under a thread priority or StrictMode policy, complete a task from a Callable, and release
 * a latch after a transport upload. The others push connection, device, power, file and
 * serial-port data into the views of the app's activities, and one compares a local program file
 * with a received one line by line. Any Throwable a branch throws leaves run() unchanged through
 * sneakyThrow.
 */
package app.dispatch;

import app.alvania.ui.CompareResultAdapter;
import app.alvania.ui.ResultAdapter;
import analytics.AnalyticsController;
import app.core.StringBooleanListener;
import app.storage.StorageDriver;
import auth.session.TaskWrapper;
import collections.Joins;
import search.PendingSearch;
import config.AppConfig;
import deferred.DeferredProvider;
import deferred.ResultCallback;
import deferred.ResultFuture;
import device.control.ConnectionSession;
import device.DeviceItem;
import dialogs.ProgressDialog;
import kotlin.NoWhenBranchMatchedException;
import execution.ExecutionGuard;
import executors.TaskHolder;
import executors.ThreadConfig;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import app.core.AppHelpers;
import functions.ResultTransformer;
import futures.TaskCompleter;
import app.data.SearchHit;
import app.data.DiffLine;
import app.data.InfoRow;
import protocol.ModuleInfo;
import protocol.FileInfo;
import protocol.PowerStatus;
import protocol.SerialSettings;
import protocol.StatusPacket;
import receive.LineKind;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import state.AppState;
import model.ConnectionState;
import model.FlowControl;
import model.PowerSource;
import model.TransferMode;
import kotlin.text.Charsets;
import text.StringUtils;
import app.driver.DriverHolder;
import transport.api.Priority;
import transport.runtime.TransportContext;
import transport.runtime.TransportRuntime;
import app.transmit.CompareStatusUpdater;
import views.ViewUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.os.StrictMode;
import kotlin.collections.CollectionsKt;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import receive.ProgramHeaders;
import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.DeviceSelectActivity;
import com.dalnovio.nctrans.DncTransmissionActivity;
import com.dalnovio.nctrans.JsmDncSetupActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.ReceiveCodeActivity;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;
import com.dalnovio.nctrans.dialog.PunchingCodeDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

/**
 * Holds no state besides its three final fields, so several instances with different kinds can
 * share one target or argument. Running one instance twice repeats its branch. For kind 0 a second
 * run fails, because the provider's delegate is no longer the NOT_PROVIDED marker.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Chooses the branch in run(). Values 0 to 27 have their own cases. Any other value, negative
     * or larger, falls to the default branch, which expects a List target and a SendCodeActivity
     * argument.
     */
    public final int kind;

    /**
     * What the branch acts on. For the connection-state branches (11, 13, 17, 20, 26) and the list
     * branches (24 and default), it is the data and the activity comes in argument. For most
     * others it is the activity or helper and argument carries the data.
     */
    public final Object target;

    /**
     * Second input of the branch. Its expected type depends on kind: a ResultFuture, Runnable,
     * Typeface, String, latch, file, settings object or activity.
     */
    public final Object argument;

    /**
     * The parameter order (target, kind, argument) differs from the field declaration order, so
     * callers must pass the object to act on first and the kind code second.
     */
    public TaskDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Used by kind 1. Until the PendingResults instance has a values list, each incoming future is
     * parked in pending. Once values exists, the future's result is read at once with get() and
     * appended in call order.
     */
    private final void deliverResult() {
        PendingResults results = (PendingResults) target;
        ResultFuture future = (ResultFuture) argument;
        // Locks the PendingResults instance itself, so the null test and the add happen as one
        // step for any code that also synchronizes on that object. Any wait inside future.get()
        // happens while this lock is held.
        synchronized (results) {
            if (results.values == null) {
                // Futures parked here are not resolved by this method; whatever later creates
                // values has to drain pending.
                results.pending.add(future);
            } else {
                // A failure thrown by get() propagates out of run() through sneakyThrow, and
                // nothing is added to values.
                results.values.add(future.get());
            }
        }
    }

    @Override
    public final void run() {
        // Every branch runs inside this try, so checked exceptions from file reading in case 10 or
        // from future.get() in case 1 reach the catch at the bottom and are rethrown unchanged.
        try {
            // Declared here so it is in scope for case 27. Nothing in run() assigns it, so it
            // stays null.
            Uri uri = null;
            switch (this.kind) {
                case 0:
                    {
                        // Hands a future to a provider at most once. The first call replaces the
                        // NOT_PROVIDED marker with the future, takes the waiting handler out of
                        // the provider, and calls it with the future.
                        DeferredProvider provider = (DeferredProvider) this.target;
                        ResultFuture future = (ResultFuture) this.argument;
                        // The sentinel test runs before the lock is taken. A provider that already
                        // has a delegate makes this throw IllegalStateException, and the handler
                        // is not touched.
                        if (provider.delegate != DeferredProvider.NOT_PROVIDED) {
                            throw new IllegalStateException("provide() can be called only once.");
                        }
                        ResultCallback callback;
                        // The handler is read and cleared, and the delegate is stored, in one
                        // locked block. Other code that synchronizes on the provider therefore
                        // never sees the delegate set while the old handler is still present.
                        synchronized (provider) {
                            callback = provider.handler;
                            provider.handler = null;
                            provider.delegate = future;
                        }
                        // The callback runs after the lock is released, so a callback that itself
                        // synchronizes on the provider does not nest inside the block above. If no
                        // handler was registered, callback is null and this call throws
                        // NullPointerException.
                        callback.onAvailable(future);
                        return;
                    }
                case 1:
                    // Delegates to deliverResult, which either parks the future or collects its
                    // value depending on whether the results list exists yet.
                    deliverResult();
                    return;
                case 2:
                    {
                        ThreadConfig threadConfig = (ThreadConfig) this.target;
                        // Changes the priority of the thread executing run(), and its StrictMode
                        // policy when one is given, before the wrapped runnable starts. Neither
                        // change is undone afterwards, so both stay in effect for later work on
                        // the same thread. A null policy leaves the thread's current policy as it
                        // is.
                        android.os.Process.setThreadPriority(threadConfig.threadPriority);
                        StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                        if (threadPolicy != null) {
                            StrictMode.setThreadPolicy(threadPolicy);
                        }
                        ((Runnable) this.argument).run();
                        return;
                    }
                case 3:
                    {
                        // Runs the Callable and reports to the completer. A normal result goes to
                        // complete(). Any Exception, including one thrown by complete() itself
                        // since that call is inside the try, goes to fail(). Errors and other
                        // non-Exception Throwables skip fail() and escape through sneakyThrow.
                        Callable callable = (Callable) this.target;
                        // The wrapper's payload must be a TaskHolder, used here through the
                        // TaskCompleter type; any other payload type fails the cast before the
                        // callable runs.
                        TaskCompleter completer = (TaskHolder) ((TaskWrapper) this.argument).payload;
                        try {
                            completer.complete(callable.call());
                        } catch (Exception e) {
                            completer.fail(e);
                        }
                        return;
                    }
                // Delivers a loaded Typeface to the font callback on whatever thread runs this
                // task.
                case 4:
                    ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                    return;
                case 5:
                    {
                        // Reports the argument string to the listener with a fixed false flag;
                        // this branch never passes true.
                        Boolean bool = Boolean.FALSE;
                        ((StringBooleanListener) this.target).onResult((String) this.argument, bool);
                        return;
                    }
                case 6:
                    {
                        // Asks the transport runtime to upload with a context copied at HIGHEST
                        // priority, then counts the latch down. A thread blocked on that latch
                        // resumes after one upload attempt, whether it worked or threw.
                        AnalyticsController analyticsController = (AnalyticsController) this.target;
                        try {
                            TransportConfig config = analyticsController.transportConfig;
                            Priority priority = Priority.HIGHEST;
                            // withPriority returns the context used for this upload. The config's
                            // own context is only read here, so later uploads that use it are not
                            // raised to HIGHEST by this call.
                            TransportContext context = ((TransportContext) config.context).withPriority(priority);
                            TransportRuntime.getInstance().uploader.upload(context, 1);
                        } catch (Exception ignored) {
                            // Upload failures are ignored; the latch is released either way.
                        }
                        ((CountDownLatch) this.argument).countDown();
                        return;
                    }
                // Tells the job scheduler that the job described by the parameters is done. Per
                // the JobService contract, passing false asks it not to reschedule the job.
                case 7:
                    ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                    return;
                case 8:
                    {
                        // Runs one task and then lets the guard schedule the next one.
                        Runnable task = (Runnable) this.argument;
                        ExecutionGuard executionGuard = (ExecutionGuard) this.target;
                        try {
                            task.run();
                        } finally {
                            // Being in finally, scheduleNext runs even when the task throws, so
                            // one failing task does not stall the work the guard runs after it;
                            // the task's exception still propagates after this call.
                            executionGuard.scheduleNext();
                        }
                        return;
                    }
                case 9:
                    {
                        // Shows the received text on the AlvaNia dashboard.
                        TransmitDataDashboard dashboard = ((AlvaNiaActivity) this.target).dashboard;
                        if (dashboard == null) {
                            // throwUninitializedPropertyAccessException raises its own exception. The following
                            // throw null only tells the compiler this path does not continue. The
                            // same pair appears at every such check in this class.
                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                            throw null;
                        }
                        // The argument must be a String or null; any other type fails the cast.
                        dashboard.setReceiveText((String) this.argument);
                        return;
                    }
                case 10:
                    {
                        // Compares a stored program with a received file. It finds the search hit
                        // whose number equals the pending program number and posts status code 0
                        // for it. It then compares both files line by line, ignoring spaces, blank
                        // lines and letter case. The differences go to the compare adapter, with
                        // status code 2 when none are found, 3 when some are, and 1 when either
                        // file is missing.
                        PendingSearch pendingSearch = (PendingSearch) this.target;
                        String receivedPath = pendingSearch.filePath;
                        // Nothing is done without a received path or with program number 0; no
                        // status update is posted in that case.
                        if (receivedPath != null) {
                            int programNumber = pendingSearch.programNumber;
                            if (programNumber != 0) {
                                AlvaNiaActivity activity = (AlvaNiaActivity) this.argument;
                                CompareResultAdapter adapter = activity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                Iterable data = adapter.data;
                                if (data == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("data");
                                    throw null;
                                }
                                Iterator iterator = data.iterator();
                                Object found;
                                // A linear search that stops at the first hit with a matching
                                // number; found is set to null when the iterator runs out.
                                do {
                                    if (!iterator.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = iterator.next();
                                } while (((SearchHit) found).number != programNumber);
                                SearchHit codeFile = (SearchHit) found;
                                // No matching hit means there is nothing to compare, so the task
                                // ends before any status is posted.
                                if (codeFile == null) {
                                    return;
                                }
                                // Status changes go through runOnUiThread, so the activity's views
                                // are touched on the UI thread whatever thread runs this
                                // comparison.
                                activity.runOnUiThread(new CompareStatusUpdater(activity, codeFile, 0));
                                File localFile = new File(codeFile.path);
                                File receivedFile = new File(receivedPath);
                                // Both files must exist; otherwise the branch skips the comparison
                                // and posts code 1 below.
                                if (receivedFile.exists() && localFile.exists()) {
                                    ArrayList<DiffLine> differences = new ArrayList<>();
                                    Charset charset;
                                    // Both files are decoded as UTF-8 through 8192-character
                                    // buffers, so bytes that are not valid UTF-8 are read as
                                    // replacement characters on both sides alike.
                                    InputStreamReader localStream = new InputStreamReader(new FileInputStream(localFile),
                                            charset = Charsets.UTF_8);
                                    BufferedReader localReader = new BufferedReader(localStream, 8192);
                                    InputStreamReader receivedStream = new InputStreamReader(new FileInputStream(receivedFile), charset);
                                    BufferedReader receivedReader = new BufferedReader(receivedStream, 8192);
                                    // These counters track physical line numbers, blank lines
                                    // included, so a reported difference points at the real line
                                    // in each file.
                                    int localLineNumber = 0;
                                    int receivedLineNumber = 0;
                                    boolean programLineRenumbered = false;
                                    // Reading continues while the local reader reports more input,
                                    // and the received reader is advanced in step from inside the
                                    // loop.
                                    while (localReader.ready()) {
                                        String line = localReader.readLine();
                                        Intrinsics.checkNotNull(line);
                                        // Only a program-number header line is rewritten before
                                        // comparison. The normalized header gets its first "O" or
                                        // ":" followed by digits replaced with "O" and the pending
                                        // number padded to four digits. With program number 123, a
                                        // header ":123" becomes "O0123". A number of 12345 is not
                                        // cut and becomes "O12345".
                                        if (ProgramHeaders.lineKind(line, true) == LineKind.O_Number) {
                                            String code = ProgramHeaders.normalizeHeader(line, true);
                                            Pattern pattern = Pattern.compile("[O:]\\d+");
                                            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                                            String replacement = "O" + new DecimalFormat("0000").format(Integer.valueOf(programNumber));
                                            Intrinsics.checkNotNullParameter(replacement, "replacement");
                                            line = pattern.matcher(code).replaceFirst(replacement);
                                            Intrinsics.checkNotNullExpressionValue(line, "replaceFirst(...)");
                                            // Stays true for the rest of the file once any header
                                            // was rewritten, which turns on the number-based match
                                            // at the mismatch check below.
                                            programLineRenumbered = true;
                                        }
                                        // Spaces are removed before comparing, so "G01 X10" and
                                        // "G01X10" count as equal. A local line that is empty
                                        // after this is skipped for matching but still counted.
                                        String compactLine = StringUtils.replace(line, " ", "");
                                        localLineNumber++;
                                        if (!compactLine.equals("")) {
                                            boolean matched;
                                            // Pulls received lines until one that is not blank
                                            // after removing spaces is found and compared. Blank
                                            // received lines are counted and skipped by the
                                            // continue. When the received reader has no more
                                            // input, control drops to the unmatched exit below.
                                            while (true) {
                                                if (receivedReader.ready()) {
                                                    String receivedLine = receivedReader.readLine();
                                                    Intrinsics.checkNotNull(receivedLine);
                                                    String compactReceived = StringUtils.replace(receivedLine, " ", "");
                                                    receivedLineNumber++;
                                                    if (compactReceived.equals("")) {
                                                        continue;
                                                    }
                                                    // Upper-casing with Locale.ROOT keeps the
                                                    // case-insensitive comparison independent of the
                                                    // device language, so letters such as "i" fold the
                                                    // same way everywhere.
                                                    Locale locale = Locale.ROOT;
                                                    Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                                                    String upperLocal = compactLine.toUpperCase(locale);
                                                    Intrinsics.checkNotNullExpressionValue(upperLocal, "toUpperCase(...)");
                                                    String upperReceived = compactReceived.toUpperCase(locale);
                                                    Intrinsics.checkNotNullExpressionValue(upperReceived, "toUpperCase(...)");
                                                    if (!upperLocal.equals(upperReceived)) {
                                                        // After a header was rewritten, two lines whose
                                                        // parsed program numbers are both present and equal
                                                        // count as matching even though their text differs.
                                                        // The unchanged received line and the rewritten
                                                        // local line are what get parsed here.
                                                        if (programLineRenumbered) {
                                                            Integer localNumber = ProgramHeaders.programNumber(line, true);
                                                            Integer receivedNumber = ProgramHeaders.programNumber(receivedLine, true);
                                                            if (localNumber != null && localNumber.equals(receivedNumber)) {
                                                                matched = true;
                                                                break;
                                                            }
                                                        }
                                                        // A differing pair is recorded with both line
                                                        // numbers. Up to the 21st difference, the pair
                                                        // counts as consumed and the next local line is
                                                        // taken.
                                                        differences.add(new DiffLine(localLineNumber, receivedLineNumber, line, receivedLine));
                                                        // Beyond 21 recorded differences the pair is not
                                                        // counted as consumed. Control then reaches the
                                                        // unmatched exit, which records the local line once
                                                        // more with received number -1.
                                                        if (differences.size() <= 21) {
                                                            matched = true;
                                                            break;
                                                        }
                                                    } else if (compactLine.equalsIgnoreCase(compactReceived)) {
                                                        matched = true;
                                                        break;
                                                    }
                                                }
                                                // Reached when the received file has no more input
                                                // for the current local line, so that line has no
                                                // counterpart.
                                                matched = false;
                                                break;
                                            }
                                            if (!matched) {
                                                // An unmatched local line is recorded with received
                                                // line -1 and empty received text.
                                                differences.add(new DiffLine(localLineNumber, -1, line, ""));
                                            }
                                            // Stop once more than 20 differences were collected.
                                            if (differences.size() >= 21) {
                                                break;
                                            }
                                        }
                                    }
                                    // Non-blank received lines left after the local file ends are
                                    // differences too, reported with local line -1.
                                    while (differences.size() < 21 && receivedReader.ready()) {
                                        // Reads one trailing received line and advances its
                                        // counter even when the line is blank, so later reported
                                        // numbers stay physical line numbers.
                                        String receivedLine = receivedReader.readLine();
                                        receivedLineNumber++;
                                        // Lines that are blank after removing spaces are skipped
                                        // here just as in the main loop.
                                        if (!StringUtils.replace(receivedLine, " ", "").equals("")) {
                                            differences.add(new DiffLine(-1, receivedLineNumber, "", receivedLine));
                                        }
                                    }
                                    localReader.close();
                                    receivedReader.close();
                                    // The count decides the outcome: zero differences marks the
                                    // hit as matching and posts code 2; otherwise it is marked
                                    // different and code 3 is posted. In both cases the difference
                                    // list, possibly empty, is stored in the adapter under the
                                    // hit's id.
                                    int size = differences.size();
                                    String name = codeFile.id;
                                    if (size == 0) {
                                        CompareResultAdapter resultAdapter = activity.adapter;
                                        if (resultAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                        // The adapter is updated from the thread running this
                                        // task, before the matching status update is posted to the
                                        // UI thread.
                                        resultAdapter.updateResult(name, true, differences);
                                        activity.runOnUiThread(new CompareStatusUpdater(activity, codeFile, 2));
                                        return;
                                    }
                                    CompareResultAdapter resultAdapter = activity.adapter;
                                    if (resultAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    resultAdapter.updateResult(name, false, differences);
                                    activity.runOnUiThread(new CompareStatusUpdater(activity, codeFile, 3));
                                    return;
                                }
                                // Reached when either file is missing. Code 1 is posted and the
                                // adapter's stored result for this hit is left unchanged.
                                activity.runOnUiThread(new CompareStatusUpdater(activity, codeFile, 1));
                                return;
                            }
                        }
                        return;
                    }
                case 11:
                    {
                        // Maps the connection state's ordinal onto the AlvaNia views. Ordinal 3
                        // shows the loading spinner with status (false, false). Ordinal 4 fills in
                        // the device name and sets (true, true). Ordinal 6 sets (false, true).
                        // Every other ordinal sets (false, false). In all but ordinal 3 the
                        // spinner is hidden. Cases 13, 17, 20 and 26 repeat this ladder for other
                        // activities, adding their own steps.
                        int ordinal = ((ConnectionState) this.target).ordinal();
                        AlvaNiaActivity activity = (AlvaNiaActivity) this.argument;
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal != 6) {
                                    activity.updateDeviceStatus(false, false);
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setShowLoading(false);
                                } else {
                                    activity.updateDeviceStatus(false, true);
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setShowLoading(false);
                                }
                            } else {
                                // Unlike the similar branches for other activities, this one
                                // copies the device name even when it is empty, and it does not
                                // show port settings.
                                ConnectionSession connection = activity.transferController;
                                if (connection != null) {
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setDeviceName(connection.getDeviceName());
                                }
                                activity.updateDeviceStatus(true, true);
                                TransmitDataDashboard dashboard = activity.dashboard;
                                if (dashboard == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                    throw null;
                                }
                                dashboard.setShowLoading(false);
                            }
                        } else {
                            activity.updateDeviceStatus(false, false);
                            TransmitDataDashboard dashboard = activity.dashboard;
                            if (dashboard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                throw null;
                            }
                            dashboard.setShowLoading(true);
                        }
                        return;
                    }
                case 12:
                    {
                        // Rebuilds the device list from a map of group keys to device lists. The
                        // groups come in the map's insertion order, each key followed by its
                        // devices. For example {A=[d1, d2], B=[d3]} gives items [A, d1, d2, B,
                        // d3].
                        ResultAdapter viewAdapter = ((DeviceSelectActivity) this.target).viewAdapter;
                        if (viewAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                        // The new map becomes the adapter's source before items is cleared and
                        // refilled from it. A null argument would make the check below throw after
                        // items was emptied.
                        viewAdapter.source = (LinkedHashMap) this.argument;
                        ArrayList items = viewAdapter.items;
                        items.clear();
                        LinkedHashMap rawMapData = (LinkedHashMap) viewAdapter.source;
                        if (rawMapData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rawMapData");
                            throw null;
                        }
                        // Each group key is followed by the devices it contains.
                        for (Map.Entry entry : (Set<Map.Entry>) rawMapData.entrySet()) {
                            items.add(entry.getKey());
                            // Each map value must be iterable over DeviceItem objects; an element
                            // of another type fails the cast inside the loop.
                            for (DeviceItem device : (Iterable<DeviceItem>) entry.getValue()) {
                                items.add(device);
                            }
                        }
                        // A single full refresh is issued after the whole list is rebuilt, rather
                        // than one per inserted row.
                        viewAdapter.notifyDataSetChanged();
                        return;
                    }
                case 13:
                    {
                        // Applies the connection-state ladder described for case 11 to
                        // DncTransmissionActivity. On ordinal 4 it also passes the configured
                        // serial settings to showPortSettings when a transfer task exists.
                        // Whatever the state, it then hands the state to updateDeviceStatus and
                        // refreshes the buttons.
                        ConnectionState connectionState = (ConnectionState) this.target;
                        int ordinal = connectionState.ordinal();
                        DncTransmissionActivity activity = (DncTransmissionActivity) this.argument;
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal != 6) {
                                    activity.updateDeviceIcon(false, false);
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setShowLoading(false);
                                } else {
                                    activity.updateDeviceIcon(false, true);
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setShowLoading(false);
                                }
                            } else {
                                ConnectionSession connection = activity.transferTask;
                                if (connection != null) {
                                    // An empty device name leaves the name the dashboard already
                                    // shows.
                                    if (connection.getDeviceName().length() > 0) {
                                        TransmitDataDashboard dashboard = activity.dashboard;
                                        if (dashboard == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                            throw null;
                                        }
                                        dashboard.setDeviceName(connection.getDeviceName());
                                    }
                                    AppConfig configs = activity.configs;
                                    if (configs == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    FlowControl flowControl = configs.getFlowControl();
                                    FlowControl ctsRts = FlowControl.CTSRTS;
                                    FlowControl ctsRtsXonXoff = FlowControl.CTSRTSXONXOFF;
                                    if (flowControl != ctsRts) {
                                        AppConfig configs1 = activity.configs;
                                        if (configs1 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                                            throw null;
                                        }
                                        configs1.getFlowControl();
                                    }
                                    AppConfig configs1 = activity.configs;
                                    if (configs1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    if (configs1.getFlowControl() != ctsRtsXonXoff) {
                                        AppConfig configs2 = activity.configs;
                                        if (configs2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                                            throw null;
                                        }
                                        configs2.getFlowControl();
                                        FlowControl xonXoff = FlowControl.XONXOFF;
                                    }
                                    AppConfig configs2 = activity.configs;
                                    if (configs2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int baudRate = configs2.getBaudRate();
                                    AppConfig configs3 = activity.configs;
                                    if (configs3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int dataBits = configs3.getDataBits();
                                    AppConfig configs4 = activity.configs;
                                    if (configs4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int stopBits = configs4.getStopBits();
                                    AppConfig configs5 = activity.configs;
                                    if (configs5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    // showPortSettings takes data bits before baud rate, while the
                                    // matching calls in cases 20 and 26 pass baud rate first, so
                                    // the argument order must follow each method.
                                    activity.showPortSettings(dataBits, baudRate, stopBits, configs5.getParity());
                                }
                                activity.updateDeviceIcon(true, true);
                                TransmitDataDashboard dashboard = activity.dashboard;
                                if (dashboard == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                    throw null;
                                }
                                dashboard.setShowLoading(false);
                            }
                        } else {
                            activity.updateDeviceIcon(false, false);
                            TransmitDataDashboard dashboard = activity.dashboard;
                            if (dashboard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                throw null;
                            }
                            dashboard.setShowLoading(true);
                        }
                        // These two calls run after every branch of the ladder above, including
                        // the loading state.
                        activity.updateDeviceStatus(connectionState);
                        activity.updateButtons();
                        return;
                    }
                case 14:
                    {
                        // Writes the serial settings into the first four rows of the agreement
                        // step and refreshes the matching list positions. Baud rate goes to row 0,
                        // data bits to row 1, stop bits to row 2 and parity to row 3.
                        JsmDncSetupActivity jsmDncSetupActivity = (JsmDncSetupActivity) this.target;
                        LinkedHashMap linkedHashMap = jsmDncSetupActivity.stepItems;
                        int step = jsmDncSetupActivity.STEP_AGREEMENT;
                        Object rows = linkedHashMap.get(step);
                        // Throws if the agreement step has no row list. The list also needs at
                        // least four rows, or one of the get calls below throws
                        // IndexOutOfBoundsException.
                        Intrinsics.checkNotNull(rows);
                        InfoRow baudRow = (InfoRow) ((List) rows).get(0);
                        SerialSettings serialSettings = (SerialSettings) this.argument;
                        // Row objects are changed in place; the view shows the new text only after
                        // the notifyItemChanged calls below.
                        baudRow.detail = String.valueOf(serialSettings.baudRate);
                        LinkedHashMap stepItems = jsmDncSetupActivity.stepItems;
                        Object dataBitsRows = stepItems.get(step);
                        Intrinsics.checkNotNull(dataBitsRows);
                        ((InfoRow) ((List) dataBitsRows).get(1)).detail = String.valueOf(serialSettings.dataBits);
                        Object stopBitsRows = stepItems.get(step);
                        Intrinsics.checkNotNull(stopBitsRows);
                        ((InfoRow) ((List) stopBitsRows).get(2)).detail = String.valueOf(serialSettings.stopBits);
                        Object parityRows = stepItems.get(step);
                        Intrinsics.checkNotNull(parityRows);
                        ((InfoRow) ((List) parityRows).get(3)).detail = serialSettings.parity.toString();
                        // The row count of the file-selection step sets the offset of the four
                        // refreshed positions.
                        Object fileRows = stepItems.get(jsmDncSetupActivity.STEP_SELECT_FILE);
                        Intrinsics.checkNotNull(fileRows);
                        int size = ((List) fileRows).size();
                        // The refreshed positions are 2 + size through 5 + size. With 3 file rows
                        // they are 5, 6, 7 and 8. If the adapter placed the four rows elsewhere,
                        // these calls would refresh other items and the new values would not
                        // appear.
                        int firstPosition = 2 + size;
                        ResultAdapter listAdapter = jsmDncSetupActivity.adapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        listAdapter.notifyItemChanged(firstPosition);
                        ResultAdapter listAdapter2 = jsmDncSetupActivity.adapter;
                        if (listAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        listAdapter2.notifyItemChanged(3 + size);
                        ResultAdapter listAdapter3 = jsmDncSetupActivity.adapter;
                        if (listAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        listAdapter3.notifyItemChanged(4 + size);
                        ResultAdapter listAdapter4 = jsmDncSetupActivity.adapter;
                        if (listAdapter4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        listAdapter4.notifyItemChanged(size + 5);
                        return;
                    }
                case 15:
                    {
                        // Shows a status packet on the JSM transfer screen. It checks a flag bit,
                        // resets the progress text, shows the mode name and hides the transfer
                        // progress bar.
                        StatusPacket statusPacket = (StatusPacket) this.target;
                        // Keeps bit 0x40 of the first status byte. The result is either 0 or 64,
                        // and 64 still fits in a positive byte, so the > 0 test below is a plain
                        // bit test.
                        byte transferFlag = (byte) (statusPacket.data[0] & 0x40);
                        JsmDncTransActivity activity = (JsmDncTransActivity) this.argument;
                        if (transferFlag > 0 && statusPacket.getMode() != TransferMode.Transmission) {
                            TextView textView = activity.textDncStatus;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textDncStatus");
                                throw null;
                            }
                            // textDncStatus is set again further down with the mode name, and that
                            // later text is what the view keeps.
                            textView.setText(activity.getString(R.string.jsm_status_extra));
                        }
                        TextView textView2 = activity.textCurrentTransferProgress;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textCurrentTransferProgress");
                            throw null;
                        }
                        // Resets the shown progress to zero. "%.2f" formats with the default
                        // locale, so the text reads "0.00%" or, in locales that use a decimal
                        // comma, "0,00%".
                        textView2.setText(String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(0.0)}, 1))
                                .concat("%"));
                        // Mode ordinal 0 selects the drip text, 1 the memory text and 2 the block
                        // text. Any other ordinal throws NoWhenBranchMatchedException before the
                        // view changes.
                        int ordinal = statusPacket.getMode().ordinal();
                        int statusText;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                statusText = R.string.jsm_mode_block;
                            } else {
                                statusText = R.string.jsm_mode_memory;
                            }
                        } else {
                            statusText = R.string.jsm_mode_drip;
                        }
                        TextView textView3 = activity.textDncStatus;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textDncStatus");
                            throw null;
                        }
                        textView3.setText(activity.getString(statusText));
                        ProgressBar progressBar = activity.pgbTransInfo;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pgbTransInfo");
                            throw null;
                        }
                        ViewUtils.hide(progressBar);
                        return;
                    }
                case 16:
                    {
                        // Shows the power source on the JSM transfer screen. Without a usable
                        // power status, or without stored module info, the text is left as it was.
                        // Either way the device-info progress bar is hidden at the end.
                        PowerStatus powerStatus = (PowerStatus) this.target;
                        boolean available = powerStatus.available;
                        JsmDncTransActivity activity = (JsmDncTransActivity) this.argument;
                        if (available) {
                            ModuleInfo device = AppState.moduleInfo;
                            if (device != null) {
                                boolean externalPowerCapable = device.externalPowerCapable;
                                boolean powerConnected = powerStatus.powerConnected;
                                // The external-supply text is used only when the module supports
                                // external power and the packet reports an external supply;
                                // otherwise the module's power state picks the text.
                                if (externalPowerCapable && powerStatus.externalSupply) {
                                    String string = activity.getString(R.string.power_external);
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                    // For a Li power state without a connection, the external text
                                    // gets a parenthesized not-connected suffix, for example
                                    // "<external>(<not connected>)".
                                    if (device.powerState() == PowerSource.Li && !powerConnected) {
                                        string = string + "(" + activity.getString(R.string.power_not_connected) + ")";
                                    }
                                    TextView textView = activity.textPowerStatus;
                                    if (textView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("textPowerStatus");
                                        throw null;
                                    }
                                    textView.setText(string);
                                } else {
                                    // Power state ordinal 1 builds a battery text, 2 shows the
                                    // adapter text and 3 the other-source text. Any other ordinal
                                    // leaves the view unchanged.
                                    int ordinal = device.powerState().ordinal();
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            if (ordinal == 3) {
                                                TextView textView = activity.textPowerStatus;
                                                if (textView == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("textPowerStatus");
                                                    throw null;
                                                }
                                                textView.setText(activity.getString(R.string.power_other));
                                            }
                                        } else {
                                            TextView textView = activity.textPowerStatus;
                                            if (textView == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("textPowerStatus");
                                                throw null;
                                            }
                                            textView.setText(activity.getString(R.string.power_adapter));
                                        }
                                    } else {
                                        String text;
                                        // With a level of 80 the text is the battery-level label,
                                        // a space and "80%". Without a level the text starts
                                        // empty.
                                        if (powerStatus.hasLevel) {
                                            text = activity.getString(R.string.power_battery_level) + " " + powerStatus.level + "%";
                                        } else {
                                            text = "";
                                        }
                                        // A missing connection appends the parenthesized suffix,
                                        // so with no level and no connection the text is just
                                        // "(<not connected>)". With no level and a connection the
                                        // view is cleared to an empty string.
                                        if (!powerConnected) {
                                            text = text + "(" + activity.getString(R.string.power_not_connected) + ")";
                                        }
                                        TextView textView = activity.textPowerStatus;
                                        if (textView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("textPowerStatus");
                                            throw null;
                                        }
                                        textView.setText(text);
                                    }
                                }
                            }
                        }
                        ProgressBar progressBar = activity.pgbDeviceInfo;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pgbDeviceInfo");
                            throw null;
                        }
                        ViewUtils.hide(progressBar);
                        return;
                    }
                case 17:
                    {
                        // Applies the connection-state ladder from case 11 to JsmDncTransActivity.
                        // On ordinal 6 the device description also reads as not selected and
                        // resetViews clears the screen. On ordinal 4 a non-empty device name is
                        // copied from the current connection.
                        int ordinal = ((ConnectionState) this.target).ordinal();
                        JsmDncTransActivity activity = (JsmDncTransActivity) this.argument;
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal != 6) {
                                    activity.updateDeviceStatus(false, false);
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setShowLoading(false);
                                } else {
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setDeviceConfigsDescribe(activity.getString(R.string.device_not_selected));
                                    activity.updateDeviceStatus(false, true);
                                    TransmitDataDashboard dashboard1 = activity.dashboard;
                                    if (dashboard1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard1.setShowLoading(false);
                                    // Called after the status and spinner updates, so resetViews
                                    // works on views already set to the disconnected state.
                                    activity.resetViews();
                                }
                            } else {
                                ConnectionSession connectionType = activity.deviceConnection;
                                if (connectionType != null && connectionType.getDeviceName().length() > 0) {
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setDeviceName(connectionType.getDeviceName());
                                }
                                activity.updateDeviceStatus(true, true);
                                TransmitDataDashboard dashboard = activity.dashboard;
                                if (dashboard == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                    throw null;
                                }
                                dashboard.setShowLoading(false);
                            }
                        } else {
                            activity.updateDeviceStatus(false, false);
                            TransmitDataDashboard dashboard = activity.dashboard;
                            if (dashboard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                throw null;
                            }
                            dashboard.setShowLoading(true);
                        }
                        return;
                    }
                case 18:
                    {
                        // Shows file details on the JSM transfer screen: capacity, line capacity,
                        // file size and a verification state. The state decides whether the
                        // view-content button is enabled. Both the device-info and transfer
                        // progress bars are hidden at the end.
                        JsmDncTransActivity activity = (JsmDncTransActivity) this.target;
                        TextView textView8 = activity.textFileCapacity;
                        if (textView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textFileCapacity");
                            throw null;
                        }
                        FileInfo fileInfo = (FileInfo) this.argument;
                        // The capacity is cast to int before formatting, so formatByteSize
                        // receives a 32-bit value.
                        textView8.setText(AppHelpers.formatByteSize((int) fileInfo.fileCapacity));
                        TextView textView9 = activity.textLineCapacity;
                        if (textView9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textLineCapacity");
                            throw null;
                        }
                        // The line capacity is an unsigned 32-bit value.
                        textView9.setText(Long.toString(fileInfo.lineCapacity & 0xffffffffL, 10));
                        TextView textView10 = activity.textDncFileSize;
                        if (textView10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textDncFileSize");
                            throw null;
                        }
                        textView10.setText(AppHelpers.formatByteSize((int) fileInfo.fileSize));
                        // Invalid takes precedence over unverified. The content button is enabled
                        // only when neither flag is set.
                        if (fileInfo.invalid) {
                            TextView textView11 = activity.textFileVerifyStatus;
                            if (textView11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textFileVerifyStatus");
                                throw null;
                            }
                            textView11.setText(activity.getString(R.string.file_verify_invalid));
                            View view = activity.btnViewContent;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnViewContent");
                                throw null;
                            }
                            view.setEnabled(false);
                        } else if (fileInfo.unverified) {
                            TextView textView12 = activity.textFileVerifyStatus;
                            if (textView12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textFileVerifyStatus");
                                throw null;
                            }
                            textView12.setText(activity.getString(R.string.file_verify_unverified));
                            View view2 = activity.btnViewContent;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnViewContent");
                                throw null;
                            }
                            view2.setEnabled(false);
                        } else {
                            TextView textView13 = activity.textFileVerifyStatus;
                            if (textView13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textFileVerifyStatus");
                                throw null;
                            }
                            textView13.setText(activity.getString(R.string.file_verify_ok));
                            View view3 = activity.btnViewContent;
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnViewContent");
                                throw null;
                            }
                            view3.setEnabled(true);
                        }
                        ProgressBar progressBar3 = activity.pgbDeviceInfo;
                        if (progressBar3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pgbDeviceInfo");
                            throw null;
                        }
                        ViewUtils.hide(progressBar3);
                        ProgressBar progressBar4 = activity.pgbTransInfo;
                        if (progressBar4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pgbTransInfo");
                            throw null;
                        }
                        ViewUtils.hide(progressBar4);
                        return;
                    }
                case 19:
                    {
                        // Shows the serial settings on the JSM transfer screen: baud rate, stop
                        // bits, data bits and parity. It then marks the serial info as loaded,
                        // hides the protocol progress bar and sets isRunning.
                        SerialSettings serialSettings = (SerialSettings) this.argument;
                        int baudRate = serialSettings.baudRate;
                        JsmDncTransActivity activity = (JsmDncTransActivity) this.target;
                        TextView textView14 = activity.textBaud;
                        if (textView14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textBaud");
                            throw null;
                        }
                        textView14.setText(String.valueOf(baudRate));
                        TextView textView15 = activity.textStopBits;
                        if (textView15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textStopBits");
                            throw null;
                        }
                        textView15.setText(String.valueOf(serialSettings.stopBits));
                        TextView textView16 = activity.textDataBits;
                        if (textView16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textDataBits");
                            throw null;
                        }
                        textView16.setText(String.valueOf(serialSettings.dataBits));
                        TextView textView17 = activity.textParity;
                        if (textView17 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textParity");
                            throw null;
                        }
                        // Parity ordinal 0 shows none, 1 odd and 2 even. Any other ordinal throws
                        // NoWhenBranchMatchedException, and in that case serialInfoLoaded and
                        // isRunning are not set.
                        int ordinal = serialSettings.parity.ordinal();
                        String parityText;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                parityText = activity.getString(R.string.parity_even);
                            } else {
                                parityText = activity.getString(R.string.parity_odd);
                            }
                        } else {
                            parityText = activity.getString(R.string.parity_none);
                        }
                        textView17.setText(parityText.toString());
                        // Both flags are set only after all four views have been filled.
                        activity.serialInfoLoaded = true;
                        ProgressBar progressBar5 = activity.pgbTransProtocols;
                        if (progressBar5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pgbTransProtocols");
                            throw null;
                        }
                        ViewUtils.hide(progressBar5);
                        activity.isRunning = true;
                        return;
                    }
                case 20:
                    {
                        // Applies the connection-state ladder from case 11 to ReceiveCodeActivity.
                        // On ordinal 6 the device description reads as not selected. On ordinal 4
                        // with a transfer controller, a non-empty device name is copied and the
                        // configured serial settings go to postDeviceConfig in the order baud
                        // rate, data bits, stop bits, parity.
                        int ordinal = ((ConnectionState) this.target).ordinal();
                        ReceiveCodeActivity activity = (ReceiveCodeActivity) this.argument;
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal != 6) {
                                    activity.updateDeviceStatus(false, false);
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setShowLoading(false);
                                } else {
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setDeviceConfigsDescribe(activity.getString(R.string.device_not_selected));
                                    activity.updateDeviceStatus(false, true);
                                    TransmitDataDashboard dashboard1 = activity.dashboard;
                                    if (dashboard1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard1.setShowLoading(false);
                                }
                            } else {
                                ConnectionSession transferController = activity.transferController;
                                if (transferController != null) {
                                    if (transferController.getDeviceName().length() > 0) {
                                        TransmitDataDashboard dashboard = activity.dashboard;
                                        if (dashboard == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                            throw null;
                                        }
                                        dashboard.setDeviceName(transferController.getDeviceName());
                                    }
                                    AppConfig configs = activity.configs;
                                    if (configs == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    FlowControl flowControl = configs.getFlowControl();
                                    FlowControl ctsRts = FlowControl.CTSRTS;
                                    FlowControl ctsRtsXonXoff = FlowControl.CTSRTSXONXOFF;
                                    if (flowControl != ctsRts) {
                                        AppConfig configs1 = activity.configs;
                                        if (configs1 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                                            throw null;
                                        }
                                        configs1.getFlowControl();
                                    }
                                    AppConfig configs1 = activity.configs;
                                    if (configs1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    if (configs1.getFlowControl() != ctsRtsXonXoff) {
                                        AppConfig configs2 = activity.configs;
                                        if (configs2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                                            throw null;
                                        }
                                        configs2.getFlowControl();
                                        FlowControl xonXoff = FlowControl.XONXOFF;
                                    }
                                    AppConfig configs2 = activity.configs;
                                    if (configs2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int baudRate = configs2.getBaudRate();
                                    AppConfig configs3 = activity.configs;
                                    if (configs3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int dataBits = configs3.getDataBits();
                                    AppConfig configs4 = activity.configs;
                                    if (configs4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int stopBits = configs4.getStopBits();
                                    AppConfig configs5 = activity.configs;
                                    if (configs5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    activity.postDeviceConfig(baudRate, dataBits, stopBits, configs5.getParity());
                                }
                                activity.updateDeviceStatus(true, true);
                                TransmitDataDashboard dashboard = activity.dashboard;
                                if (dashboard == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                    throw null;
                                }
                                dashboard.setShowLoading(false);
                            }
                        } else {
                            activity.updateDeviceStatus(false, false);
                            TransmitDataDashboard dashboard = activity.dashboard;
                            if (dashboard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                throw null;
                            }
                            dashboard.setShowLoading(true);
                        }
                        return;
                    }
                case 21:
                    {
                        // Puts the argument text into the current-receive view and then makes the
                        // view visible, so the view appears with the new text already set.
                        ReceiveCodeActivity activity = (ReceiveCodeActivity) this.target;
                        TextView textView = activity.textCurrentReceive;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textCurrentReceive");
                            throw null;
                        }
                        textView.setText((String) this.argument);
                        View view = activity.textCurrentReceive;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textCurrentReceive");
                            throw null;
                        }
                        view.setVisibility(View.VISIBLE);
                        return;
                    }
                case 22:
                    {
                        ReceiveCodeActivity receiveCodeActivity = (ReceiveCodeActivity) this.target;
                        ResultAdapter codePreviewAdapter = receiveCodeActivity.codePreviewAdapter;
                        // While the preview adapter is null this branch does nothing, so the file
                        // is not loaded and nothing is queued for later.
                        if (codePreviewAdapter != null) {
                            AppConfig configs = receiveCodeActivity.configs;
                            if (configs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("configs");
                                throw null;
                            }
                            float textSize = configs.getTextSize();
                            // The configured text size is read when the task runs, so a size
                            // changed after scheduling is still used.
                            codePreviewAdapter.loadFile((File) this.argument, textSize, 40);
                        }
                        return;
                    }
                case 23:
                    {
                        TransmitDataDashboard transmitDataDashboard13 = ((ReceiveCodeActivity) this.target).dashboard;
                        if (transmitDataDashboard13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                            throw null;
                        }
                        // The argument list's elements are joined with ", " into the dashboard's
                        // device description; an empty list gives an empty description.
                        transmitDataDashboard13.setDeviceConfigsDescribe(Joins.joinToString((ArrayList) this.argument, ", ", null, null, null, 62));
                        return;
                    }
                case 24:
                    {
                        // Sets the workspace label on the receive screen. A non-empty path list is
                        // joined with "/", so ["a", "b"] shows "a/b". An empty list shows a name
                        // for the storage driver in use instead.
                        List list = (List) this.target;
                        boolean empty = list.isEmpty();
                        ReceiveCodeActivity activity = (ReceiveCodeActivity) this.argument;
                        if (empty) {
                            TransmitDataDashboard dashboard = activity.dashboard;
                            if (dashboard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                throw null;
                            }
                            DriverHolder driverHolder = activity.transferSession;
                            // Throws if the activity has no transfer session yet.
                            Intrinsics.checkNotNull(driverHolder);
                            // The session's driver is preferred; the default driver is used only
                            // when no driver is set, and having neither throws.
                            StorageDriver storageDriver = (StorageDriver) driverHolder.driver;
                            if (storageDriver == null) {
                                storageDriver = (StorageDriver) driverHolder.defaultDriver;
                                if (storageDriver == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("defaultDriver");
                                    throw null;
                                }
                            }
                            String string;
                            switch (storageDriver.mode) {
                                // Mode 0 gives the local-storage title without looking at the
                                // driver id.
                                case 0:
                                    string = storageDriver.context.getString(R.string.storage_local_title);
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                    break;
                                default:
                                    {
                                        String driverId = (String) storageDriver.driverId;
                                        // Other modes compare the driver id with two fixed ids.
                                        // The first gives the in-app title, the second the local
                                        // title, and any other id, null included, gives the
                                        // not-selected text.
                                        boolean firstDriver = Intrinsics.areEqual(driverId, "92A61B8D529E4F0AB7F520726FC3DBD5");
                                        Context context = storageDriver.context;
                                        if (firstDriver) {
                                            string = context.getString(R.string.storage_in_app_title);
                                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                            break;
                                        }
                                        if (Intrinsics.areEqual(driverId, "609C835ABC0648CABD44A764945EC02F")) {
                                            string = context.getString(R.string.storage_local_title);
                                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                            break;
                                        }
                                        string = context.getString(R.string.device_not_selected);
                                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                        break;
                                    }
                            }
                            dashboard.setWorkspaceLocation(string);
                        } else {
                            TransmitDataDashboard dashboard = activity.dashboard;
                            if (dashboard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                throw null;
                            }
                            dashboard.setWorkspaceLocation(Joins.joinToString((Iterable) list, "/", null, null, null, 62));
                        }
                        return;
                    }
                case 25:
                    {
                        // The progress dialog is stored in the shared Ref before show(), so other
                        // code holding that Ref can reach the dialog once it is on screen.
                        Dialog dialog = new ProgressDialog((SendCodeActivity) this.argument);
                        ((Ref.ObjectRef) this.target).element = dialog;
                        dialog.show();
                        return;
                    }
                case 26:
                    {
                        // Applies the connection-state ladder from case 11 to SendCodeActivity. On
                        // ordinal 6 the device description reads as not selected. On ordinal 4
                        // with a sender, a non-empty name is copied and showDeviceConfig gets baud
                        // rate, data bits, stop bits and parity. Afterwards an open punching
                        // dialog is given the same state.
                        ConnectionState connectionState = (ConnectionState) this.target;
                        int ordinal = connectionState.ordinal();
                        SendCodeActivity activity = (SendCodeActivity) this.argument;
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal != 6) {
                                    activity.setDeviceStatus(false, false);
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setShowLoading(false);
                                } else {
                                    TransmitDataDashboard dashboard = activity.dashboard;
                                    if (dashboard == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard.setDeviceConfigsDescribe(activity.getString(R.string.device_not_selected));
                                    activity.setDeviceStatus(false, true);
                                    TransmitDataDashboard dashboard1 = activity.dashboard;
                                    if (dashboard1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                        throw null;
                                    }
                                    dashboard1.setShowLoading(false);
                                }
                            } else {
                                ConnectionSession sender = activity.sender;
                                if (sender != null) {
                                    if (sender.getDeviceName().length() > 0) {
                                        TransmitDataDashboard dashboard = activity.dashboard;
                                        if (dashboard == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                            throw null;
                                        }
                                        dashboard.setDeviceName(sender.getDeviceName());
                                    }
                                    AppConfig configs = activity.configs;
                                    if (configs == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    FlowControl flowControl = configs.getFlowControl();
                                    FlowControl ctsRts = FlowControl.CTSRTS;
                                    FlowControl ctsRtsXonXoff = FlowControl.CTSRTSXONXOFF;
                                    if (flowControl != ctsRts) {
                                        AppConfig configs1 = activity.configs;
                                        if (configs1 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                                            throw null;
                                        }
                                        configs1.getFlowControl();
                                    }
                                    AppConfig configs1 = activity.configs;
                                    if (configs1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    if (configs1.getFlowControl() != ctsRtsXonXoff) {
                                        AppConfig configs2 = activity.configs;
                                        if (configs2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                                            throw null;
                                        }
                                        configs2.getFlowControl();
                                        FlowControl xonXoff = FlowControl.XONXOFF;
                                    }
                                    AppConfig configs2 = activity.configs;
                                    if (configs2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int baudRate = configs2.getBaudRate();
                                    AppConfig configs3 = activity.configs;
                                    if (configs3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int dataBits = configs3.getDataBits();
                                    AppConfig configs4 = activity.configs;
                                    if (configs4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    int stopBits = configs4.getStopBits();
                                    AppConfig configs5 = activity.configs;
                                    if (configs5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                                        throw null;
                                    }
                                    activity.showDeviceConfig(baudRate, dataBits, stopBits, configs5.getParity());
                                }
                                activity.setDeviceStatus(true, true);
                                TransmitDataDashboard dashboard = activity.dashboard;
                                if (dashboard == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                    throw null;
                                }
                                dashboard.setShowLoading(false);
                            }
                        } else {
                            activity.setDeviceStatus(false, false);
                            TransmitDataDashboard dashboard = activity.dashboard;
                            if (dashboard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                                throw null;
                            }
                            dashboard.setShowLoading(true);
                        }
                        // Runs after the state handling above; with no punching dialog open the
                        // state is not forwarded.
                        PunchingCodeDialog punchingCodeDialog = activity.punchingDialog;
                        if (punchingCodeDialog != null) {
                            punchingCodeDialog.updateConnStatus(connectionState);
                        }
                        return;
                    }
                case 27:
                    {
                        Parcelable parcelable = (Parcelable) this.argument;
                        // uri is never assigned, so a Parcelable that is not a Uri yields an empty
                        // list, and loadFiles receives no files.
                        List files = CollectionsKt.listOfNotNull(parcelable instanceof Uri ? (Uri) parcelable : uri);
                        ((SendCodeActivity) this.target).loadFiles(files);
                        // The activity loads files from the list built above.
                        return;
                    }
                default:
                    {
                        // Shows a warning dialog for a non-empty list of send results; an empty
                        // list shows nothing.
                        List list2 = (List) this.target;
                        if (!list2.isEmpty()) {
                            // Each element is converted with ResultTransformer(5) and the results
                            // are joined one per line into the report message.
                            Object[] formatArgs = {Joins.joinToString((Iterable) list2, "\n", null, null, new ResultTransformer(5), 30)};
                            Context context = (SendCodeActivity) this.argument;
                            String string6 = context.getString(R.string.msg_send_report, formatArgs);
                            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                            // The dialog has a title, the message and a single negative button
                            // with a null listener, so pressing it just closes the dialog.
                            new AlertDialog.Builder(context).setTitle(R.string.title_warning).setMessage(string6)
                                    .setNegativeButton(R.string.btn_positive_ok, null).show();
                        }
                        return;
                    }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow never returns normally. The throw in front of it only lets this catch
            // block compile, and the caller of run() receives the original Throwable with its type
            // and stack trace intact.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions (such as file reading errors) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time and checks nothing, so the original object is
        // thrown. At the call site the compiler infers RuntimeException for T, which is why
        // neither method has to declare checked exceptions.
        throw (T) thrown;
    }
}
