/*
 * Operations of the measurement service reachable across a binder: events, user properties,
 * sessions, conditional properties, configuration and initialization. Most take a ServiceCallback.
 * The methods returning lists, bytes, a string or SessionInfo read a reply; the rest return
 * nothing.
 */
package app.events;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementServiceInterface extends IInterface {
    void resetAnalyticsData(ServiceCallback serviceCallback);

    void setConditionalProperty(long timestamp, String name, String className, String packageName);

    void logEvent(EventParcel eventParcel, ServiceCallback serviceCallback);

    void setDefaultEventParameters(ServiceCallback serviceCallback);

    byte[] getEventBundleBytes(EventParcel eventParcel, String packageName);

    void endSession(ServiceCallback serviceCallback);

    /**
     * Returns ConfigParcel entries filtered by origin and prefix.
     */
    List getConditionalUserProperties(String packageName, String origin, String prefix);

    void setupSession(ServiceCallback serviceCallback);

    /**
     * Returns UserPropertyParcel entries; includeAll travels as an int flag.
     */
    List getUserProperties(String packageName, String origin, String prefix, boolean includeAll);

    void startSession(ServiceCallback serviceCallback);

    List getUserPropertiesByName(String origin, String prefix, boolean includeAll, ServiceCallback serviceCallback);

    void disconnect(ServiceCallback serviceCallback);

    void setConditionalUserProperty(ConfigParcel configParcel, ServiceCallback serviceCallback);

    /**
     * The bundle is sent with a separate ListCallback through which results come back.
     */
    void requestLocalBundle(ServiceCallback serviceCallback, Bundle bundle, ListCallback listCallback);

    void fetchConfig(ServiceCallback serviceCallback);

    String getAppInstanceId(ServiceCallback serviceCallback);

    void setEventListener(ServiceCallback serviceCallback, IconUpdateRunnable iconUpdate);

    /**
     * Takes init parameters and a separate InitCallback, which the proxy writes as a binder
     * interface.
     */
    void initialize(ServiceCallback serviceCallback, InitParams initParams, InitCallback initCallback);

    void logUserProperty(UserPropertyParcel userPropertyParcel, ServiceCallback serviceCallback);

    SessionInfo getSessionInfo(ServiceCallback serviceCallback);

    List getConditionalUserPropertiesFromApp(String origin, String prefix, ServiceCallback serviceCallback);

    void setDefaultEventParams(ServiceCallback serviceCallback, Bundle bundle);
}
