package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import protocol.DeviceSettings;
import state.AppState;

/**
 * Small reply/entry functions: kind 1 takes the adapter's settings reply (0x8C) read after the
 * serial line was set, keeps it and tells the screens; other kinds format an entry as text.
 */
public final class ResultTransformer implements Function1<Object, Object> {
    public final int kind;

    public ResultTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 1) {
            // Throws ClassCastException if kind 1 is given anything but DeviceSettings.
            AppState.deviceSettings = (DeviceSettings) value;
            // Posted after the settings are stored, so subscribers read the new value.
            org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_JSM_DEVICE_CONFIG_CHANGED");
            return Unit.INSTANCE;
        }
        // A null value becomes the text "null".
        return String.valueOf(value);
    }
}
