/*
 * Sends the next batch of code lines from the activity's lineList over its transfer session,
 * starting at runIndex. runIndex is shared with the activity and rewritten on each step, so it
 * records how far this run got. Each line is written as UTF-8 with "\r\n" added, along with flags
 * that mark the first and last line of the whole list. On every exit the activity's running flag
 * and job reference are cleared.
 */
package app.transmit;

import kotlin.ResultKt;
import com.dalnovio.nctrans.DncTransmissionActivity;

import device.control.ConnectionSession;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import text.TextJoiner;

public final class LineSenderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * All state this coroutine reads and writes lives on this activity.
     */
    public final DncTransmissionActivity activity;

    public LineSenderCoroutine(DncTransmissionActivity dncTransmissionActivity, Continuation continuation) {
        super(2, continuation);
        activity = dncTransmissionActivity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LineSenderCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object arg, Continuation continuation) {
        return new LineSenderCoroutine(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        ResultKt.throwOnFailure(arg);
        DncTransmissionActivity dncTransmissionActivity = activity;
        ArrayList arrayList = dncTransmissionActivity.lineList;
        // lineList must be set before a run starts; null throws here.
        Intrinsics.checkNotNull(arrayList);
        int startIndex = dncTransmissionActivity.runIndex;
        // Sends at most 150 lines per run
        for (int lineIndex = startIndex; lineIndex < startIndex + 150; lineIndex++) {
            dncTransmissionActivity.runIndex = lineIndex;
            if (lineIndex < arrayList.size()) {
                String line = (String) arrayList.get(dncTransmissionActivity.runIndex);
                ConnectionSession transmissionController = dncTransmissionActivity.transferTask;
                // With no session the line is skipped, but runIndex has already advanced.
                if (transmissionController != null) {
                    int index = dncTransmissionActivity.runIndex;
                    byte[] bytes = TextJoiner.appendSuffix(line, "\r\n").getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // The flags are true for index 0 and for the last index of the list, so a
                    // one-line list sets both.
                    transmissionController.write(index, bytes, dncTransmissionActivity.runIndex == 0, dncTransmissionActivity.runIndex + 1 >= arrayList.size());
                }
            } else {
                // Past the end of the list; paused is set and the loop ends early.
                dncTransmissionActivity.paused = true;
                break;
            }
        }
        // Cleared after a full batch and after reaching the end of the list alike.
        dncTransmissionActivity.transferRunning = false;
        dncTransmissionActivity.transferJob = null;
        return Unit.INSTANCE;
    }
}
