/*
 * Handles the result of a file operation on a storage driver, receiving a success flag and a list
 * of CacheKey entries. On success, it picks the entries whose useMd5 flag is true and appends
 * their source DriveFiles to the folderContents list kept for the driver's id. The flag is then
 * always passed on to the ResultHandler. The two kinds differ only in when item is first touched:
 * kind 0 touches it before testing the flag, and the other kind only on success.
 */
package app.transmit;

import com.dalnovio.nctrans.SpaceChooserActivity;

import app.drive.DriveFile;
import app.scan.CacheKey;
import app.storage.StorageDriver;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TarFilesHandler implements Function2<Object, Object, Object> {
    public final int kind;
    public final StorageDriver item;
    public final SpaceChooserActivity activity;
    public final ResultHandler callback;

    public TarFilesHandler(StorageDriver item, SpaceChooserActivity activity, ResultHandler callback, int kind) {
        this.kind = kind;
        this.item = item;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        kotlin.Unit unit = Unit.INSTANCE;
        ResultHandler resultHandler = this.callback;
        SpaceChooserActivity spaceChooserActivity = this.activity;
        StorageDriver storageDriver = this.item;
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) arg).booleanValue();
                List list = (List) arg2;
                // The list must not be null even when the flag is false. checkNotNullParameter
                // throws otherwise.
                Intrinsics.checkNotNullParameter(list, "tarFiles");
                // Touching item here makes a null item throw even on failure, before the callback
                // runs.
                storageDriver.getClass();
                if (booleanValue) {
                    List arrayList = (List) spaceChooserActivity.folderContents.get(storageDriver.getDriverId());
                    Intrinsics.checkNotNull(arrayList);
                    Iterable iterable = list;
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj3 : iterable) {
                        // Only entries with useMd5 set are kept. Keys with true, false and true
                        // add 2 files.
                        if (((CacheKey) obj3).useMd5) {
                            arrayList2.add(obj3);
                        }
                    }
                    // collectionSizeOrDefault sizes the new list from the filtered count, falling
                    // back to 10 for non-collections.
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                    for (CacheKey cacheKey : (ArrayList<CacheKey>) arrayList2) {
                        DriveFile driveFile = cacheKey.sourceFile;
                        // Each kept entry must have a source file. A null one throws during
                        // mapping, before addAll, so the folder list is left unchanged.
                        Intrinsics.checkNotNull(driveFile);
                        arrayList3.add(driveFile);
                    }
                    arrayList.addAll(arrayList3);
                }
                // The callback runs on both success and failure and receives the same flag.
                resultHandler.invoke(Boolean.valueOf(booleanValue));
                break;
            default:
                boolean booleanValue2 = ((Boolean) arg).booleanValue();
                List list2 = (List) arg2;
                Intrinsics.checkNotNullParameter(list2, "tarFiles");
                if (booleanValue2) {
                    // In this kind, item is touched only on success, so a failed result never
                    // touches it.
                    storageDriver.getClass();
                    List arrayList4 = (List) spaceChooserActivity.folderContents.get(storageDriver.getDriverId());
                    Intrinsics.checkNotNull(arrayList4);
                    Iterable iterable2 = list2;
                    ArrayList arrayList5 = new ArrayList();
                    for (Object obj4 : iterable2) {
                        if (((CacheKey) obj4).useMd5) {
                            arrayList5.add(obj4);
                        }
                    }
                    ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList5, 10));
                    for (CacheKey cacheKey2 : (ArrayList<CacheKey>) arrayList5) {
                        DriveFile driveFile2 = cacheKey2.sourceFile;
                        Intrinsics.checkNotNull(driveFile2);
                        arrayList6.add(driveFile2);
                    }
                    arrayList4.addAll(arrayList6);
                }
                resultHandler.invoke(Boolean.valueOf(booleanValue2));
                break;
        }
        return unit;
    }
}
