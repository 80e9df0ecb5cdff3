/*
 * Holds one payload object chosen by its constructor and exposes it through many callback,
 * provider and writer interfaces. The payload can be shared preferences, a little-endian byte
 * buffer, a consent map, a content provider client, a crash controller, a charset and so on. Each
 * method casts payload to the one type it needs, so a method must be called only on an instance
 * built with the matching constructor; otherwise the cast throws ClassCastException. The static
 * helpers compute protobuf-style varint and UTF-8 sizes and encode UTF-8, and the buffer writers
 * use them to emit tagged, length-delimited fields.
 */
package auth.session;

import app.events.LogEventTask;
import app.events.AppComponentBase;
import app.events.ConsentType;
import app.events.LogChannel;
import app.events.Logger;
import app.events.Checks;
import app.events.EventListener;
import app.events.MeasurementComponent;
import app.events.MeasurementContext;
import app.events.ConsentSource;

import com.github.kittinunf.fuel.core.Deserializable;
import com.github.kittinunf.fuel.core.Response;

import app.core.TaskUtils;
import app.core.UncaughtExceptionTask;
import app.core.CrashController;
import app.core.BreadcrumbHandler;
import app.core.BreadcrumbTask;
import app.core.CrashSession;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import compat.ContentInfoAccess;
import compat.ProviderQuery;

import futures.CollectorAdapter;
import futures.Completer;
import futures.CompleterResolver;

import storage.EventStoreDatabase;


import holders.ValueHolder;

import providers.OptionsHolder;

import config.ServiceOptions;

import functions.CompleterCallback;

import state.StateHolder;

import runtime.ParameterChecks;

import lang.Unit;

import coroutines.CoroutineSingletons;

import continuations.Continuation;

import flows.ValueCollector;
import flows.ValueFlow;

import encoders.JsonEncoderConfig;
import encoders.JsonEncoderContext;

import listeners.MeasurementEventListener;

import text.TextViewHelper;

import settings.AppSettings;
import settings.SettingsProvider;

import breadcrumbs.BreadcrumbSource;

import app.callback.AnalyticsEventReceiver;

import scrolling.FlingTarget;

import inject.InstanceProvider;

import lazy.LazyValue;

import components.ComponentProvider;

import deferred.DeferredProvider;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.datastore.preferences.protobuf.OutOfSpaceException;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.internal.measurement.RegisterListenerTask;
import com.google.android.gms.internal.measurement.ListenerWrapper;
import com.google.android.gms.internal.measurement.MeasurementClient;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method checks kind before casting payload, so pairing the constructor with the interface that
 * is used is up to the caller.
 */
public final class TaskWrapper implements EventListener, BreadcrumbSource, AnalyticsEventReceiver, SuccessContinuation, Deserializable, FlingTarget, ContentInfoAccess, ProviderQuery, InstanceProvider, ValueFlow, CompleterResolver, LazyValue, ComponentProvider {
	
	
	/**
	 * Set by every constructor; only get, toString and the int constructor's switch read it.
	 */
	public final int kind;
	
