/*
 * Holds an abstract base whose int type field switches toString and hashCode, plus static helpers
 * for several separate jobs: argument and range checks that throw with descriptive messages, a
 * small script-value layer (equality, int32 wrapping, conversion to plain Java lists and maps, and
 * an instruction counter kept in a DriverHolder under "runtime.counter"), unique file naming and
 * path splitting, and media scanning. The scanning helpers form a chain: collectFiles walks a tree
 * into a list, scanFiles turns files into absolute paths for MediaScannerConnection, and scanPath,
 * scanNewInitFiles and scanCacheDirectory decide what to hand it. Other helpers start a Firebase
 * callable request or run a suspend block under a coroutine.
 */
package app.core;

import app.dispatch.DispatchCallback;
import java.util.concurrent.Executor;
import app.scan.DirectoryCleaner;
import app.scan.MediaScanBatch;
import app.scan.MediaScanListener;
import app.scan.ProgressForwarder;
import app.upload.UploadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.functions.FirebaseFunctions;
import auth.session.AuthRequestCallback;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import collections.Joins;
import kotlin.collections.MapsKt;
import com.google.firebase.functions.HttpsCallableResult;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.FilesKt;
import kotlin.io.FilePathComponents;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import permissions.BluetoothPermissions;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;
import runtime.DriverHolder;
import scope.ScopedTask;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import text.TextJoiner;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AppHelpers {
    /**
     * Set once at construction; type 5 makes toString return the simple Kotlin class name and
     * hashCode hash that name, while any other value keeps the Object behaviour.
     */
    public final int type;

    public AppHelpers(int i) {
        this.type = i;
    }

    /**
     * Subclasses build the launch intent from the input; getResultValue below maps a result code
     * and data intent back to a value.
     */
    public abstract Intent createIntent(Context context, Intent input);

    public abstract Object getResultValue(int code, Intent data);

    /**
     * Throws IllegalArgumentException unless the list has exactly i elements; for example ("SET",
     * 2, [a]) gives "SET operation requires 2 parameters found 1".
     */
    public static void checkExactParams(final String operation, final int i, final List list) {
        if (list.size() != i) {
            throw new IllegalArgumentException(operation + " operation requires " + i + " parameters found " + list.size());
        }
    }

    public static final void checkBounds(long size, long offset, long byteCount) {
        // (offset | byteCount) < 0 is true when either one is negative, because OR keeps a sign
        // bit from either side. Comparing size - offset with byteCount, once offset <= size is
        // known, avoids the long overflow that offset + byteCount could hit. Example: size 10,
        // offset 4, byteCount 7 gives 6 < 7 and throws, while byteCount 6 passes.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Lower-bound check: ("ADD", 2, [x]) fails with "requires at least 2 parameters found 1", and
     * any size equal to or above i passes.
     */
    public static void checkMinParams(final String operation, final int i, final List list) {
        if (list.size() < i) {
            throw new IllegalArgumentException(operation + " operation requires at least " + i + " parameters found " + list.size());
        }
    }

    /**
     * Upper-bound check; it takes an ArrayList rather than any List, and a size above i throws.
     */
    public static void checkMaxParams(final String operation, final int i, final ArrayList arrayList) {
        if (arrayList.size() > i) {
            throw new IllegalArgumentException(operation + " operation requires at most " + i + " parameters found " + arrayList.size());
        }
    }

    /**
     * Index bounds are tested first: fromIndex 2, toIndex 5, size 4 throws
     * IndexOutOfBoundsException, while 3, 2, 4 passes that test and then throws
     * IllegalArgumentException for the reversed pair. Equal indices pass and describe an empty
     * range.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException(TextJoiner.formatPair(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Null gives false. Otherwise toNumber() must not be NaN, must be at least zero, and must have no
     * fractional part. For example, 3.0 passes and 2.5 does not.
     */
    public static boolean isNonNegativeInteger(com.google.android.gms.internal.measurement.ScriptValue value) {
        // A missing value counts as not a non-negative integer instead of throwing.
        if (value == null) {
            return false;
        }
        final Double number = value.toNumber();
        // Positive infinity also passes, since Math.floor returns it unchanged and it is not NaN.
        return !number.isNaN() && number >= 0.0 && number.equals(Math.floor(number));
    }

    /**
     * Parses the id as a decimal int and looks it up in BY_ID. Null or empty ids, and ids with no
     * entry, end in IllegalArgumentException; text that is not a number throws
     * NumberFormatException from parseInt, which is itself an IllegalArgumentException.
     */
    public static com.google.android.gms.internal.measurement.ScriptCommand commandForId(final String commandId) {
        com.google.android.gms.internal.measurement.ScriptCommand command = null;
        if (commandId != null && !commandId.isEmpty()) {
            command = (com.google.android.gms.internal.measurement.ScriptCommand) com.google.android.gms.internal.measurement.ScriptCommand.BY_ID.get(Integer.parseInt(commandId));
        }
        if (command != null) {
            return command;
        }
        throw new IllegalArgumentException(TextJoiner.withPrefix("Unsupported commandId ", commandId));
    }

    /**
     * Values of different classes are never equal. For NumberValue, NaN on either side gives false, even
     * for the same instance. Unlisted classes compare by identity.
     */
    public static boolean valuesEqual(com.google.android.gms.internal.measurement.ScriptValue first, com.google.android.gms.internal.measurement.ScriptValue second) {
        // Tested first, so a NumberValue and a TextValue never match, even when their text would.
        if (!first.getClass().equals(second.getClass())) {
            return false;
        }
        // Undefined and null carry no payload, so any two of the same class are equal.
        if ((first instanceof com.google.android.gms.internal.measurement.UndefinedValue) || (first instanceof com.google.android.gms.internal.measurement.NullValue)) {
            return true;
        }
        if (first instanceof com.google.android.gms.internal.measurement.NumberValue) {
            // NaN is tested explicitly because Double.equals treats two NaN values as equal.
            if (Double.isNaN(first.toNumber().doubleValue()) || Double.isNaN(second.toNumber().doubleValue())) {
                return false;
            }
            // Double.equals also separates 0.0 from -0.0, so those two compare unequal here.
            return first.toNumber().equals(second.toNumber());
        }
        if (!(first instanceof com.google.android.gms.internal.measurement.TextValue)) {
            // Booleans compare by their boolean value.
            return first instanceof com.google.android.gms.internal.measurement.BooleanValue ? first.toBoolean().equals(second.toBoolean()) : first == second;
        }
        // Only text values reach here, and they compare by their string form.
        return first.toText().equals(second.toText());
    }

    /**
     * Wraps a double into 32 bits: the value is truncated toward zero and reduced modulo 2^32
     * while still a double, and the long and int casts then keep the low 32 bits. Example:
     * 3000000000.0 is unchanged by the modulo and becomes -1294967296 as an int, and 4294967297.0
     * reduces to 1. NaN, infinities and zero give 0.
     */
    public static int toInt32(double d) {
        return Double.isNaN(d) || Double.isInfinite(d) || d == 0.0d ? 0 : (int) (long) (((d > 0.0d ? 1 : -1) * Math.floor(Math.abs(d))) % 4.294967296E9d);
    }

    /**
     * Rounds toward zero, so 2.7 gives 2.0 and -2.7 gives -2.0. NaN becomes 0.0, while infinities
     * and zeros come back as they are, so -0.0 keeps its sign.
     */
    public static double truncate(double d) {
        if (Double.isNaN(d)) {
            return 0.0;
        }
        if (Double.isInfinite(d) || d == 0.0 || d == 0.0) {
            return d;
        }
        return ((d > 0.0 ? 1 : -1) * Math.floor(Math.abs(d)));
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 5:
                String name = Reflection.getOrCreateKotlinClass(this.getClass()).getSimpleName();
                checks.NullChecks.checkNotNull(name);
                return name;
            default:
                return super.toString();
        }
    }

    /**
     * Returns null here, so no result is offered without launching unless a subclass overrides
     * this.
     */
    public SynchronousResult parseResult(Context context, Intent intent) {
        return null;
    }

    @Override
    public int hashCode() {
        switch (this.type) {
            case 5:
                // Follows toString, so every instance of the same class with type 5 gets the same
                // hash.
                return this.toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    public abstract void writeBytes(int n, int n2, byte[] array) throws IOException;

    /**
     * The UNDEFINED sentinel maps to null and NULL maps to "". Maps and arrays convert recursively. Other
     * values yield toNumber(), or toText() when toNumber() is NaN.
     */
    public static Object toPlainValue(com.google.android.gms.internal.measurement.ScriptValue value) {
        if (com.google.android.gms.internal.measurement.ScriptValue.UNDEFINED.equals(value)) {
            return null;
        }
        if (com.google.android.gms.internal.measurement.ScriptValue.NULL.equals(value)) {
            return "";
        }
        if (value instanceof com.google.android.gms.internal.measurement.MapValue) {
            return toPlainMap((com.google.android.gms.internal.measurement.MapValue) value);
        }
        if (!(value instanceof com.google.android.gms.internal.measurement.ArrayValue)) {
            // Any scalar whose toNumber is not NaN comes back as a Double, whatever its class;
            // only a NaN number form falls back to the toText string.
            return !value.toNumber().isNaN() ? value.toNumber() : value.toText();
        }
        ArrayList list = new ArrayList();
        com.google.android.gms.internal.measurement.ArrayValue arrayValue = (com.google.android.gms.internal.measurement.ArrayValue) value;
        // Elements that convert to null, which are the UNDEFINED ones, are skipped, so an array of
        // 1, undefined and 2 becomes the two-element list [1.0, 2.0].
        for (int i = 0; i < arrayValue.length(); ++i) {
            if (i >= arrayValue.length()) {
                throw new NoSuchElementException("Out of bounds index: " + i);
            }
            // The recursion handles nested arrays and maps to any depth.
            final Object plainValue = toPlainValue(arrayValue.get(i));
            if (plainValue != null) {
                list.add(plainValue);
            }
        }
        return list;
    }

    /**
     * Copies the keys into a new list before the loop, and leaves out entries whose value converts
     * to null (UNDEFINED) instead of storing null for them.
     */
    public static HashMap toPlainMap(com.google.android.gms.internal.measurement.MapValue mapValue) {
        final HashMap hashMap = new HashMap();
        for (final Object next : new ArrayList(mapValue.members.keySet())) {
            final Object plainValue = toPlainValue(mapValue.get((String) next));
            if (plainValue != null) {
                hashMap.put(next, plainValue);
            }
        }
        return hashMap;
    }

    /**
     * Adds one to the "runtime.counter" value in the holder, with the sum passed through toInt32.
     * Once the total passes 1,000,000 it throws IllegalStateException before storing, so a count
     * stored here never exceeds that limit.
     */
    public static void incrementCounter(final DriverHolder driverHolder) {
        com.google.android.gms.internal.measurement.ScriptValue counter = driverHolder.get("runtime.counter");
        final double next = toInt32(counter.toNumber() + 1.0);
        if (next > 1000000.0) {
            throw new IllegalStateException("Instructions allowed exceeded");
        }
        driverHolder.set("runtime.counter", new com.google.android.gms.internal.measurement.NumberValue(next));
    }

    public static void requireNotNull(final String message, final Object value) {
        if (value != null) {
            return;
        }
        throw new NullPointerException(message);
    }

    /**
     * getBundle returns null for a missing key, a stored null or a value of another type, and all
     * three end in IllegalArgumentException.
     */
    public static final Bundle getRequiredBundle(final String key, final Bundle bundle) {
        final Bundle saved = bundle.getBundle(key);
        if (saved != null) {
            return saved;
        }
        throw new IllegalArgumentException(TextJoiner.surround("No valid saved state was found for the key '", key, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
    }

    /**
     * Returns the file itself when no file exists at that path. Otherwise it tries "name (1).ext"
     * through "name (999).ext" in the same folder and, if all of those exist, puts a random UUID
     * in the brackets. The extension is whatever follows the base name, so report.pdf gives
     * "report (1).pdf", archive.tar.gz gives "archive.tar (1).gz" and notes gives "notes (1)". No
     * file is created.
     */
    public static File uniqueFile(final File file) {
        if (!file.exists()) {
            return file;
        }
        final File parentFile = file.getParentFile();
        final String baseName = FilesKt.getNameWithoutExtension(file);
        final String name = file.getName();
        checks.NullChecks.checkNotNullExpressionValue("getName(...)", name);
        final String extension = StringsKt.substringAfter(name, baseName, "");
        int index = 1;
        while (index < 1000) {
            final File candidateFile = new File(parentFile, baseName + " (" + index + ")" + extension);
            if (!candidateFile.exists()) {
                return candidateFile;
            }
            ++index;
        }
        return new File(parentFile, baseName + " (" + UUID.randomUUID() + ")" + extension);
    }

    /**
     * The first test is an exact match, but candidates are compared against the set lowercased in
     * the default locale, so if "Photo (1).JPG" is present, "photo (1).jpg" is skipped too.
     */
    public static String uniqueFileName(final String desiredName, final Set existingNames) {
        checks.NullChecks.checkNotNullParameter("desireFileName", desiredName);
        if (!existingNames.contains(desiredName)) {
            return desiredName;
        }
        List lowerCaseNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(existingNames, 10));
        for (final String existingName : (Set<String>) existingNames) {
            final Locale locale = Locale.getDefault();
            checks.NullChecks.checkNotNullExpressionValue("getDefault(...)", locale);
            final String lowerCase = existingName.toLowerCase(locale);
            checks.NullChecks.checkNotNullExpressionValue("toLowerCase(...)", lowerCase);
            lowerCaseNames.add(lowerCase);
        }
        // Splits on every dot; only the last part becomes the extension and the rest are rejoined
        // with dots. So "a.b.c" gives base "a.b" and extension ".c", and a name with no dot has an
        // empty extension.
        final ArrayList parts = new ArrayList((Collection) kotlin.text.StringsKt.split(desiredName, new String[]{"."}, false, 0));
        String extension = "";
        if (parts.size() > 1) {
            extension = "." + kotlin.collections.CollectionsKt.removeLast(parts);
        }
        final String base = Joins.joinToString(parts, ".", null, null, null, 62);
        int index = 1;
        String candidate = extension;
        while (true) {
            // Tries indices 1 to 98, so "photo.jpg" becomes "photo (1).jpg", then "photo (2).jpg"
            // and so on. When all are taken the candidate is cleared and replaced by base +
            // "-Dup-(" + UUID + ")", with the extension appended after it.
            if (index < 99) {
                final String candidateName = TextJoiner.concat(candidate = base + " (" + index + ")", extension);
                final Locale locale = Locale.getDefault();
                checks.NullChecks.checkNotNullExpressionValue("getDefault(...)", locale);
                final String lowerCase2 = candidateName.toLowerCase(locale);
                checks.NullChecks.checkNotNullExpressionValue("toLowerCase(...)", lowerCase2);
                if (lowerCaseNames.contains(lowerCase2)) {
                    ++index;
                    continue;
                }
            }
            else {
                candidate = null;
            }
            if (candidate == null) {
                candidate = base + "-Dup-(" + UUID.randomUUID() + ")";
            }
            return TextJoiner.concat(candidate, extension);
        }
    }

    /**
     * For each given directory that exists, creates an empty file named init_<token>.tmp, using
     * one UUID token for all of them; entries whose parent is missing or is not a directory are
     * skipped. The created files are then scanned with a MediaScanBatch as callback, which
     * receives a fresh counter, the created list, the context and the forwarder.
     */
    public static void scanNewInitFiles(final Context context, final File[] array, final ProgressForwarder progressForwarder) {
        try {
            String token = UUID.randomUUID().toString();
            checks.NullChecks.checkNotNullExpressionValue("toString(...)", token);
            ArrayList<File> list = new ArrayList<File>(array.length);
            for (File file : array) {
                list.add(new File(file, TextJoiner.surround("init_", token, ".tmp")));
            }
            final File[] array2 = list.toArray(new File[0]);
            final ArrayList<File> list2 = new ArrayList<File>();
            for (File file : array2) {
                if (file.getParentFile() != null) {
                    File parentFile = file.getParentFile();
                    checks.NullChecks.checkNotNull(parentFile);
                    if (parentFile.exists()) {
                        File parentFile1 = file.getParentFile();
                        checks.NullChecks.checkNotNull(parentFile1);
                        if (parentFile1.isDirectory()) {
                            // createNewFile can throw IOException; the catch below passes it on
                            // unchanged through rethrow, so this method declares no checked
                            // exception.
                            file.createNewFile();
                            list2.add(file);
                        }
                    }
                }
            }
            AtomicInteger counter = new AtomicInteger(0);
            scanFiles(context, list2.toArray(new File[0]), new MediaScanBatch(counter, list2, context, progressForwarder));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Sends sn, hashKey and returnKey=false to the Firebase callable "apiv1_pub_keys" and returns
     * at once. The success and failure listeners run on the main thread and hand the outcome to
     * the auth callback through DispatchCallback and UploadCallback wrappers.
     */
    public static void fetchKeyAsync(final String sn, final String hashKey, final AuthRequestCallback authRequestCallback) {
        try {
            final Pair snPair = new Pair("sn", sn);
            final Pair hashKeyPair = new Pair("hashKey", hashKey);
            final Boolean returnKey = Boolean.FALSE;
            final HashMap map = MapsKt.hashMapOf(snPair, hashKeyPair, new Pair("returnKey", returnKey));
            final FirebaseFunctions settings = FirebaseFunctions.getInstance();
            final Task<HttpsCallableResult> result = settings.getHttpsCallable("apiv1_pub_keys").call(map);
            final DispatchCallback successCallback = new DispatchCallback(21, authRequestCallback);
            final Executor executor = TaskExecutors.MAIN_THREAD;
            result.addOnSuccessListener(executor, successCallback);
            final UploadCallback failureHandler = new UploadCallback(12, authRequestCallback);
            result.addOnFailureListener(executor, new DispatchCallback(22, failureHandler));
        }
        catch (Exception ex) {
            // An exception while building or starting the call is reported at once as d(false,
            // null, null, null) and does not propagate.
            authRequestCallback.d(Boolean.FALSE, null, null, null);
        }
    }

    public static void setTooltipText(final View view, final CharSequence text) {
        androidx.appcompat.widget.TooltipCompat.setTooltipText(view, text);
    }

    public static void updateElevationOffset(final View view, final com.google.android.material.shape.MaterialShapeDrawable drawable) {
        // Delegates to Material, which gives the drawable an elevation based on the view's
        // parents.
        com.google.android.material.shape.MaterialShapeUtils.setParentAbsoluteElevation(view, drawable);
    }

    /**
     * Splits a path into a root and its remaining name parts, using the platform separator. With
     * '/', "/usr/bin" gives root "/" and parts [usr, bin], "//host/share/dir" gives root
     * "//host/share/" and [dir], and "a/b" gives an empty root. With '\', "C:\dir" gives root
     * "C:\", and a bare "C:" is all root.
     */
    public static final FilePathComponents splitPath(final File file) {
        final String path = file.getPath();
        checks.NullChecks.checkNotNull(path);
        final char separatorChar = File.separatorChar;
        final int firstSeparator = path.indexOf(separatorChar, 0);
        int rootLength;
        if (firstSeparator == 0) {
            if (path.length() > 1 && path.charAt(1) == separatorChar) {
                // Root made of two leading separators plus the next two path parts
                final int hostEnd = path.indexOf(separatorChar, 2);
                // With no separator after the host, as in "//host", the root falls back to the
                // single leading separator.
                if (hostEnd >= 0) {
                    final int shareEnd = path.indexOf(separatorChar, hostEnd + 1);
                    if (shareEnd >= 0) {
                        rootLength = shareEnd + 1;
                    } else {
                        // With a host but no separator after the share, as in "//host/share", the
                        // whole path is the root and no parts remain.
                        rootLength = path.length();
                    }
                } else {
                    rootLength = 1;
                }
            } else {
                rootLength = 1;
            }
        } else if (firstSeparator > 0 && path.charAt(firstSeparator - 1) == ':') {
            rootLength = firstSeparator + 1;
        } else if (firstSeparator == -1 && kotlin.text.StringsKt.contains(path, ':', false)) {
            rootLength = path.length();
        } else {
            rootLength = 0;
        }
        final String root = path.substring(0, rootLength);
        checks.NullChecks.checkNotNullExpressionValue("substring(...)", root);
        final String rest = path.substring(rootLength);
        checks.NullChecks.checkNotNullExpressionValue("substring(...)", rest);
        List segments;
        if (rest.length() == 0) {
            segments = CollectionsKt.emptyList();
        }
        else {
            // Kotlin split keeps empty strings, so a trailing or doubled separator yields empty
            // File parts; for example "usr/" gives [usr, ""].
            final Iterable parts = (Iterable) kotlin.text.StringsKt.split(rest, new char[] { separatorChar }, false, 0);
            final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (final String part : (Iterable<String>) parts) {
                list.add(new File(part));
            }
            segments = list;
        }
        return new FilePathComponents(new File(root), segments);
    }

    /**
     * Throws the given throwable as is. The unchecked cast lets the compiler treat a checked
     * exception as T, so callers need no throws clause. The RuntimeException return type only lets
     * call sites write throw rethrow(t), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Converts each file to its absolute path and asks MediaScannerConnection to scan them all
     * with no MIME types given. The MediaScanListener gets a new counter, the callback and the
     * original files; the callback may be null, as scanPath passes it.
     */
    public static void scanFiles(final Context context, final File[] array, final kotlin.jvm.functions.Function3 callback) {
        checks.NullChecks.checkNotNullParameter("context", context);
        checks.NullChecks.checkNotNullParameter("files", array);
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        final ArrayList<String> list = new ArrayList<String>(array.length);
        for (int length = array.length, i = 0; i < length; ++i) {
            list.add(array[i].getAbsolutePath());
        }
        MediaScannerConnection.scanFile(context, (String[])list.toArray(new String[0]), null, new MediaScanListener(atomicInteger, callback, array));
    }

    /**
     * Reads n as an unsigned 32-bit count, so only 0 gives "0" and -1 means 4294967295 bytes. The
     * unit index is the floor of log base 1024, which reaches at most 3 (GB) in this range.
     * Example: 1536 gives index 1 and "1.5 KB", and 4294967295 is 3.99... GB, shown as "4 GB" by
     * the one-decimal pattern.
     */
    public static final String formatByteSize(final int n) {
        final long n2 = 0xFFFFFFFFL & n;
        if (n2 <= 0L) {
            return "0";
        }
        final String[] array = { "B", "KB", "MB", "GB", "TB", "EB" };
        final double n3 = n2;
        final int n4 = (int)(Math.log10(n3) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format(n3 / Math.pow(1024.0, n4)) + " " + array[n4];
    }

    /**
     * Compares n3 bytes of a, starting at n, with b, starting at n2; a count of zero or less
     * returns true. Both regions must lie inside their arrays, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final boolean regionEquals(final int n, final int n2, final int n3, final byte[] array, final byte[] array2) {
        checks.NullChecks.checkNotNullParameter("a", array);
        checks.NullChecks.checkNotNullParameter("b", array2);
        for (int i = 0; i < n3; ++i) {
            if (array[i + n] != array2[i + n2]) {
                return false;
            }
        }
        return true;
    }

    public static com.google.android.material.shape.CornerTreatment createInterpolator(final int n) {
        // Maps 1 to a cut corner and any other value, including 0, to a rounded corner.
        if (n != 0) {
            if (n != 1) {
                return new com.google.android.material.shape.RoundedCornerTreatment();
            }
            return new com.google.android.material.shape.CutCornerTreatment();
        }
        else {
            return new com.google.android.material.shape.RoundedCornerTreatment();
        }
    }

    public static final void resetViewTags(final View view) {
        checks.NullChecks.checkNotNullParameter("<this>", view);
        // Tells the pooling-container listeners of the view and all of its descendants that they are released.
        androidx.customview.poolingcontainer.PoolingContainer.callPoolingContainerOnRelease(view);
    }

    public static void scanPath(final Context context, final File file) {
        checks.NullChecks.checkNotNullParameter("context", context);
        // An existing directory with no entries gets a new init file from scanNewInitFiles, and
        // that file is what gets scanned. A directory whose listing returns null falls through to
        // the general path.
        if (file.isDirectory() && file.exists()) {
            final File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length == 0) {
                scanNewInitFiles(context, new File[] { file }, null);
                return;
            }
        }
        final ArrayList<File> list = new ArrayList<File>();
        collectFiles(context, file, list);
        // collectFiles adds every regular file and every empty subdirectory. If it found nothing,
        // for example for a path that does not exist, the path itself is scanned.
        if (!list.isEmpty()) {
            scanFiles(context, list.toArray(new File[0]), null);
            return;
        }
        scanFiles(context, new File[] { file }, null);
    }

    public static int getThemeResourceId(final Context context, final int n) {
        // Reads one attribute n from the platform activity animation style; -1 means the attribute
        // is absent there. The TypedArray is recycled before returning, as the API requires.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] { n });
        final int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    /**
     * Collects everything under the directory from BluetoothPermissions.getDirectory, including
     * empty subdirectories. It builds the DirectoryCleaner from that full list and its size, then
     * scans only the regular files with the cleaner as callback.
     */
    public static void scanCacheDirectory(final Context context, final Function2 action) {
        final File directory = BluetoothPermissions.getDirectory(context);
        final ArrayList<File> list = new ArrayList<File>();
        collectFiles(context, directory, list);
        final DirectoryCleaner callback = new DirectoryCleaner(action, list.size(), list, context);
        final ArrayList<Object> list2 = new ArrayList<Object>();
        final Iterator<File> iterator = list.iterator();
        while (iterator.hasNext()) {
            final File file = iterator.next();
            if (file.isFile()) {
                list2.add(file);
            }
        }
        scanFiles(context, list2.toArray(new File[0]), callback);
    }

    /**
     * Walks depth first. A regular file is added, and a directory with no entries is added itself.
     * A directory with entries is not added, only what lies under it. A path that is neither, or a
     * directory whose listing returns null, adds nothing. Results are appended to the caller's
     * list, so one list can gather several roots.
     */
    public static void collectFiles(final Context context, final File file, final ArrayList list) {
        checks.NullChecks.checkNotNullParameter("context", context);
        if (file.isFile()) {
            list.add(file);
        } else if (file.isDirectory()) {
            final File[] listFiles = file.listFiles();
            if (listFiles != null) {
                if (listFiles.length == 0) {
                    list.add(file);
                    return;
                }
                final Iterator iterator = ArrayIteratorKt.iterator(listFiles);
                while (iterator.hasNext()) {
                    final File file2 = (File)iterator.next();
                    checks.NullChecks.checkNotNull(file2);
                    collectFiles(context, file2, list);
                }
            }
        }
    }

    /**
     * Invokes the action with receiver and coroutine. A synchronous throw becomes a CompletedExceptionally,
     * so it goes through tryComplete like a returned value.
     */
    public static final Object runSuspendBlock(final ScopedTask coroutine, final ScopedTask receiver, final Function2 action) {
        try {
            Object result;
            try {
                // Checks that action can be cast to a two-argument function before it is invoked.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(action, 2);
                result = action.invoke(receiver, coroutine);
            }
            catch (Throwable t) {
                result = new CompletedExceptionally(t, false);
            }
            // COROUTINE_SUSPENDED means the block suspended; it is returned unchanged so the
            // caller suspends and the result arrives later.
            Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != outcome) {
                final Object state = coroutine.tryComplete(result);
                // If children still have to finish, the suspended marker is returned as well.
                // Otherwise a failed state throws its cause, and a normal state is unboxed into
                // the plain result.
                if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) state).cause;
                    }
                    outcome = JobSupportKt.unboxState(state);
                }
            }
            return outcome;
        }
        catch (Throwable t2) {
            throw rethrow(t2);
        }
    }
}
