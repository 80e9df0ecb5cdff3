/*
 * Progress callback taking (index, total, path) that forwards each step to target as (index,
 * mode). On the step where index equals total, it collects the pending files that are no longer
 * regular files. It passes them to AppHelpers.scanNewInitFiles with a ProgressForwarder, so
 * progress from that second pass reaches the same target.
 */
package app.scan;

import android.content.Context;

import app.core.AppHelpers;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import checks.NullChecks;

public final class DirectoryCleaner implements Function3 {
    public final Function2 target;
    public final int mode;
    public final ArrayList pendingFiles;
    public final Context context;

    public DirectoryCleaner(Function2 target, int mode, ArrayList pendingFiles, Context context) {
        this.target = target;
        this.mode = mode;
        this.pendingFiles = pendingFiles;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int index = ((Integer) obj).intValue();
        int total = ((Integer) obj2).intValue();
        NullChecks.checkNotNullParameter("<unused var>", (String) obj3);
        // Mode, not total, fills the second slot that target receives.
        this.target.invoke(Integer.valueOf(index), Integer.valueOf(this.mode));
        // Triggers only on exact equality: with total 5, only the call with index 5 starts the
        // follow-up.
        if (index == total) {
            Iterable pendingFiles = this.pendingFiles;
            ArrayList arrayList = new ArrayList();
            for (Object element : pendingFiles) {
                // Keeps every entry for which isFile is false, such as a deleted path or a
                // directory.
                if (!((File) element).isFile()) {
                    arrayList.add(element);
                }
            }
            File[] fileArr = (File[]) arrayList.toArray(new File[0]);
            Function2 target = this.target;
            int mode = this.mode;
            // The forwarder adds total to each later index: with total 5, step 2 of the follow-up
            // reaches target as 7.
            ProgressForwarder forwarder = new ProgressForwarder(target, total, mode);
            AppHelpers.scanNewInitFiles(this.context, fileArr, forwarder);
        }
        return Unit.INSTANCE;
    }
}
