/*
 * Serves three unrelated roles, chosen by the constructor, and the same fields hold different
 * things in each. As a kotlinx.serialization JSON writer it prints structures through a Composer.
 * writeSeparator sets commas, colons and number quoting by write mode, and one writer per mode is
 * kept in the shared childEncoders array. As a download queue it takes UploadEntry items one at a
 * time; each response handler calls downloadNext again, and an empty queue closes the dialog and
 * reports TRUE. As a profile helper it opens assets, posts results on an executor and keeps
 * SDK-dependent version bytes in mode. Methods cast fields to their own role's types, so they
 * generally throw on an instance built for another role.
 */
package app.upload;

import com.github.kittinunf.fuel.core.FuelManager;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.requests.CancellableRequest;
import com.github.kittinunf.fuel.core.requests.DownloadRequest;

import kotlin.jvm.functions.Function2;

import kotlinx.serialization.json.internal.Composer;
import kotlinx.serialization.json.internal.StreamingJsonEncoder;

import app.core.AppHelpers;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonClassDiscriminator;

import kotlinx.serialization.json.internal.WriteMode;
import kotlinx.serialization.json.internal.WriteModeKt;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

import kotlinx.serialization.SerializationStrategy;

import ipc.stub.LiteMessageException;

import auth.session.AuthDialogController;

import app.config.AppConfigHolder;

import app.transmit.SpaceChooserBackHandler;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback;
import kotlinx.serialization.descriptors.StructureKind;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import dialogs.ProgressDialog;

public final class FileDownloader {
    /**
     * A Composer in the JSON role, the Activity for UI posts in the download role, and the
     * Executor in the profile role.
     */
    public final Object target;
    /**
     * The Json instance, the download root directory, or the profile's file, depending on the
     * constructor.
     */
    public final Object json;
    /**
     * This writer's WriteMode, an empty list in the download role, or the profile version bytes,
     * which are null on SDKs below 24.
     */
    public final Serializable mode;
    /**
     * In the JSON role, an array of writers indexed by WriteMode ordinal and shared by nested
     * writers. In the download role it is read as the completion handler and may be null.
     */
    public Object childEncoders;

    /**
     * The JSON configuration in the JSON role; in the download role it is replaced by each newly
     * enqueued request.
     */
    public Object config;

    /**
     * A pending class discriminator key that the next beginStructure writes, the server address in
     * the download role, or a string in the profile role.
     */
    public String discriminator;

    /**
     * The value paired with the pending key, the download token, or the profile diagnostics
     * callback.
     */
    public Object discriminatorValue;

    /**
     * When true, the next number is written as a quoted string, as JSON map keys need. In the
     * download role, a true value makes downloadNext stop the queue.
     */
    public boolean forceQuoting;

    public FileDownloader(Composer composer, Json json, WriteMode mode, FileDownloader[] childEncoders) {
        Intrinsics.checkNotNullParameter(composer, "composer");
        Intrinsics.checkNotNullParameter(json, "json");
        this.target = composer;
        this.json = json;
        this.mode = mode;
        this.childEncoders = childEncoders;
        this.config = json.getConfiguration();
        // Registers this writer in the shared slot for its mode, so beginStructure can hand it out
        // again for nested structures of that mode.
        int ordinal = mode.ordinal();
        if (childEncoders != null) {
            FileDownloader jsonEncoder = childEncoders[ordinal];
            if (jsonEncoder != null || jsonEncoder != this) {
                childEncoders[ordinal] = this;
            }
        }
    }

    public FileDownloader beginStructure(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Json json = (Json) this.json;
        // switchMode chooses the write mode for the descriptor's kind, and that mode's begin
        // character opens the structure.
        WriteMode selectMode = WriteModeKt.switchMode(json, descriptor);
        char c = selectMode.begin;
        Composer connectionBlocker = (Composer) this.target;
        connectionBlocker.print(c);
        connectionBlocker.indent();
        // A discriminator parked by encodeSerializableValue is written as the first key of the new
        // structure and then cleared, so it appears only once. With no parked value, the
        // descriptor's serial name is used.
        String str = this.discriminator;
        if (str != null) {
            String str2 = (String) this.discriminatorValue;
            if (str2 == null) {
                str2 = descriptor.getSerialName();
            }
            connectionBlocker.nextItem();
            encodeString(str);
            connectionBlocker.print(':');
            encodeString(str2);
            this.discriminator = null;
            this.discriminatorValue = null;
        }
        // The same mode continues with this writer. Otherwise a writer already registered for that
        // mode is reused, or a new one is built, which registers itself.
        if ((WriteMode) this.mode == selectMode) {
            return this;
        }
        FileDownloader[] jsonEncoderArr = (FileDownloader[]) this.childEncoders;
        if (jsonEncoderArr != null) {
            FileDownloader jsonEncoder = jsonEncoderArr[selectMode.ordinal()];
            if (jsonEncoder != null) {
                return jsonEncoder;
            }
        }
        return new FileDownloader(connectionBlocker, json, selectMode, jsonEncoderArr);
    }

