/*
 * Three-argument callback that takes a flag, a DriveFile and a byte array. When the flag is true
 * it writes the bytes to a new temp file and adds that file to the shared tempFiles list. In every
 * case it then calls readFilesRecursively on the activity with the queue, the items, the same list
 * and the resumer. The list therefore collects files across successive invocations.
 */
package app.transmit;

import app.drive.DriveFile;
import app.transfer.CallbackResumer;
import app.storage.StorageDriver;

import com.dalnovio.nctrans.DncTransmissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TempFileCollector implements Function3 {
    public final DncTransmissionActivity activity;
    /**
     * Supplies the name used for every temp file this collector writes.
     */
    public final DriveFile prefixSource;
    /**
     * Shared accumulator; the same list is passed on to readFilesRecursively, so files from
     * earlier steps stay in it.
     */
    public final ArrayList tempFiles;
    public final StorageDriver queue;
    public final ArrayList items;
    public final CallbackResumer callback;

    public TempFileCollector(
            DncTransmissionActivity dncTransmissionActivity,
            DriveFile driveFile,
            ArrayList arrayList,
            StorageDriver queueHolder,
            ArrayList itemList,
            CallbackResumer callbackResumer) {
        activity = dncTransmissionActivity;
        prefixSource = driveFile;
        tempFiles = arrayList;
        queue = queueHolder;
        items = itemList;
        callback = callbackResumer;
    }

    @Override
    public final Object invoke(Object flag, Object source, Object data) {
        boolean isTemp = ((Boolean) flag).booleanValue();
        DriveFile driveFile = (DriveFile) source;
        byte[] payload = (byte[]) data;
        // A null byte array throws before any file is created.
        Intrinsics.checkNotNullParameter(payload, "data");
        ArrayList arrayList = tempFiles;
        DncTransmissionActivity dncTransmissionActivity = activity;
        if (isTemp) {
            // E.g. a name "a" is padded to "a__" below; names of three or more characters are used
            // as they are.
            String prefix = prefixSource.getFileName();
            // Throws if the activity reference is null, before any file is created.
            dncTransmissionActivity.getClass();
            File createCachedCopy = null;
            try {
                // The drive file name, padded to the three characters a prefix needs, is used as
                // the temp prefix and a random UUID as the suffix, keeping names unique.
                createCachedCopy = File.createTempFile(StringsKt.padEnd(prefix, 3, '_'), UUID.randomUUID().toString());
                // The stream is closed before the file is either added or deleted.
                try (FileOutputStream stream = new FileOutputStream(createCachedCopy)) {
                    stream.write(payload);
                }
            } catch (Exception e) {
                // A failed write is printed and its partial file removed; the file is not added
                // and reading still continues.
                e.printStackTrace();
                if (createCachedCopy != null) {
                    createCachedCopy.delete();
                }
                createCachedCopy = null;
            }
            // Only a fully written file is added; with the flag false the list is passed on
            // unchanged.
            if (createCachedCopy != null) {
                arrayList.add(createCachedCopy);
            }
        }
        // Reached on both paths, so a false flag or a failed write still continues the read with
        // the same list.
        dncTransmissionActivity.readFilesRecursively(
                queue,
                items,
                arrayList,
                callback);
        return Unit.INSTANCE;
    }
}
