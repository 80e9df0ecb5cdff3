/*
 * Collects many unrelated callback implementations in one class with no instance fields, reachable
 * through the shared primary and secondary instances or the mutable current slot. Most of the
 * logic is in the static helpers: fromJson and toJson convert between org.json values and plain
 * maps, lists and Longs, and toAndroidLogPriority maps java.util.logging levels for the two
 * EventBus log methods. The instance method parse turns a settings response into a LayoutParams.
 * The other interface methods are fixed answers or empty handlers, apart from card padding, module
 * selection and the flag lookup.
 */
package app.events;

import android.content.Context;
import android.util.Log;

import androidx.cardview.widget.CardView;

import app.dispatch.ComponentSource;
import app.dispatch.InstanceFactory;
import org.greenrobot.eventbus.Logger;
import app.hooks.HookListener;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import app.model.ConstantResourceProvider;
import app.model.JsonDeserializer;
import app.model.LayoutParams;
import app.model.ToggleOptions;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;
import android.graphics.drawable.Drawable;
import com.google.android.gms.dynamite.DynamiteModule;
import app.storage.StorageFailure;
import app.storage.StorageFailureHandler;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;
import app.text.TextJoiner;
import app.time.TimeSource;
import app.ui.UiListener;


import com.google.android.gms.internal.measurement.FlagSupplier;
import com.google.android.gms.internal.measurement.FlagGroup;
import com.google.android.gms.internal.measurement.MeasurementFlag;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation of several small callbacks: JSON conversion, EventBus
 * logging, settings parsing and card shadow padding.
 */