    /**
     * Starts the download of the next queued entry. When the queue is empty or forceQuoting is
     * set, it instead closes the dialog and reports completion. The response handler calls back
     * here with index + 1, so downloads run strictly one after another.
     */
    public void downloadNext(int index, int total, LinkedList linkedList, ProgressDialog progressDialog) {
        Method httpMethod = Method.GET;
        // poll removes the head of the queue and returns null once it is empty, which ends the
        // chain.
        UploadEntry uploadEntry = (UploadEntry) linkedList.poll();
        if (!this.forceQuoting && uploadEntry != null) {
            File file = (File) this.json;
            File[] listFiles = new File(file, uploadEntry.dirName).listFiles();
            Set existingNames;
            // listFiles is null when the entry's folder does not exist yet; an empty name set is
            // used then.
            if (listFiles != null) {
                ArrayList arrayList = new ArrayList(listFiles.length);
                for (File file2 : listFiles) {
                    arrayList.add(file2.getName());
                }
                existingNames = CollectionsKt.toMutableSet(arrayList);
            } else {
                existingNames = new LinkedHashSet();
            }
            // The name is chosen against the files already in the entry's folder under the root,
            // so an earlier download is not overwritten.
            String uniqueFileName = AppHelpers.uniqueFileName(uploadEntry.baseName, existingNames);
            File file3 = new File(file, uploadEntry.dirName);
            if (!file3.exists()) {
                file3.mkdirs();
            }
            File file4 = new File(file3, uniqueFileName);
            AppConfigHolder appConfigHolder = AppConfigHolder.INSTANCE;
            // The string form of the entry's path is passed as the request path to the shared
            // FuelManager.
            String fileId = uploadEntry.path.toString();
            Intrinsics.checkNotNullExpressionValue(fileId, "toString(...)");
            appConfigHolder.getClass();
            FuelManager configStore = appConfigHolder.store;
            configStore.getClass();
            Intrinsics.checkNotNullParameter(httpMethod, "method");
            Request request = configStore.request(httpMethod, fileId, null);
            // The download call is cached on the request under a fixed key
            Map features = request.getEnabledFeatures();
            String featureKey = DownloadRequest.Companion.getFEATURE();
            Object call = features.get(featureKey);
            if (call == null) {
                call = DownloadRequest.Companion.enableFor(request);
                features.put(featureKey, call);
            }
            DownloadRequest asyncCall = (DownloadRequest) call;
            // Every response is written to file4, the path chosen above, whatever the server
            // sends.
            Function2 fileDestination = (response, fileRequest) -> file4;
            asyncCall.fileDestination(fileDestination);
            // Progress goes through UiThreadCallback, carrying this entry's index and the total.
            UiThreadCallback progressCallback = new UiThreadCallback(this, index, total, progressDialog, 0);
            DownloadRequest delegate = asyncCall;
            delegate.getClass();
            // Calling response enqueues the request. The handler gets the entry, the file and the
            // queue, so it can clean up or continue.
            CancellableRequest enqueue = delegate.progress((Function2) progressCallback).response(new DownloadResultHandler(this, uploadEntry, file4, index, total, linkedList, progressDialog));
            // Keeps the handle of the request now in flight.
            this.config = enqueue;
            Intrinsics.checkNotNull(enqueue);
            // Gives the request a timeout of 3000 ms.
            enqueue.getRequest().getExecutionOptions().setTimeoutInMillisecond(3000);
            return;
        }
        // Reached when the queue is empty or forceQuoting is set; kind 3 closes the dialog on the
        // UI thread.
        DialogRunnable dialogRunnable = new DialogRunnable(progressDialog, 3);
        ((Activity) this.target).runOnUiThread(dialogRunnable);
        SpaceChooserBackHandler spaceChooserBackHandler = (SpaceChooserBackHandler) this.childEncoders;
        if (spaceChooserBackHandler != null) {
            // Sends TRUE here, while the response handler sends FALSE on an error.
            spaceChooserBackHandler.i(Boolean.TRUE);
        }
    }

