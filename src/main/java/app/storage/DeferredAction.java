/*
 * Bundles small pieces of work as Runnables, picking the work from an integer kind and three
 * untyped slots whose meaning depends on that kind. Kind 0 reads a whole file into a byte array
 * and passes it to a TempFileCollector. Kind 1 starts loading emoji font metadata on a given
 * executor. Kinds 2 to 5 set a device name on one of four activity dashboards, with a fallback.
 * Kind 6 fills an EditText and may start sending. Any other kind adds a file to a SendCodeActivity
 * list. Each slot is cast to the type its branch expects, so a kind paired with the wrong
 * arguments fails with ClassCastException.
 */
package app.storage;

import app.events.EmojiFontLoader;

import android.widget.EditText;

import app.drive.DriveFile;

import buffers.ExposedByteArrayOutputStream;

import kotlin.io.CloseableKt;

import kotlin.collections.ArraysKt;

import com.dalnovio.nctrans.DncTransmissionActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.ReceiveCodeActivity;
import com.dalnovio.nctrans.SendCodeActivity;

import app.transmit.SendCodeInitTask;
import app.transmit.TempFileCollector;

import emoji.FontConfig;
import emoji.FontMetadataLoader;
import emoji.LoadCallback;
import emoji.LoaderCallback;
import emoji.MetadataLoader;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Ref.BooleanRef;

import streams.BluetoothPermissions;