public final class CompositeHelper implements ValueSupplier, SuccessContinuation, TimeSource,
        UiListener, JsonDeserializer, StorageFailureHandler, HookListener, Logger,
        MenuPresenter.Callback, VersionPolicy, InstanceFactory {

    /**
     * Both shared instances are created once in the static initializer; current starts as null
     * until something assigns it.
     */
    public static final CompositeHelper primary;
    public static final CompositeHelper secondary;
    public static CompositeHelper current;

    static {
        primary = new CompositeHelper();
        secondary = new CompositeHelper();
    }

    /**
     * Only when the padding changed: CardView's public setter stores it in the background and
     * applies the shadow padding (cardview keeps its drawable and padding helpers package-private).
     */
    public void setCardPadding(CardView wrapper, float value) {
        Drawable drawableWrapper = wrapper.getBackground();
        CardView cardView = wrapper;
        // Both flags are captured before the elevation changes so they can be re-applied unchanged
        // right after it.
        boolean useCompat = cardView.getUseCompatPadding();
        boolean preventCollision = cardView.getPreventCornerOverlap();
        // Skipped when the elevation already equals value, so an unchanged value causes no redraw;
        // on this path the background must be non-null.
        if (value != cardView.getMaxCardElevation()) {
            cardView.setMaxCardElevation(value);
            cardView.setUseCompatPadding(useCompat);
            cardView.setPreventCornerOverlap(preventCollision);
            // Setting the bounds to their current value and then invalidating makes the background
            // drawable redraw with the new elevation.
            drawableWrapper.setBounds(drawableWrapper.getBounds());
            drawableWrapper.invalidateSelf();
        }
        // Without compat padding the wrapper carries no shadow inset, so all four sides are
        // cleared to zero.
        if (!cardView.getUseCompatPadding()) {
            wrapper.setPadding(0, 0, 0, 0);
            return;
        }
        // Reads back the values the card now holds.
        Drawable drawableWrapper2 = wrapper.getBackground();
        float value2 = cardView.getMaxCardElevation();
        float value3 = cardView.getRadius();
        boolean preventCollision2 = cardView.getPreventCornerOverlap();
        // The shadow padding the card applied; CardView.setPadding itself does nothing.
        int paddingHorizontal = cardView.getPaddingLeft() - cardView.getContentPaddingLeft();
        // Only the left and top insets are measured and then mirrored to right and bottom. For
        // example, paddingLeft 20 with contentPaddingLeft 8 gives 12 on both horizontal sides.
        int paddingVertical = cardView.getPaddingTop() - cardView.getContentPaddingTop();
        wrapper.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    @Override
    public Object get() {
        // Returns the shared measurement flag's current value, unboxed and then boxed again into a
        // new Boolean.
        FlagGroup flags = (FlagGroup) FlagSupplier.INSTANCE.holder.group;
        boolean enabled = (Boolean) MeasurementFlag.SHARED.get();
        return new Boolean(enabled);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean z) {
    }

    @Override
    public SelectionResult selectModule(Context context, String moduleId, IVersions versions) throws DynamiteModule.LoadingException {
        // The value from zza is stored as localVersion, and any non-zero value picks selection -1
        // without querying zzb. Only when it is zero is zzb asked, with true as its last argument.
        // A non-zero answer picks selection 1, and when both are zero the selection stays as the
        // new SelectionResult set it.
        SelectionResult selection = new SelectionResult();
        int localVersion = versions.zza(context, moduleId);
        selection.localVersion = localVersion;
        if (localVersion != 0) {
            selection.selection = -1;
            return selection;
        }
        int remoteVersion = versions.zzb(context, moduleId, true);
        selection.remoteVersion = remoteVersion;
        if (remoteVersion != 0) {
            selection.selection = 1;
        }
        return selection;
    }

    @Override
    public void onStateChanged(int i, int i2, int i3, boolean z) {
    }

    @Override
    public void onSignal() {
    }

    @Override
    public void log(Level level, String message) {
        // Level.OFF messages are dropped; every other level is printed under the EventBus tag at
        // the priority from toAndroidLogPriority.
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", message);
        }
    }

    @Override
    public long now() {
        // Wall-clock milliseconds since the epoch, so values can jump if the device clock is
        // changed.
        return System.currentTimeMillis();
    }

    @Override
    public Object create(ComponentSource container) {
        return AnalyticsConnectorRegistrar.zza(container);
    }

    @Override
    public Object handleFailure(StorageFailure failure) {
        // Never returns: the failure is rethrown as is, checked or not, and the throw keyword only
        // lets the method compile without a return value.
        throw throwUnchecked(failure);
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void onValue(String str, long value) {
    }

    @Override
    public void onRegionChanged(int i, int i2, int i3, int i4) {
    }

    @Override
    public Task then(Object obj) {
        // Ignores the incoming value and always yields an already completed task holding TRUE, so
        // a chained continuation succeeds immediately.
        return com.google.android.gms.tasks.Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        return false;
    }

    @Override
    public void log(Level level, String message, Throwable th) {
        if (level != Level.OFF) {
            // The stack trace goes after a newline so the message itself stays on the first logged
            // line.
            String text = message + "\n" + Log.getStackTraceString(th);
            Log.println(toAndroidLogPriority(level), "EventBus", text);
        }
    }

    @Override
    public LayoutParams parse(JsmIconRunnable runnable, JSONObject response) throws JSONException {
        response.optInt("settings_version", 0);
        // Defaults when a key is absent: a cache of 3600 seconds, an upload rate of 10.0 per
        // minute, a backoff base of 1.2 and a backoff step of 60 seconds.
        int cacheDurationSeconds = response.optInt("cache_duration", 3600);
        double devDataCollectionRateMs = response.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double devDataCollectionBackoff = response.optDouble("on_demand_backoff_base", 1.2);
        int devDataUploadRateStep = response.optInt("on_demand_backoff_step_duration_seconds", 60);
        ConstantResourceProvider sessionData;
        // The session object is optional. Without it an empty object is read instead, so the
        // exception event limit falls back to 8 either way.
        if (response.has("session")) {
            JSONObject field = response.getJSONObject("session");
            int maxCustomExceptionEvents = field.optInt("max_custom_exception_events", 8);
            sessionData = new ConstantResourceProvider(maxCustomExceptionEvents);
        } else {
            JSONObject feature = new JSONObject();
            int maxCustomExceptionEvents = feature.optInt("max_custom_exception_events", 8);
            sessionData = new ConstantResourceProvider(maxCustomExceptionEvents);
        }
        // Unlike session, features is required: getJSONObject throws JSONException when it is
        // missing, which aborts the whole parse.
        JSONObject launcherResponse = response.getJSONObject("features");
        // Report collection defaults to on; ANR and build id collection default to off.
        boolean areCrashlyticsCollectionEnabled = launcherResponse.optBoolean("collect_reports", true);
        boolean isANRReportingEnabled = launcherResponse.optBoolean("collect_anrs", false);
        boolean areBuildIdsGenerated = launcherResponse.optBoolean("collect_build_ids", false);
        ToggleOptions toggleData = new ToggleOptions(areCrashlyticsCollectionEnabled, isANRReportingEnabled, areBuildIdsGenerated);
        // An explicit expires_at wins. Otherwise the expiry is now plus the cache duration,
        // multiplied as a long so large durations cannot overflow int; for example, 3600 seconds
        // gives now + 3,600,000 ms.
        long configCreationTimestamp = response.has("expires_at") ? response.optLong("expires_at") : (cacheDurationSeconds * 1000L) + System.currentTimeMillis();
        return new LayoutParams(configCreationTimestamp, sessionData, toggleData, devDataCollectionRateMs, devDataCollectionBackoff, devDataUploadRateStep);
    }

    /**
     * Buckets the level's integer value into Android Log priorities: below 500 (FINER, FINEST)
     * gives VERBOSE 2, 500 to 799 (FINE, CONFIG) DEBUG 3, 800 to 899 (INFO) INFO 4, 900 to 999
     * (WARNING) WARN 5, and 1000 or more (SEVERE) ERROR 6. For example, Level.WARNING has value
     * 900, fails the checks against 800 and 900, passes the one against 1000 and gives 5.
     */
    public static int toAndroidLogPriority(Level level) {
        int priority = level.intValue();
        if (priority < 800) {
            if (priority < 500) {
                return 2;
            }
            return 3;
        }
        if (priority < 900) {
            return 4;
        }
        if (priority < 1000) {
            return 5;
        }
        return 6;
    }

    /**
     * Recursively turns an org.json value into plain Java: numbers, strings and booleans pass
     * through, objects become HashMaps, arrays become ArrayLists and JSONObject.NULL becomes null;
     * any other type throws IllegalArgumentException.
     */
    public static Object fromJson(Object json) {
        if (json == null) {
            return null;
        }
        if (json instanceof Number) {
            return json;
        }
        if (json instanceof String) {
            return json;
        }
        if (json instanceof Boolean) {
            return json;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            // An object tagged as a protobuf Int64Value or UInt64Value wrapper decodes to a Long
            // from its string value, so {"@type": ".../google.protobuf.Int64Value", "value": "42"}
            // gives 42L, and a non-numeric value throws IllegalArgumentException. An object with
            // any other @type is decoded as an ordinary map that keeps its @type key.
            if (object.has("@type")) {
                String type = object.optString("@type");
                String value = object.optString("value");
                if ("type.googleapis.com/google.protobuf.Int64Value".equals(type)) {
                    try {
                        return Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(TextJoiner.concat("Invalid Long format:", value));
                    }
                }
                if ("type.googleapis.com/google.protobuf.UInt64Value".equals(type)) {
                    try {
                        return Long.parseLong(value);
                    } catch (NumberFormatException e2) {
                        throw new IllegalArgumentException(TextJoiner.concat("Invalid Long format:", value));
                    }
                }
            }
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = object.opt(k);
                map.put(k, fromJson(v));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray jsonArray = (JSONArray) json;
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Object object = jsonArray.opt(i);
                list.add(fromJson(object));
            }
            return list;
        }
        // Reached only by JSONObject.NULL or an unsupported type: the sentinel maps to null and
        // anything else is rejected.
        if (json != JSONObject.NULL) {
            throw new IllegalArgumentException("Object cannot be decoded from JSON: " + json);
        }
        return null;
    }

    /**
     * Works as the inverse of fromJson: null and JSONObject.NULL become JSONObject.NULL, maps
     * become JSONObjects and lists become JSONArrays, converted element by element.
     */
    public static Object toJson(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return JSONObject.NULL;
        }
        // Long is tested before the general Number case so that it is wrapped as an Int64Value
        // object with a decimal string. For example, 5L gives {"@type":
        // ".../google.protobuf.Int64Value", "value": "5"}, which fromJson turns back into 5L;
        // other numbers stay raw.
        if (value instanceof Long) {
            JSONObject json = new JSONObject();
            try {
                json.put("@type", "type.googleapis.com/google.protobuf.Int64Value");
                json.put("value", String.valueOf(((Number) value).longValue()));
                return json;
            } catch (JSONException e) {
                throw new RuntimeException("Error encoding Long.", e);
            }
        }
        if ((value instanceof Number) || (value instanceof String) || (value instanceof Boolean) || (value instanceof JSONObject) || (value instanceof JSONArray)) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Object k : ((Map) value).keySet()) {
                // Every key must be a String; the first non-String key aborts the conversion with
                // IllegalArgumentException.
                if (!(k instanceof String)) {
                    throw new IllegalArgumentException("Object keys must be strings.");
                }
                Object jsonObj = toJson(((Map) value).get(k));
                try {
                    json.put((String) k, jsonObj);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray jsonArray = new JSONArray();
            for (Object v : (List) value) {
                jsonArray.put(toJson(v));
            }
            return jsonArray;
        }
        if (value instanceof JSONObject) {
            JSONObject json = new JSONObject();
            JSONObject jsonObj = (JSONObject) value;
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (k == null) {
                    throw new IllegalArgumentException("Object keys cannot be null.");
                }
                Object jsonVal = toJson(jsonObj.opt(k));
                try {
                    json.put(k, jsonVal);
                } catch (JSONException e2) {
                    throw new RuntimeException(e2);
                }
            }
            return json;
        }
        if (!(value instanceof JSONArray)) {
            throw new IllegalArgumentException("Object cannot be encoded in JSON: " + value);
        }
        JSONArray jsonArray = new JSONArray();
        JSONArray source = (JSONArray) value;
        int length = source.length();
        for (int i = 0; i < length; i++) {
            jsonArray.put(toJson(source.opt(i)));
        }
        return jsonArray;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged even when it is
        // a checked exception; the RuntimeException return type exists only so that callers can
        // write throw before the call.
        throw (T) thrown;
    }

}