    /**
     * Writes what must come before element index, chosen by this writer's mode ordinal: 1 for
     * plain list items, 2 for map entries, 3 for the two-slot form, and any other for an object
     * key followed by a colon.
     */
    public void writeSeparator(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        int ordinal = ((WriteMode) this.mode).ordinal();
        boolean quoteNext = true;
        Composer connectionBlocker = (Composer) this.target;
        if (ordinal != 1) {
            if (ordinal == 2) {
                if (!connectionBlocker.getWritingFirst()) {
                    // In a map, even indexes are keys and odd indexes are values. A key after the
                    // first gets a comma and keeps quoting on; a value gets ': ' and quoting off.
                    // So a map from 1 to 2 writes {"1": 2}.
                    if (index % 2 == 0) {
                        connectionBlocker.print(',');
                        connectionBlocker.nextItem();
                    } else {
                        connectionBlocker.print(':');
                        connectionBlocker.space();
                        quoteNext = false;
                    }
                    this.forceQuoting = quoteNext;
                    return;
                }
                this.forceQuoting = true;
                connectionBlocker.nextItem();
                return;
            }
            if (ordinal != 3) {
                // The object form writes a comma unless this is the first element, then the quoted
                // element name, a colon and a space.
                if (!connectionBlocker.getWritingFirst()) {
                    connectionBlocker.print(',');
                }
                connectionBlocker.nextItem();
                Json json = (Json) this.json;
                Intrinsics.checkNotNullParameter(json, "json");
                JsonNamesMapKt.namingStrategy(descriptor, json);
                encodeString(descriptor.getElementName(index));
                connectionBlocker.print(':');
                connectionBlocker.space();
                return;
            }
            // In the two-slot form, index 0 turns quoting on without writing anything, and index 1
            // gets ', ' with quoting off; no colon is written.
            if (index == 0) {
                this.forceQuoting = true;
            }
            if (index == 1) {
                connectionBlocker.print(',');
                connectionBlocker.space();
                this.forceQuoting = false;
                return;
            }
            return;
        }
        // List items only get a comma between them before nextItem.
        if (!connectionBlocker.getWritingFirst()) {
            connectionBlocker.print(',');
        }
        connectionBlocker.nextItem();
    }


    public void encodeInt(int value) {
        // With forceQuoting set, as for a map key, 5 is written as "5"; otherwise as the bare
        // digits 5.
        if (this.forceQuoting) {
            encodeString(String.valueOf(value));
        } else {
            ((Composer) this.target).writer.write(String.valueOf((long) value));
        }
    }

    public void encodeLong(long value) {
        if (this.forceQuoting) {
            encodeString(String.valueOf(value));
        } else {
            ((Composer) this.target).writer.write(String.valueOf(value));
        }
    }

    public void encodeLongElement(SerialDescriptor descriptor, int index, long value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        writeSeparator(descriptor, index);
        encodeLong(value);
    }

    public void encodeNull() {
        Composer connectionBlocker = (Composer) this.target;
        connectionBlocker.getClass();
        Intrinsics.checkNotNullParameter("null", "v");
        connectionBlocker.writer.write("null");
    }