	/**
	 * Mutable: registerBreadcrumbHandler replaces it after construction, and the kind-7
	 * constructor leaves it null.
	 */
	public Object payload;
	
	
	/**
	 * Stores the pair without checks; static factories such as createCollectionItem use it.
	 */
	public TaskWrapper (int kind, Object payload) {
		
		this.kind = kind;
		this.payload = payload;
		
	}
	
	
	/**
	 * Wraps the first newLimit bytes of data for the field writers: position starts at 0 and limit
	 * is newLimit, so any write past newLimit fails. Byte order affects only multi-byte puts, and
	 * the writers here put single bytes or byte arrays.
	 */
	public TaskWrapper (byte[] data, int newLimit) {
		
		kind = 25;
		
		ByteBuffer buffer = ByteBuffer.wrap (data, 0, newLimit);
		payload = buffer;
		buffer.order (ByteOrder.LITTLE_ENDIAN);
		
	}
	
	
	public TaskWrapper (int kind) {
		
		this.kind = kind;
		// Kinds 7, 11 and 17 get special payloads; every other kind, including 3, gets an empty
		// consent map that setConsentStatus and setConsentFromCode can fill and toString can
		// render.
		switch (kind) {
			case 7:
				return;
			case 11:
				payload = new ValueHolder (14);
				return;
			case 17:
				payload = new ConcurrentHashMap<> (16);
				return;
			default:
				payload = new EnumMap<> (ConsentType.class);
				return;
		}
		
	}
	
	
	public TaskWrapper (MeasurementComponent component) {
		
		kind = 4;
		Objects.requireNonNull (component);
		payload = component;
		
	}
	
	
	public TaskWrapper (Checks checks) {
		
		kind = 6;
		Objects.requireNonNull (checks);
		payload = checks;
		
	}
	
	
	public TaskWrapper (EnumMap map) {
		
		kind = 3;
		// Copies into a fresh map so later setConsent calls never write into the caller's map;
		// EnumMap.putAll throws ClassCastException for keys of another enum type.
		EnumMap consents = new EnumMap<> (ConsentType.class);
		payload = consents;
		consents.putAll (map);
		
	}
	
	
	public TaskWrapper (Context context) {
		
		kind = 0;
		
		ParameterChecks.checkNotNull ("context", context);
		
		// Mode 0 is private mode; the later save methods all write to this same preferences
		// object.
		SharedPreferences sharedPreferences = context.getSharedPreferences ("auth", 0);
		payload = sharedPreferences;
		
		// The __timestamp__ entry is deleted and committed synchronously during construction,
		// before any save method can run.
		SharedPreferences.Editor editor = sharedPreferences.edit ();
		editor.remove ("__timestamp__");
		editor.commit ();
		
	}
	
	
	public TaskWrapper (Charset charset) {
		
		kind = 10;
		ParameterChecks.checkNotNull ("charset", charset);
		payload = charset;
		
	}
	
	
	public TaskWrapper (Context hostContext, String first, String second) {
		
		kind = 13;
		payload = hostContext;
		
	}
	
	
	public TaskWrapper (boolean paramBoolean) {
		
		kind = 26;
		
		payload = new AtomicBoolean (paramBoolean);
		
	}
	
	
	public TaskWrapper (TextView view) {
		
		kind = 27;
		payload = new TextViewHelper (view);
		
	}
	
	
	public TaskWrapper (Context context, Uri uri) {
		
		kind = 14;
		// acquireUnstableContentProviderClient returns null when no provider matches the uri;
		// close and query both check for that null.
		payload = context.getContentResolver ().acquireUnstableContentProviderClient (uri);
		
	}
	
	
	public TaskWrapper (ContentInfo info) {
		
		kind = 15;
		Objects.requireNonNull (info);
		payload = info;
		
	}
	
	
	public static TaskWrapper createCollectionItem (boolean selected, int rowIndex, int columnIndex, int rowSpan, int columnSpan) {
		// The arguments are reordered because obtain takes rowIndex, rowSpan, columnIndex,
		// columnSpan, heading, selected; heading is always false here.
		return new TaskWrapper (16, AccessibilityNodeInfo.CollectionItemInfo.obtain (rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
		
	}
	
	
	public static int computeStringFieldSize (int fieldNumber, String text) {
		
		// Total is tag varint plus length varint plus UTF-8 bytes; for field 1 and "héllo", that
		// is 1 + 1 + 6 = 8 bytes.
		int tagSize = computeTagSize (fieldNumber);
		int utf8Len = utf8Length (text);
		return computeUInt32Size (utf8Len) + utf8Len + tagSize;
		
	}
	
	
	public static int computeTagSize (int fieldNumber) {
		// The shift leaves three low bits for the wire type, so field 16 becomes 128 and needs two
		// bytes.
		return computeUInt32Size (fieldNumber << 3);
		
	}
	
	
	public static int computeUInt32Size (int value) {
		
		// Each test asks whether any bit above 7, 14, 21 or 28 is set; 300 fails the first mask
		// but fits in 14 bits, giving 2. A negative int has its top bits set and always takes 5
		// bytes.
		if ((value & ~0x7F) == 0) {
			return 1;
		}
		if ((value & ~0x3FFF) == 0) {
			return 2;
		}
		if ((~0x1FFFFF & value) == 0) {
			return 3;
		}
		if ((value & 0xF0000000) == 0) {
			return 4;
		}
		return 5;
		
	}
	
	
	public static int computeUInt64Size (long value) {
		
		// Same seven-bit steps up to 56 bits, then 9 bytes if bit 63 is clear; a negative long
		// takes the full 10 bytes.
		if ((~0x7FL & value) == 0) {
			return 1;
		}
		if ((~0x3FFFL & value) == 0) {
			return 2;
		}
		if ((~0x1FFFFFL & value) == 0) {
			return 3;
		}
		if ((~0xFFFFFFFL & value) == 0) {
			return 4;
		}
		if ((~0x7FFFFFFFFL & value) == 0) {
			return 5;
		}
		if ((~0x3FFFFFFFFFFL & value) == 0) {
			return 6;
		}
		if ((~0x1FFFFFFFFFFFFL & value) == 0) {
			return 7;
		}
		if ((~0xFFFFFFFFFFFFFFL & value) == 0) {
			return 8;
		}
		if ((value & 0x8000000000000000L) == 0) {
			return 9;
		}
		return 10;
		
	}
	
	
	public static void encodeUtf8IntoBuffer (String text, ByteBuffer byteBuffer) {
		
		// Writes text as UTF-8 at the buffer's position and advances the position past the written
		// bytes; an unpaired surrogate throws IllegalArgumentException.
		if (byteBuffer.isReadOnly ()) {
			throw new ReadOnlyBufferException ();
		}
		int i = 0;
		if (byteBuffer.hasArray ()) {
			try {
				byte[] bArr = byteBuffer.array ();
				// Absolute array indexes: arrayOffset plus position is the first writable slot,
				// and adding the remaining count gives the exclusive limit.
				int arrayOffset = byteBuffer.arrayOffset () + byteBuffer.position ();
				int limit = byteBuffer.remaining () + arrayOffset;
				int length = text.length ();
				// Copy the leading ASCII run directly
				for (; i < length; i++) {
					int index = i + arrayOffset;
					if (index >= limit) {
						break;
					}
					char charAt = text.charAt (i);
					if (charAt >= 128) {
						break;
					}
					bArr[index] = (byte) charAt;
				}
				int writeIndex;
				// Every character was ASCII and fitted, so the end index follows directly from the
				// length.
				if (i == length) {
					writeIndex = arrayOffset + length;
				} else {
					writeIndex = arrayOffset + i;
					for (; i < length; i++) {
						char charAt = text.charAt (i);
						// One to four bytes per character, chosen by code unit range, and each
						// form is used only when that many bytes are still free before limit.
						if (charAt < 128 && writeIndex < limit) {
							bArr[writeIndex] = (byte) charAt;
							writeIndex++;
						} else if (charAt < 2048 && writeIndex <= limit - 2) {
							// The byte cast keeps the low eight bits, so OR-ing 960 yields a
							// 110xxxxx lead byte; é (233) becomes 0xC3 0xA9.
							bArr[writeIndex] = (byte) ((charAt >>> 6) | 960);
							bArr[writeIndex + 1] = (byte) ((charAt & 63) | 128);
							writeIndex += 2;
						} else if ((charAt < 55296 || 57343 < charAt) && writeIndex <= limit - 3) {
							// Likewise OR-ing 480 leaves a 1110xxxx lead byte after the cast,
							// followed by two 10xxxxxx continuation bytes.
							bArr[writeIndex] = (byte) ((charAt >>> 12) | 480);
							bArr[writeIndex + 1] = (byte) (((charAt >>> 6) & 63) | 128);
							bArr[writeIndex + 2] = (byte) ((charAt & 63) | 128);
							writeIndex += 3;
						} else {
							// Any character that did not fit in the branches above lands here, so
							// lack of room always throws; the catch below turns it into
							// BufferOverflowException.
							if (writeIndex > limit - 4) {
								throw new ArrayIndexOutOfBoundsException (new StringBuilder (37).append ("Failed writing ").append (charAt).append (" at index ").append (writeIndex).toString ());
							}
							// A high surrogate followed by its low half becomes one four-byte
							// sequence, and both UTF-16 units are consumed.
							int next = i + 1;
							if (next != text.length ()) {
								char lowSurrogate = text.charAt (next);
								if (Character.isSurrogatePair (charAt, lowSurrogate)) {
									int codePoint = Character.toCodePoint (charAt, lowSurrogate);
									bArr[writeIndex] = (byte) ((codePoint >>> 18) | 240);
									bArr[writeIndex + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
									bArr[writeIndex + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
									bArr[writeIndex + 3] = (byte) ((codePoint & 63) | 128);
									writeIndex += 4;
									i = next;
									continue;
								}
								// A surrogate at the end of the text or without a matching low
								// half is rejected instead of written.
								i = next;
							}
							i--;
							throw new IllegalArgumentException (new StringBuilder (39).append ("Unpaired surrogate at index ").append (i).toString ());
						}
					}
				}
				((Buffer) byteBuffer).position (writeIndex - byteBuffer.arrayOffset ());
				return;
			} catch (ArrayIndexOutOfBoundsException e) {
				BufferOverflowException bufferOverflowException = new BufferOverflowException ();
				bufferOverflowException.initCause (e);
				throw bufferOverflowException;
			}
		}
		// Buffers without an accessible array are encoded with relative puts, which throw
		// BufferOverflowException on their own; the array branch always returns or throws, so i is
		// still 0 here.
		int utf16Length = text.length ();
		for (; i < utf16Length; i++) {
			int charAt = text.charAt (i);
			if (charAt >= 128) {
				if (charAt >= 2048) {
					if (charAt >= 55296 && 57343 >= charAt) {
						int next = i + 1;
						if (next != text.length ()) {
							char lowSurrogate = text.charAt (next);
							if (Character.isSurrogatePair ((char) charAt, lowSurrogate)) {
								int codePoint = Character.toCodePoint ((char) charAt, lowSurrogate);
								byteBuffer.put ((byte) ((codePoint >>> 18) | 240));
								byteBuffer.put ((byte) (((codePoint >>> 12) & 63) | 128));
								byteBuffer.put ((byte) (((codePoint >>> 6) & 63) | 128));
								byteBuffer.put ((byte) ((codePoint & 63) | 128));
								i = next;
								continue;
							}
							i = next;
						}
						i--;
						throw new IllegalArgumentException (new StringBuilder (39).append ("Unpaired surrogate at index ").append (i).toString ());
					}
					byteBuffer.put ((byte) ((charAt >>> 12) | 480));
					byteBuffer.put ((byte) (((charAt >>> 6) & 63) | 128));
					byteBuffer.put ((byte) ((charAt & 63) | 128));
					continue;
				}
				byteBuffer.put ((byte) ((charAt >>> 6) | 960));
				// Two-byte case: the lead byte was put above, and the continuation byte falls
				// through to the shared put below.
				charAt = (charAt & 63) | 128;
			}
			byteBuffer.put ((byte) charAt);
		}
		
	}
	
	
	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
		// The cast to T is erased at run time, so the throwable leaves unchanged whatever its
		// checked type; the RuntimeException return type lets callers write throw rethrow(...).
		throw (T) thrown;
		
	}
	
	
	public static String serializeEventParams (String eventName, Bundle bundle) throws JSONException {
		
		// Produces {"name": eventName, "parameters": {...}} from every bundle key; JSONObject.put
		// throws JSONException for values it rejects, such as NaN or infinite doubles.
		JSONObject jSONObject = new JSONObject ();
		JSONObject jSONObject2 = new JSONObject ();
		for (String str : bundle.keySet ()) {
			jSONObject2.put (str, bundle.get (str));
		}
		jSONObject.put ("name", eventName);
		jSONObject.put ("parameters", jSONObject2);
		return jSONObject.toString ();
		
	}
	
	
	public static int utf8Length (String text) {
		
		int strLength = text.length ();
		int i = 0;
		while (i < strLength && text.charAt (i) < 128) {
			i++;
		}
		// Starts from the UTF-16 length and adds one per unit in 128..2047 and two per unit at
		// 2048 or above. (127 - c) >>> 31 is 1 exactly when c exceeds 127. For "aé€": 3 + 1 + 2 =
		// 6.
		int asciiAndUtf8Length = strLength;
		while (i < strLength) {
			char charAt = text.charAt (i);
			if (charAt < 2048) {
				asciiAndUtf8Length += ((127 - charAt) >>> 31);
				i++;
			} else {
				int length = text.length ();
				while (i < length) {
					char charAt2 = text.charAt (i);
					if (charAt2 < 2048) {
						asciiAndUtf8Length += ((127 - charAt2) >>> 31);
					} else {
						asciiAndUtf8Length += 2;
						if (55296 <= charAt2 && charAt2 <= 57343) {
							// codePointAt returns a supplementary code point only for a high
							// surrogate followed by a low one; the extra i++ skips the low half,
							// so a pair counts 2 + 2 = 4 bytes.
							if (Character.codePointAt (text, i) >= 65536) {
								i++;
							} else {
								throw new IllegalArgumentException (new StringBuilder (39).append ("Unpaired surrogate at index ").append (i).toString ());
							}
						}
					}
					i++;
				}
				break;
			}
		}
		// The total can only drop below the UTF-16 length if the int sum wrapped around, and the
		// message adds 2^32 back to show the real size.
		if (asciiAndUtf8Length >= strLength) {
			return asciiAndUtf8Length;
		}
		throw new IllegalArgumentException (new StringBuilder (54).append ("UTF-8 length does not fit in int: ").append (4294967296L + ((long) asciiAndUtf8Length)).toString ());
		
	}
	
	
	public void saveApiKeyUpdateHash (String value) {
		
		// Needs the preferences constructor; commit writes synchronously, so the value is stored
		// when the method returns.
		SharedPreferences.Editor edit = ((SharedPreferences) payload).edit ();
		edit.putString ("__api_pub_rsa_key_update_hash__", value);
		edit.commit ();
		
	}
	
	
	@Override
	public boolean startFling (float f) {
		
		// Zero velocity returns false and leaves scrolling alone; otherwise a running fling is
		// cancelled before the new one starts with the velocity truncated to int.
		if (f != 0.0f) {
			stopFling ();
			((NestedScrollView) payload).fling ((int) f);
			return true;
		} else {
			return false;
		}
		
	}
	
	
	@Override
	public void close () {
		
		// Releases the client from the Context-and-Uri constructor; a null client, meaning no
		// provider, is skipped.
		ContentProviderClient contentProviderClient = (ContentProviderClient) payload;
		if (contentProviderClient != null) {
			contentProviderClient.release ();
		}
		
	}
	
	
	@Override
	public ClipData getClip () {
		return ((ContentInfo) payload).getClip ();
		
	}
	
	
	@Override
	public Object deserialize (Response response) {
		
		ParameterChecks.checkNotNull ("response", response);
		// Reads the whole body and decodes it with the charset from the Charset constructor.
		byte[] bytes = response.body ().toByteArray ();
		return new String (bytes, (Charset) payload);
		
	}
	
	
	@Override
	public int getFlags () {
		return ((ContentInfo) payload).getFlags ();
		
	}
	
	
	@Override
	public Cursor query (Uri uri, String[] projection, String[] queryArgs) {
		
		// queryArgs fill the fixed selection "query = ?". Null is returned when there is no client
		// or the remote call throws RemoteException, so callers must handle null.
		ContentProviderClient client = (ContentProviderClient) payload;
		if (client == null) {
			return null;
		}
		try {
			return client.query (uri, projection, "query = ?", queryArgs, null, null);
		} catch (RemoteException e) {
			Log.w ("FontsProvider", "Unable to query the content provider", e);
			return null;
		}
		
	}
	
	
	@Override
	public Object get () {
		// Kind 23 builds a new event store from the context in its ValueHolder on each call; every
		// other kind reads options from an OptionsHolder and returns their config after a null
		// check.
		switch (kind) {
			case 23:
				{
					Context context = (Context) ((ValueHolder) payload).value;
					int intValue = Integer.valueOf (EventStoreDatabase.SCHEMA_VERSION);
					return new EventStoreDatabase (intValue, context, "com.google.android.datatransport.events");
				}
			default:
				{
					ServiceOptions options = (ServiceOptions) ((OptionsHolder) payload).value;
					ParameterChecks.checkNotNull ("options", options);
					return options.config;
				}
		}
	}
	
	
	@Override
	public ContentInfo getWrapped () {
		return (ContentInfo) payload;
		
	}
	
	
	@Override
	public Object attachCompleter (Completer completer) {
		// Delegates to the stored callback and returns its result unchanged.
		return ((CompleterCallback) payload).invoke (completer);
		
	}
	
	
	@Override
	public void registerBreadcrumbHandler (BreadcrumbHandler breadcrumbHandler) {
		
		// Replaces whatever payload held, and onAnalyticsEvent reads the handler from here later;
		// level 3 is Log.DEBUG.
		payload = breadcrumbHandler;
		if (Log.isLoggable ("FirebaseCrashlytics", 3)) {
			Log.d ("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
		}
		
	}
	
	
	@Override
	public int getSource () {
		return ((ContentInfo) payload).getSource ();
		
	}
	
	
	@Override
	public float getScrollFactor () {
		
		NestedScrollView nestedScrollView = (NestedScrollView) payload;
		// The view's context supplies the scaled vertical scroll factor, which is returned
		// negated.
		float f = -android.view.ViewConfiguration.get (nestedScrollView.getContext ()).getScaledVerticalScrollFactor ();
		return f;
		
	}
	
	
	@Override
	public void stopFling () {
		((NestedScrollView) payload).smoothScrollBy (0, 0); // replaces the running fling with an empty scroll
		
	}
	
	
	public void saveAuthInformation (String apiKey) {
		
		// A null value is stored as the empty string rather than removing the entry.
		SharedPreferences.Editor edit = ((SharedPreferences) payload).edit ();
		if (apiKey == null) {
			apiKey = "";
		}
		edit.putString ("__auth_information__", apiKey);
		edit.commit ();
		
	}
	
	
	public void saveLastAuthSuccessTime (long paramLong) {
		
		SharedPreferences.Editor edit = ((SharedPreferences) payload).edit ();
		// Committed synchronously like the other save methods.
		edit.putLong ("__last_auth_success_time__", paramLong);
		edit.commit ();
		
	}
	
	
	@Override
	public Task then (Object obj) {
		
		// Null settings only log a warning and complete with null, without sending anything.
		if (((AppSettings) obj) == null) {
			Log.w ("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
			return Tasks.forResult (null);
		}
		StateHolder holder = (StateHolder) payload;
		// The controller must be initialised before the cached reports are sent on the common
		// worker and reportActionSource is completed.
		CrashController.ensureInitialized ((CrashController) holder.state);
		CrashController controller = (CrashController) holder.state;
		controller.reportManager.sendReports (controller.workers.commonWorker, null);
		controller.reportActionSource.setResult (null);
		return Tasks.forResult (null);
		
	}
	
	
	public void handleUncaughtException (SettingsProvider settingsProvider, Thread thread, Throwable th) {
		
		CrashController controller = (CrashController) payload;
		// Locking the controller makes concurrent crashes from different threads run one at a
		// time.
		synchronized (controller) {
			String l2 = new StringBuilder ().append ("Handling uncaught exception \"").append (th).append ("\" from thread ").append (thread.getName ()).toString ();
			if (Log.isLoggable ("FirebaseCrashlytics", 3)) {
				Log.d ("FirebaseCrashlytics", l2, null);
			}
			TaskUtils.checkNotMainThread ();
			long l = System.currentTimeMillis ();
			// The task is stamped with the current time and the calling thread then blocks on it;
			// a timeout or other failure is only logged, so the method returns normally.
			Task task = controller.workers.commonWorker.submitTask (new UncaughtExceptionTask (controller, l, th, thread, settingsProvider));
			try {
				TaskUtils.await (task);
			} catch (TimeoutException unused) {
				Log.e ("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
			} catch (Exception e2) {
				Log.e ("FirebaseCrashlytics", "Error handling uncaught exception", e2);
			}
		}
		
	}
	
	
	@Override
	public Object collect (ValueCollector collector, Continuation continuation) {
		
		// Delegates to the state holder, passes the suspension marker through so the caller
		// suspends, and otherwise returns Unit whatever the holder produced.
		CollectorAdapter adapter = new CollectorAdapter (0, collector);
		Object obj = ((StateHolder) payload).collect (adapter, continuation);
		if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return obj;
		}
		return Unit.INSTANCE;
		
	}
	
	
	@Override
	public void onAnalyticsEvent (String eventName, Bundle bundle) {
		
		BreadcrumbHandler breadcrumbHandler = (BreadcrumbHandler) payload;
		// Does nothing until a handler is registered. Event "login" with {method: "pw"} becomes
		// "$A$:{"name":"login","parameters":{"method":"pw"}}", timed from the session start and
		// queued on the session's worker.
		if (breadcrumbHandler != null) {
			try {
				String jsonEvent = new StringBuilder ("$A$:").append (serializeEventParams (eventName, bundle)).toString ();
				CrashSession session = breadcrumbHandler.session;
				long eventTime = System.currentTimeMillis () - session.startTime;
				session.workers.commonWorker.submit (new BreadcrumbTask (session, eventTime, jsonEvent, 0));
			} catch (JSONException unused) {
				Log.w ("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
			}
		}
		
	}
	
	
	public String encodeToJson (Object value) {
		
		StringWriter writer = new StringWriter ();
		try {
			JsonEncoderConfig config = (JsonEncoderConfig) payload;
			// A fresh encoder context is built on each call from the stored config, so calls share
			// no writer state.
			JsonEncoderContext encoderContext = new JsonEncoderContext (writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
			encoderContext.add (value);
			encoderContext.finish ();
			encoderContext.jsonWriter.flush ();
		} catch (IOException ignored) {
			// Whatever was written before the failure is returned
		}
		return writer.toString ();
		
	}
	
	
	@Override
	public String toString () {
		switch (kind) {
			case 3:
				{
					// Renders "1" and then one source code per ConsentType in declaration order,
					// with absent entries as UNSET, so the length is one more than the number of
					// consent types.
					StringBuilder sb = new StringBuilder ("1");
					for (ConsentType consentType : ConsentType.values ()) {
						ConsentSource source = (ConsentSource) ((EnumMap) payload).get (consentType);
						if (source == null) {
							source = ConsentSource.UNSET;
						}
						sb.append (source.code);
					}
					return sb.toString ();
				}
			case 15:
				return "ContentInfoCompat{" + (ContentInfo) payload + "}";
			default:
				return super.toString ();
		}
	}
	
	
	public void registerEventListener (MeasurementEventListener listener) {
		
		MeasurementClient client = (MeasurementClient) payload;
		ArrayList listeners = client.listeners;
		ListenerWrapper wrapper;
		// Under the list's lock, a listener already present (equals against each pair's first
		// element) is rejected; otherwise it is recorded with its wrapper, and it stays recorded
		// whichever path registers it below.
		synchronized (listeners) {
			for (int i = 0; i < listeners.size (); i++) {
				if (listener.equals (((Pair) listeners.get (i)).first)) {
					Log.w ("FA", "OnEventListener already registered.");
					return;
				}
			}

			wrapper = new ListenerWrapper (listener);
			listeners.add (new Pair (listener, wrapper));
		}

		// Registration is tried directly on the calling thread first. If there is no client.service or
		// the call fails, it is handed to client.execute instead.
		if (client.service != null) {
			try {
				if (false) {
					throw (RemoteException) null;
				}
				client.service.registerOnMeasurementEventListener (wrapper);
				return;
			} catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException unused) {
				Log.w ("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
			}
		}
		client.execute (new RegisterListenerTask (client, wrapper));

	}
	
	
	public void flushCrashData () {
		((DeferredProvider) payload).target.flush ();
		
	}
	
	
	public void writeStringField (int trackType, String mimeType) {
		
		// Writes tag with wire type 2, then a varint byte length, then the UTF-8 bytes.
		try {
			ByteBuffer buffer = (ByteBuffer) payload;
			writeTag (trackType, 2);
			try {
				// A UTF-16 unit takes at most three UTF-8 bytes, so if the character count and
				// three times it need the same prefix width, that width is known before encoding.
				// "abc" gives 1 and 1; 50 characters give 1 and 2.
				int widthEstimate = computeUInt32Size (mimeType.length ());
				int heightEstimate = computeUInt32Size (mimeType.length () * 3);
				if (widthEstimate == heightEstimate) {
					int oldPosition = buffer.position ();
					if (buffer.remaining () >= widthEstimate) {
						// The text is encoded after a gap of the prefix width; then the real byte
						// count is written into the gap and the position moved back to the end.
						int prefixSize = oldPosition + widthEstimate;
						((Buffer) buffer).position (prefixSize);
						encodeUtf8IntoBuffer (mimeType, buffer);
						int endPosition = buffer.position ();
						((Buffer) buffer).position (oldPosition);
						writeUInt32 ((endPosition - oldPosition) - widthEstimate);
						((Buffer) buffer).position (endPosition);
						return;
					}
					// Not even the length prefix fits.
					throw new OutOfSpaceException (oldPosition + widthEstimate, buffer.limit ());
				}
				// Widths differ, so the exact UTF-8 length is counted first and written before the
				// bytes.
				writeUInt32 (utf8Length (mimeType));
				encodeUtf8IntoBuffer (mimeType, buffer);
			} catch (BufferOverflowException e) {
				// An overflow while encoding is reported as OutOfSpaceException at the position
				// where it happened.
				OutOfSpaceException invalidWireType = new OutOfSpaceException (buffer.position (), buffer.limit ());
				invalidWireType.initCause (e);
				throw invalidWireType;
			}
		} catch (Throwable thrown) {
			// Lets the checked OutOfSpaceException leave this method even though the method does not declare it.
			throw rethrow (thrown);
		}
		
	}
	
	
	public void writeByteArrayField (byte[] value, int trackType) throws OutOfSpaceException {
		
		// Parameter order is value then field number, the reverse of writeStringField. Tag and
		// length are written before the space check, so they remain in the buffer if the bytes do
		// not fit.
		writeTag (trackType, 2);
		writeUInt32 (value.length);
		int valueLength = value.length;
		ByteBuffer buffer = (ByteBuffer) payload;
		if (buffer.remaining () >= valueLength) {
			buffer.put (value, 0, valueLength);
		} else {
			throw new OutOfSpaceException (buffer.position (), buffer.limit ());
		}
		
	}
	
	
	public void writeRawByte (int value) throws OutOfSpaceException {
		
		// Every varint byte passes through here, so lack of room always surfaces as
		// OutOfSpaceException with the current position and limit.
		byte b = (byte) value;
		ByteBuffer buffer = (ByteBuffer) payload;
		if (buffer.hasRemaining ()) {
			buffer.put (b);
		} else {
			throw new OutOfSpaceException (buffer.position (), buffer.limit ());
		}
		
	}
	
	
	public void writeUInt32 (int value) throws OutOfSpaceException {
		
		// Emits seven bits at a time, low bits first, with the high bit set on every byte but the
		// last; 300 becomes 0xAC 0x02. The unsigned shift ends a negative value after five bytes.
		while ((value & -128) != 0) {
			writeRawByte ((value & 127) | 128);
			value >>>= 7;
		}
		writeRawByte (value);
		
	}
	
	
	public void writeTag (int fieldNumber, int wireType) throws OutOfSpaceException {
		// Field 1 with wire type 2 gives 10, which fits in a single byte.
		writeUInt32 (fieldNumber << 3 | wireType);
		
	}
	
	
	public void setConsentFromCode (ConsentType consentType, int code) {
		
		// Codes map as follows: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to
		// INITIALIZATION, and any other value to UNSET.
		ConsentSource direct = ConsentSource.UNSET;
		if (code != -30) {
			if (code != -20) {
				if (code != -10) {
					if (code != 0) {
						if (code == 30) {
							direct = ConsentSource.INITIALIZATION;
						} else {
							direct = ConsentSource.UNSET;
						}
					} else {
						direct = ConsentSource.API;
					}
				} else {
					direct = ConsentSource.MANIFEST;
				}
			} else {
				direct = ConsentSource.API;
			}
		} else {
			direct = ConsentSource.TCF;
		}
		((EnumMap) payload).put (consentType, direct);
		
	}
	
	
	public void setConsentStatus (ConsentType consentType, ConsentSource status) {
		((EnumMap) payload).put (consentType, status);
		
	}
	
	
	public void writeUInt64 (long value) throws OutOfSpaceException {
		
		// Same loop on 64 bits; a negative value takes ten bytes.
		while ((value & -128) != 0) {
			writeRawByte ((((int) value) & 127) | 128);
			value >>>= 7;
		}
		writeRawByte ((int) value);
		
	}
	
	
	@Override
	public void onEvent (String origin, String name, Bundle bundle) {
		
		// TextUtils.isEmpty also accepts null. Such events are dropped, with an error logged only
		// when a context exists; others are posted to the scheduler as a LogEventTask that carries
		// this wrapper.
		if (TextUtils.isEmpty (origin)) {
			MeasurementContext measurementContext = ((Checks) payload).context;
			if (measurementContext != null) {
				Logger logger = measurementContext.logger;
				MeasurementContext.checkInitialized (logger);
				logger.error.logWithArg ("AppId not known when logging event", name);
			}
			return;
		}
		((Checks) payload).getScheduler ().post (new LogEventTask (this, origin, name, bundle));
		
	}
	
	
	public void dispatchLogEvent (int type, String message, List content, boolean debugEnabled, boolean logEnabled) {
		
		LogChannel logSink;
		// type 1 selects debug, 2 the error channels, 4 verbose, 5 the warning channels, and
		// anything else info. Among error and warning channels, debugEnabled picks the service
		// channel, then a false logEnabled picks the local one, else the plain one.
		int params = type - 1;
		MeasurementComponent component = (MeasurementComponent) payload;
		if (params != 0) {
			if (params != 1) {
				if (params == 3) {
					Logger t = component.context.logger;
					MeasurementContext.checkInitialized (t);
					logSink = t.verbose;
				} else if (params != 4) {
					Logger t2 = component.context.logger;
					MeasurementContext.checkInitialized (t2);
					logSink = t2.info;
				} else if (debugEnabled) {
					Logger t3 = component.context.logger;
					MeasurementContext.checkInitialized (t3);
					logSink = t3.serviceWarning;
				} else if (!logEnabled) {
					Logger t4 = component.context.logger;
					MeasurementContext.checkInitialized (t4);
					logSink = t4.localWarning;
				} else {
					Logger t5 = component.context.logger;
					MeasurementContext.checkInitialized (t5);
					logSink = t5.warning;
				}
			} else if (debugEnabled) {
				Logger t6 = component.context.logger;
				MeasurementContext.checkInitialized (t6);
				logSink = t6.serviceError;
			} else if (!logEnabled) {
				Logger t7 = component.context.logger;
				MeasurementContext.checkInitialized (t7);
				logSink = t7.localError;
			} else {
				Logger t8 = component.context.logger;
				MeasurementContext.checkInitialized (t8);
				logSink = t8.error;
			}
		} else {
			Logger t9 = component.context.logger;
			MeasurementContext.checkInitialized (t9);
			logSink = t9.debug;
		}
		// One to three items are passed as arguments, and the two-item call puts the message last.
		// Zero or more than three items log the message alone.
		int paramCount = content.size ();
		if (paramCount != 1) {
			if (paramCount != 2) {
				if (paramCount != 3) {
					logSink.log (message);
				} else {
					logSink.logWithThreeArgs (message, content.get (0), content.get (1), content.get (2));
				}
			} else {
				logSink.logWithTwoArgs (content.get (0), content.get (1), message);
			}
		} else {
			logSink.logWithArg (message, content.get (0));
		}
		
	}
}
