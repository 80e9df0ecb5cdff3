/*
 * Client-side binder stub for the descriptor given in the constructor. Each method obtains a
 * request parcel, writes its arguments in a fixed order and transacts with a numeric code. Methods
 * without a result use transactAndDiscard. Methods with a result use transactQuietly, read the
 * reply with the matching CREATOR or reader, then recycle the reply. Argument order and
 * transaction code together form the contract with the service, so neither may change unless the
 * receiving side changes with it.
 */
package app.events;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.BinderParcels;

import java.util.ArrayList;
import java.util.List;

import ipc.stub.InterfaceProxy;

public final class MeasurementServiceProxy extends InterfaceProxy implements MeasurementServiceInterface {

    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder,"com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final void resetAnalyticsData(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        // Code 25 carries only the callback, as do codes 27, 18, 20, 4, 6 and 26 below.
        transactAndDiscard(data, 25);
    }

    @Override
    public final void setConditionalProperty(long timestamp, String name, String className, String packageName) {
        Parcel data = obtainRequest();
        // Order is long, then three strings; the receiver must read them in this order under code
        // 10.
        data.writeLong(timestamp);
        data.writeString(name);
        data.writeString(className);
        data.writeString(packageName);
        transactAndDiscard(data, 10);
    }

    @Override
    public final void logEvent(EventParcel eventParcel, ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        // The event is written before the callback; logUserProperty (code 2) follows the same
        // order.
        BinderParcels.writeTyped(data, eventParcel);
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 1);
    }

    @Override
    public final void setDefaultEventParameters(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 27);
    }

    @Override
    public final byte[] getEventBundleBytes(EventParcel eventParcel, String packageName) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, eventParcel);
        data.writeString(packageName);
        // The byte array is read before the reply is recycled, so the returned array does not
        // depend on the parcel.
        Parcel reply = transactQuietly(data, 9);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void endSession(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 18);
    }

    @Override
    public final List getConditionalUserProperties(String packageName, String origin, String prefix) {
        Parcel data = obtainRequest();
        data.writeString(null);
        data.writeString(origin);
        data.writeString(prefix);
        // The reply is decoded as a list of ConfigParcel, like code 16 further down.
        Parcel reply = transactQuietly(data, 17);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConfigParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setupSession(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 20);
    }

    @Override
    public final List getUserProperties(String packageName, String origin, String prefix, boolean includeAll) {
        Parcel data = obtainRequest();
        data.writeString(null);
        data.writeString(origin);
        data.writeString(prefix);
        ClassLoader classLoader = BinderParcels.CLASS_LOADER;
        // The boolean travels as an int, 1 for true and 0 for false.
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = transactQuietly(data, 15);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void startSession(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 4);
    }

    @Override
    public final List getUserPropertiesByName(String origin, String prefix, boolean includeAll, ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        data.writeString(origin);
        data.writeString(prefix);
        ClassLoader classLoader = BinderParcels.CLASS_LOADER;
        data.writeInt(includeAll ? 1 : 0);
        BinderParcels.writeTyped(data, serviceCallback);
        // Here the callback follows the flag, and the reply is decoded as a list of
        // UserPropertyParcel.
        Parcel reply = transactQuietly(data, 14);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void disconnect(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 6);
    }

    @Override
    public final void setConditionalUserProperty(ConfigParcel configParcel, ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, configParcel);
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 12);
    }

    @Override
    public final void requestLocalBundle(ServiceCallback serviceCallback, Bundle bundle, ListCallback listCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        BinderParcels.writeTyped(data, bundle);
        // The list callback goes through BinderParcels.writeInterface, not BinderParcels.writeTyped like the other arguments.
        BinderParcels.writeInterface(data, listCallback);
        // Code 31 carries three values: callback, bundle and list callback.
        transactAndDiscard(data, 31);
    }

    @Override
    public final void fetchConfig(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 26);
    }

    @Override
    public final String getAppInstanceId(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        // Code 11 returns a single string read straight from the reply.
        Parcel reply = transactQuietly(data, 11);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setEventListener(ServiceCallback serviceCallback, IconUpdateRunnable iconUpdate) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        // The callback comes first here, the reverse of setDefaultEventParams at code 19.
        BinderParcels.writeTyped(data, iconUpdate);
        transactAndDiscard(data, 30);
    }

    @Override
    public final void initialize(ServiceCallback serviceCallback, InitParams initParams, InitCallback initCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        BinderParcels.writeTyped(data, initParams);
        // The init callback uses BinderParcels.writeInterface, matching how requestLocalBundle writes its callback
        // argument.
        BinderParcels.writeInterface(data, initCallback);
        // Code 29; the three values are written as callback, params, then callback interface.
        transactAndDiscard(data, 29);
    }

    @Override
    public final void logUserProperty(UserPropertyParcel userPropertyParcel, ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, userPropertyParcel);
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 2);
    }

    @Override
    public final SessionInfo getSessionInfo(ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        BinderParcels.writeTyped(data, serviceCallback);
        Parcel reply = transactQuietly(data, 21);
        // The session info is read back through BinderParcels.CLASS_LOADER with SessionInfo.CREATOR.
        SessionInfo sessionInfo = (SessionInfo) BinderParcels.readTyped(reply, SessionInfo.CREATOR);
        reply.recycle();
        return sessionInfo;
    }

    @Override
    public final List getConditionalUserPropertiesFromApp(String origin, String prefix, ServiceCallback serviceCallback) {
        Parcel data = obtainRequest();
        data.writeString(origin);
        data.writeString(prefix);
        BinderParcels.writeTyped(data, serviceCallback);
        // Unlike code 17, no leading string is written; origin and prefix come first, then the
        // callback.
        Parcel reply = transactQuietly(data, 16);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConfigParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setDefaultEventParams(ServiceCallback serviceCallback, Bundle bundle) {
        Parcel data = obtainRequest();
        // The bundle precedes the callback under code 19.
        BinderParcels.writeTyped(data, bundle);
        BinderParcels.writeTyped(data, serviceCallback);
        transactAndDiscard(data, 19);
    }
}