    public void encodeNullableElement(SerialDescriptor descriptor, int index, SerializationStrategy serializationStrategy, Object obj) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(serializationStrategy, "serializer");
        // A null element is skipped entirely, name included, unless explicitNulls is on.
        if (obj == null && !((JsonConfiguration) this.config).getExplicitNulls()) {
            return;
        }
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(serializationStrategy, "serializer");
        writeSeparator(descriptor, index);
        // A nullable serializer handles null itself; with a non-null serializer, a null becomes
        // the literal null.
        if (serializationStrategy.getDescriptor().isNullable()) {
            encodeSerializableValue(serializationStrategy, obj);
        } else if (obj == null) {
            encodeNull();
        } else {
            encodeSerializableValue(serializationStrategy, obj);
        }
    }

    public void encodeSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy serializationStrategy, Object obj) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(serializationStrategy, "serializer");
        writeSeparator(descriptor, index);
        encodeSerializableValue(serializationStrategy, obj);
    }

    public void encodeSerializableValue(SerializationStrategy serializationStrategy, Object obj) {
        String str;
        Intrinsics.checkNotNullParameter(serializationStrategy, "serializer");
        Json jsonInstance = (Json) this.json;
        JsonConfiguration jsonConfiguration = jsonInstance.getConfiguration();
        jsonConfiguration.getClass();
        // The discriminator mode's ordinal decides the key. Ordinals 0 and 2 give none. Ordinal 1
        // gives a key only for class or object kinds, taken from a JsonClassDiscriminator
        // annotation or else the configured default. Any other ordinal throws.
        int ordinal = jsonConfiguration.getClassDiscriminatorMode().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new LiteMessageException(0);
                }
                str = null;
            } else {
                SerialKind kind = serializationStrategy.getDescriptor().getKind();
                if (Intrinsics.areEqual(kind, StructureKind.CLASS.INSTANCE) || Intrinsics.areEqual(kind, StructureKind.OBJECT.INSTANCE)) {
                    SerialDescriptor descriptor = serializationStrategy.getDescriptor();
                    Intrinsics.checkNotNullParameter(descriptor, "<this>");
                    Iterator it = descriptor.getAnnotations().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Annotation next = (Annotation) it.next();
                            if (next instanceof JsonClassDiscriminator) {
                                str = ((JsonClassDiscriminator) next).discriminator();
                                break;
                            }
                        } else {
                            str = jsonInstance.getConfiguration().getClassDiscriminator();
                            break;
                        }
                    }
                } else {
                    str = null;
                }
            }
        } else {
            str = null;
        }
        // Parks the key and the serializer's serial name in fields, to be read by a later
        // beginStructure on this writer.
        if (str != null) {
            String serialName = serializationStrategy.getDescriptor().getSerialName();
            this.discriminator = str;
            this.discriminatorValue = serialName;
        }
        // The value itself is written by a fresh StreamingJsonEncoder that shares this composer
        // and mode, with no writer cache.
        new StreamingJsonEncoder((Composer) this.target, jsonInstance, (WriteMode) this.mode, null).encodeSerializableValue(serializationStrategy, obj);
    }

    /**
     * Writes the value quoted and escaped through the composer.
     */
    public void encodeString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Composer connectionBlocker = (Composer) this.target;
        connectionBlocker.getClass();
        Intrinsics.checkNotNullParameter(value, "value");
        connectionBlocker.printQuoted(value);
    }

    public void encodeStringElement(SerialDescriptor descriptor, int index, String str) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(str, "value");
        writeSeparator(descriptor, index);
        encodeString(str);
    }

    public void endStructure(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        WriteMode writeMode = (WriteMode) this.mode;
        Composer connectionBlocker = (Composer) this.target;
        connectionBlocker.getClass();
        // Moves to a new item only if something was written, then closes with the mode's end
        // character.
        connectionBlocker.nextItemIfNotFirst();
        connectionBlocker.print(writeMode.end);
    }

    /**
     * Opens an asset through its file descriptor and returns null when that fails. The callback
     * gets DIAGNOSTIC_PROFILE_IS_COMPRESSED only when the exception message mentions compressed.
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException exception) {
            String message = exception.getMessage();
            if (message != null && message.contains("compressed")) {
                ((DiagnosticsCallback) this.discriminatorValue).onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
            }
            return null;
        }
    }

    public void dispatchOnExecutor(int code, Serializable serializable) {
        // The callback runs on the executor stored in target, not on the caller's thread.
        Runnable executionTask = () -> ((DiagnosticsCallback) this.discriminatorValue).onResultReceived(code, serializable);
        ((Executor) this.target).execute(executionTask);
    }

    public boolean shouldEncodeElementDefault(SerialDescriptor descriptor) {
        JsonConfiguration jsonConfiguration = (JsonConfiguration) this.config;
        jsonConfiguration.getClass();
        // Always false, so elements equal to their defaults are left out. config must be non-null,
        // or the getClass call throws.
        return false;
    }

    /**
     * Download-queue role: target is the Activity used for UI posts, discriminator the server's
     * address, discriminatorValue the token, and json the root directory; mode holds an empty list.
     */
    public FileDownloader(Activity activity, String baseUrl, String token, File file) {
        this.target = activity;
        this.discriminator = baseUrl;
        this.discriminatorValue = token;
        this.json = file;
        // childEncoders and config start null and forceQuoting starts false, so the queue runs.
        // Completion is reported only if a handler is later placed in childEncoders.
        this.mode = new ArrayList();
    }

    /**
     * Profile role: target is the executor for results, discriminatorValue the diagnostics
     * callback, discriminator the given string, and json the file.
     */
    public FileDownloader(AssetManager assetManager, Executor executor, DiagnosticsCallback fallbackHandler, String str, File file) {
        this.forceQuoting = false;
        this.target = executor;
        this.discriminatorValue = fallbackHandler;
        this.discriminator = str;
        this.json = file;
        int sdk = Build.VERSION.SDK_INT;
        // Picks the profile format version that matches the running SDK
        byte[] version = null;
        // On SDKs below 24, mode stays null. All SDKs from 31 up share one array, and 24 to 30
        // fall into four groups: 24–25, 26, 27 and 28–30.
        if (sdk >= 24) {
            if (sdk >= 31) {
                version = new byte[]{'0', '1', '5', 0};
            } else {
                switch (sdk) {
                    case 24:
                    case 25:
                        version = new byte[]{'0', '0', '1', 0};
                        break;
                    case 26:
                        version = new byte[]{'0', '0', '5', 0};
                        break;
                    case 27:
                        version = new byte[]{'0', '0', '9', 0};
                        break;
                    case 28:
                    case 29:
                    case 30:
                        version = new byte[]{'0', '1', '0', 0};
                        break;
                    default:
                        break;
                }
            }
        }
        this.mode = version;
    }
}