/** Runs one of several deferred actions, selected by {@code kind}. */
public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run. The value 7 and any value not listed in the switch reach the
     * default branch.
     */
    public final int kind;
    /**
     * Slot roles differ per kind. For kind 0, target is the TempFileCollector, first the File and
     * second the DriveFile. For kind 1, target is the loader, second the callback and first the
     * executor. For kinds 2 to 5, second is the name and first the fallback.
     */
    public final Object target;
    public final Object second;
    public final Object first;

    /**
     * Sets kind 7, so run takes the default branch and adds first to target's list.
     */
    public DeferredAction(SendCodeActivity target, File first, BooleanRef second) {
        this.kind = 7;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    {
                        Boolean b = Boolean.TRUE;
                        File file = (File) this.first;
                        FileInputStream stream = new FileInputStream(file);
                        byte[] bytes;
                        try {
                            long length = file.length();
                            // 2147483647 is Integer.MAX_VALUE, the largest array length Java can
                            // ask for. Longer files stop here before any allocation.
                            if (length > 2147483647L) {
                                throw new OutOfMemoryError("File " + file + " is too big (" + length
                                        + " bytes) to fit in memory.");
                            }
                            int size = (int) length;
                            bytes = new byte[size];
                            int offset = 0;
                            int remaining = size;
                            // read may return fewer bytes than asked. The loop therefore advances
                            // offset and shrinks remaining until the buffer is full or read
                            // returns -1 at end of stream.
                            while (remaining > 0) {
                                int read = stream.read(bytes, offset, remaining);
                                if (read < 0) {
                                    break;
                                }
                                remaining -= read;
                                offset += read;
                            }
                            // End of stream came early when the file shrank after length() was
                            // taken. For example, length 10 with only 6 bytes read leaves
                            // remaining at 4, and the array is trimmed to 6.
                            if (remaining > 0) {
                                bytes = Arrays.copyOf(bytes, offset);
                            } else {
                                // A full buffer may still not be the whole file, so one more byte
                                // is probed. A result of -1 means the length was exact.
                                int read = stream.read();
                                if (read != -1) {
                                    // The file grew while reading; collect the rest.
                                    ExposedByteArrayOutputStream extra = new ExposedByteArrayOutputStream(8193);
                                    extra.write(read);
                                    BluetoothPermissions.copy(stream, extra);
                                    // For example, size 10 plus 5 extra bytes gives a total of 15.
                                    // An int overflow turns total negative, which is reported as
                                    // out of memory.
                                    int total = extra.size() + size;
                                    if (total < 0) {
                                        throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                                    }
                                    byte[] extraBytes = extra.buffer();
                                    bytes = Arrays.copyOf(bytes, total);
                                    // Copies extra bytes 0 up to extra.size() into bytes from
                                    // index size, right after the first size bytes.
                                    ArraysKt.copyInto(extraBytes, bytes, size, 0, extra.size());
                                }
                            }
                        } catch (Throwable e) {
                            // On any failure the stream is closed through closeFinally with the
                            // failure passed in, so an exception from close is attached as
                            // suppressed rather than replacing it. The original failure is then
                            // rethrown.
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(stream, e);
                            }
                        }
                        // Reached only on success, so each path closes the stream once.
                        stream.close();
                        ((TempFileCollector) this.target).invoke(b, (DriveFile) this.second, bytes);
                        return;
                    }
                case 1:
                    {
                        EmojiFontLoader loader = (EmojiFontLoader) this.target;
                        LoaderCallback callback = (LoaderCallback) this.second;
                        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.first;
                        try {
                            // A null config is thrown as a RuntimeException and caught below like
                            // any other load failure.
                            FontConfig config = EmojiFontLoader.fontConfig(loader.context);
                            if (config == null) {
                                throw new RuntimeException("EmojiCompat font provider not available on this device.");
                            }
                            FontMetadataLoader metadataLoader = (FontMetadataLoader) config.loader;
                            // The executor is assigned under the loader's own lock, before load is
                            // called.
                            synchronized (metadataLoader.lock) {
                                metadataLoader.executor = executor;
                            }
                            ((MetadataLoader) config.loader).load(new LoadCallback(callback, executor));
                        } catch (Throwable e) {
                            // On this path the callback gets the failure and the executor passed
                            // in is shut down. On success it is left running.
                            callback.onFailed(e);
                            executor.shutdown();
                        }
                        return;
                    }
                case 2:
                    {
                        ((DncTransmissionActivity) this.target).dashboard.setDeviceName((String) this.second);
                        if (((String) this.second).length() == 0) {
                            ((DncTransmissionActivity) this.target).dashboard.setDeviceName((String) this.first);
                        }
                        return;
                    }
                case 3:
                    {
                        ((JsmDncTransActivity) this.target).dashboard.setDeviceName((String) this.second);
                        if (((String) this.second).length() == 0) {
                            ((JsmDncTransActivity) this.target).dashboard.setDeviceName((String) this.first);
                        }
                        return;
                    }
                case 4:
                    {
                        ((ReceiveCodeActivity) this.target).dashboard.setDeviceName((String) this.second);
                        if (((String) this.second).length() == 0) {
                            ((ReceiveCodeActivity) this.target).dashboard.setDeviceName((String) this.first);
                        }
                        return;
                    }
                case 5:
                    {
                        ((SendCodeActivity) this.target).dashboard.setDeviceName((String) this.second);
                        if (((String) this.second).length() == 0) {
                            ((SendCodeActivity) this.target).dashboard.setDeviceName((String) this.first);
                        }
                        return;
                    }
                case 6:
                    {
                        String text = (String) this.second;
                        ((EditText) this.target).setText(text);
                        SendCodeActivity activity = (SendCodeActivity) this.first;
                        // With autoSend set, SendCodeInitTask is queued on the activity's UI
                        // thread only after setText has run.
                        if (activity.autoSend) {
                            activity.runOnUiThread(new SendCodeInitTask(activity, 6));
                        }
                        return;
                    }
                default:
                    {
                        File file = (File) this.first;
                        BooleanRef pending = (BooleanRef) this.second;
                        boolean flag = pending.element;
                        // pending.element is read before it is cleared. When several actions share
                        // one BooleanRef, only the first to run passes true.
                        SendCodeActivity.addFileToList((SendCodeActivity) this.target, file, flag);
                        if (pending.element) {
                            pending.element = false;
                        }
                        return;
                    }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The argument order is target, second, first, kind, which differs from the field order, so
     * callers must match it.
     */
    public DeferredAction(Object target, Object second, Object first, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.first = first;
    }

    /**
     * Erasure makes the cast unchecked, so checked exceptions from run escape without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
