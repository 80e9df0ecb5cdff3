/*
 * Shows a detail screen for the connected device: its name, link type, module API version, power
 * state and five serial-port settings, all read from the static AppState. onCreate binds the
 * views, builds AppConfig, resets every row to a placeholder, fills in whatever AppState already
 * holds, and then registers with the EventBus. After that, string events posted on the bus drive
 * refreshes on the main thread, with each known event name mapped to one update method. A
 * disconnect resets the screen through clearValues.
 */
package com.dalnovio.nctrans;

import android.view.View;
import kotlin.NoWhenBranchMatchedException;

import config.AppConfig;

import state.AppState;

import protocol.DeviceSettings;
import protocol.ModuleInfo;
import protocol.PowerStatus;

import model.ConnectionState;
import model.PowerSource;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


import org.greenrobot.eventbus.ThreadMode;

import checks.NullChecks;


public final class DeviceDetailActivity extends AppCompatActivity {

    /**
     * Resets the screen to its empty state. Each of the nine text rows gets the not_available
     * string, and each of the five status icons is set to GONE so it takes no layout space until
     * setStatusIcon shows it again. Runs once in onCreate before the first fill, and again when
     * the connection drops.
     */
    public final void clearValues() {
        String notAvailable = getString(R.string.not_available);
        NullChecks.checkNotNullExpressionValue("getString(...)", notAvailable);
        
        // Each view is copied to a local and null-checked before use. A null here means onCreate
        // has not bound the views yet, and the method ends in an exception instead of writing.
        TextView deviceNameText = textDeviceName;
        if (deviceNameText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textDeviceName");
            throw null;
        }
        deviceNameText.setText(notAvailable);
        
        TextView connectionText = textConnection;
        if (connectionText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textConnection");
            throw null;
        }
        connectionText.setText(notAvailable);
        
        TextView dalnoVioText = textDalnoVioModule;
        if (dalnoVioText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textDalnoVioModule");
            throw null;
        }
        dalnoVioText.setText(notAvailable);
        
        TextView criticalInfoText = textPowerInfo;
        if (criticalInfoText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textPowerInfo");
            throw null;
        }
        criticalInfoText.setText(notAvailable);
        
        TextView baudText = textBaud;
        if (baudText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textBaud");
            throw null;
        }
        baudText.setText(notAvailable);
        
        TextView dataBitsText = textDataBits;
        if (dataBitsText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textDataBits");
            throw null;
        }
        dataBitsText.setText(notAvailable);
        
        TextView stopBitsText = textStopBits;
        if (stopBitsText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textStopBits");
            throw null;
        }
        stopBitsText.setText(notAvailable);
        
        TextView parityText = textParity;
        if (parityText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textParity");
            throw null;
        }
        parityText.setText(notAvailable);
        
        TextView flowControlText = textFlowControl;
        if (flowControlText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textFlowControl");
            throw null;
        }
        flowControlText.setText(notAvailable);
        
        ImageView baudImg = imgBaud;
        if (baudImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgBaud");
            throw null;
        }
        baudImg.setVisibility(View.GONE);
        
        ImageView dataBitsImg = imgDataBits;
        if (dataBitsImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgDataBits");
            throw null;
        }
        dataBitsImg.setVisibility(View.GONE);
        
        ImageView stopBitsImg = imgStopBits;
        if (stopBitsImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgStopBits");
            throw null;
        }
        stopBitsImg.setVisibility(View.GONE);
        
        ImageView parityImg = imgParity;
        if (parityImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgParity");
            throw null;
        }
        parityImg.setVisibility(View.GONE);
        
        ImageView flowControlImg = imgFlowControl;
        if (flowControlImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgFlowControl");
            throw null;
        }
        flowControlImg.setVisibility(View.GONE);
    }

    /**
     * The current mark is shown when the flag is true, and the arrow icon when it is false.
     * Visibility 0 (View.VISIBLE) undoes the GONE set in clearValues.
     */
    public static void setStatusIcon(ImageView imageView, boolean isCurrentSetting) {
        imageView.setImageResource(isCurrentSetting ? 
                R.drawable.ic_current_mark : R.drawable.ic_arrow_circle_right);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the five serial rows from AppState.deviceSettings and marks each one by comparing it
     * with the matching value in configs. If no settings have arrived, it returns at once and the
     * rows keep what they showed, such as the placeholders from clearValues. For example, a device
     * baud of 115200 against a configured 9600 shows "115200" with the arrow icon; equal values
     * get the current mark.
     */
    public final void updateSerialSettings() {
        DeviceSettings targetSettings = AppState.deviceSettings;
        if (targetSettings == null) return;

        TextView baudText = textBaud;
        if (baudText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textBaud");
            throw null;
        }
        baudText.setText(String.valueOf(targetSettings.baudRate()));
        
        ImageView baudImg = imgBaud;
        if (baudImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgBaud");
            throw null;
        }
        // configs is null-checked before every comparison. It is assigned in onCreate, so it is
        // null only if this runs earlier.
        if (configs == null) {
            NullChecks.throwUninitializedPropertyAccessException("configs");
            throw null;
        }
        setStatusIcon(baudImg, configs.baudRate() == targetSettings.baudRate());

        TextView dataBitsText = textDataBits;
        if (dataBitsText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textDataBits");
            throw null;
        }
        dataBitsText.setText(String.valueOf(targetSettings.dataBits()));
        
        ImageView dataBitsImg = imgDataBits;
        if (dataBitsImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgDataBits");
            throw null;
        }
        if (configs == null) {
            NullChecks.throwUninitializedPropertyAccessException("configs");
            throw null;
        }
        setStatusIcon(dataBitsImg, configs.dataBits() == targetSettings.dataBits());

        TextView stopBitsText = textStopBits;
        if (stopBitsText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textStopBits");
            throw null;
        }
        stopBitsText.setText(String.valueOf(targetSettings.stopBits()));
        
        ImageView stopBitsImg = imgStopBits;
        if (stopBitsImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgStopBits");
            throw null;
        }
        if (configs == null) {
            NullChecks.throwUninitializedPropertyAccessException("configs");
            throw null;
        }
        setStatusIcon(stopBitsImg, configs.stopBits() == targetSettings.stopBits());

        TextView parityText = textParity;
        if (parityText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textParity");
            throw null;
        }
        // Parity is shown in its toString form, while flow control below is mapped to fixed
        // labels.
        parityText.setText(targetSettings.parity().toString());
        
        ImageView parityImg = imgParity;
        if (parityImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgParity");
            throw null;
        }
        if (configs == null) {
            NullChecks.throwUninitializedPropertyAccessException("configs");
            throw null;
        }
        setStatusIcon(parityImg, configs.parity() == targetSettings.parity());

        TextView flowControlText = textFlowControl;
        if (flowControlText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textFlowControl");
            throw null;
        }
        
        // The flow-control label is chosen by ordinal, so it depends on the declaration order of
        // that type; for example, ordinal 1 shows "CTS/RTS". Any ordinal past 3 reaches default
        // and throws NoWhenBranchMatchedException.
        int flowControlOrdinal = targetSettings.flowControl().ordinal();
        String displayValue;
        switch (flowControlOrdinal) {
            case 0: displayValue = "None"; break;
            case 1: displayValue = "CTS/RTS"; break;
            case 2: displayValue = "XON/XOFF"; break;
            case 3: displayValue = "CTS/RTS XON/XOFF"; break;
            default: throw new NoWhenBranchMatchedException();
        }
        flowControlText.setText(displayValue);

        ImageView flowControlImg = imgFlowControl;
        if (flowControlImg == null) {
            NullChecks.throwUninitializedPropertyAccessException("imgFlowControl");
            throw null;
        }
        if (configs == null) {
            NullChecks.throwUninitializedPropertyAccessException("configs");
            throw null;
        }
        setStatusIcon(flowControlImg, configs.flowControl() == targetSettings.flowControl());
    }

    /**
     * Writes the device name, link type and module API version from AppState. The name is written
     * only when it is non-null and non-empty, so an empty name leaves the earlier text, such as
     * the placeholder, in place. The link row is always written, and the module row is skipped
     * when moduleInfo is null.
     */
    public final void updateDeviceInfo() {
        String deviceName = AppState.deviceName;
        if (deviceName != null && deviceName.length() > 0) {
            TextView deviceNameText = textDeviceName;
            if (deviceNameText == null) {
                NullChecks.throwUninitializedPropertyAccessException("textDeviceName");
                throw null;
            }
            deviceNameText.setText(deviceName);
        }

        TextView connectionText = textConnection;
        if (connectionText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textConnection");
            throw null;
        }

        // The link type: ordinal 0 USB, 1 BLE, 2 SPP, 3 none ("not available"). This relies on the
        // enum's declaration order, and any further constant throws.
        int resId = switch (AppState.connectionMode.ordinal()) {
            case 0 -> R.string.usb;
            case 1 -> R.string.ble;
            case 2 -> R.string.spp;
            case 3 -> R.string.not_available;
            default -> throw new NoWhenBranchMatchedException();
        };
        connectionText.setText(getString(resId));

        ModuleInfo moduleInfo = AppState.moduleInfo;
        if (moduleInfo == null) return;
        TextView dalnoVioText = textDalnoVioModule;
        if (dalnoVioText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textDalnoVioModule");
            throw null;
        }
        // With major 1 and minor 2 this builds "JSM.API.V1.2". The 0xFFFFFFFFL mask keeps the low
        // 32 bits as a non-negative long, so an int holding -1 would print as 4294967295.
        dalnoVioText.setText("JSM.API.V" + (moduleInfo.major & 0xFFFFFFFFL)
                + "." + (moduleInfo.minor & 0xFFFFFFFFL));
    }

    /**
     * Builds one power line from AppState.powerStatus and the module's power source, and needs
     * both; if either is null it returns without touching the row. When the status is not
     * available, or the source has ordinal 0, the text stays empty and the row keeps its earlier
     * content.
     */
    public final void updatePowerStatus() {
        ModuleInfo moduleInfo = AppState.moduleInfo;
        if (moduleInfo == null) return;
        PowerStatus powerStatus = AppState.powerStatus;
        if (powerStatus == null) return;

        String statusText = "";
        if (powerStatus.available) {
            boolean plugged = powerStatus.plugged;
            // External power is checked before the module's own source. The unavailable suffix is
            // added only for a Li source that is not plugged, which gives text like
            // "<external_power>(<unavailable>)".
            if (powerStatus.external) {
                statusText = getString(R.string.external_power);
                if (moduleInfo.powerState() == PowerSource.Li && !plugged) {
                    statusText += "(" + getString(R.string.unavailable) + ")";
                }
            } else {
            // Without external power, the label depends on the power source's ordinal. Ordinal 1
            // reports the battery: at 80 it reads "<charging> 80%" while charging (with the
            // unavailable suffix if not plugged) and "<power_battery_level> 80%" otherwise.
            // Ordinals 2 and 3 show fixed labels, and any other ordinal throws.
            switch (moduleInfo.powerState().ordinal()) {
                    case 0 -> {
                    }
                    case 1 -> {
                if (powerStatus.charging) {
                            statusText = getString(R.string.charging) + " " + powerStatus.percent + "%";
                            if (!plugged) {
                                statusText += "(" + getString(R.string.unavailable) + ")";
                            }
                        } else {
                            statusText = getString(R.string.power_battery_level) + " " + powerStatus.percent + "%";
                        }
                    }
                    case 2 -> statusText = getString(R.string.adapter_power);
                    case 3 -> statusText = getString(R.string.other_power);
                    default -> throw new NoWhenBranchMatchedException();
                }
            }
        }
        if (statusText.isEmpty()) return;

        TextView criticalInfoText = textPowerInfo;
        if (criticalInfoText == null) {
            NullChecks.throwUninitializedPropertyAccessException("textPowerInfo");
            throw null;
        }
        criticalInfoText.setText(statusText);
    }

    /**
     * These view references are bound by findViewById in onCreate and stay null until then, which
     * is why every use is null-checked. The image fields hold the status icons for the five serial
     * rows.
     */
    public TextView textDeviceName;
    public TextView textConnection;
    public TextView textDalnoVioModule;
    public TextView textPowerInfo;
    public TextView textBaud;
    public TextView textDataBits;
    public TextView textStopBits;
    public TextView textParity;
    public TextView textFlowControl;
    
    public ImageView imgBaud;
    public ImageView imgDataBits;
    public ImageView imgStopBits;
    public ImageView imgParity;
    public ImageView imgFlowControl;
    
    /**
     * Holds the configured serial values that updateSerialSettings compares the device's settings
     * against.
     */
    public AppConfig configs;

    /**
     * EventBus calls this on the main thread for each posted String, so view updates here run on
     * the UI thread. Each known event name refreshes only its part of the screen. A connection
     * change clears the screen only when the state is Disconnected; any other state, or an unknown
     * name, does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(String event) {
        NullChecks.checkNotNullParameter("event", event);
        switch (event) 
        {
            case "EVENT_JSM_DEVICE_CONFIG_CHANGED" -> updateSerialSettings();
            case "EVENT_JSM_DEVICE_STATUS_CHANGED" -> updatePowerStatus();
            case "EVENT_JSM_IDENTIFY_CHANGED" -> updateDeviceInfo();
            case "EVENT_DEVICE_CONNECTION_CHANGED" -> {
                if (AppState.connectionState == ConnectionState.Disconnected) {
                    clearValues();
                }
            }
            default -> {
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        NullChecks.checkNotNullParameter("item", menuItem);
        // Only the toolbar's up button (android.R.id.home) is handled. It closes the activity and
        // returns true to mark the item consumed; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) return super.onOptionsItemSelected(menuItem);
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_device_detail);

        setTitle(getString(R.string.device_info_title));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Use the back icon as the toolbar's navigation icon
            actionBar.setHomeAsUpIndicator(R.drawable.ic_sending_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Views must be bound before any update method runs, because each method fails on an
        // unbound field.
        textDeviceName = findViewById(R.id.text_device_name);
        textConnection = findViewById(R.id.text_connection);
        textDalnoVioModule = findViewById(R.id.text_jet_sending_module);
        textPowerInfo = findViewById(R.id.text_critical_info);
        textBaud = findViewById(R.id.text_baud);
        textDataBits = findViewById(R.id.text_data_bits);
        textStopBits = findViewById(R.id.text_stop_bits);
        textParity = findViewById(R.id.text_parity);
        textFlowControl = findViewById(R.id.text_flow_control);
        
        imgBaud = findViewById(R.id.img_baud);
        imgDataBits = findViewById(R.id.img_data_bits);
        imgStopBits = findViewById(R.id.img_stop_bits);
        imgParity = findViewById(R.id.img_parity);
        imgFlowControl = findViewById(R.id.img_flow_control);
        
        // configs must exist before updateSerialSettings runs, since that method compares against
        // it.
        configs = new AppConfig(this);

        // Placeholders go in first so that rows whose data AppState does not yet hold still show
        // not_available. The three updates then overwrite whatever is already known.
        clearValues();
        updateDeviceInfo();
        updatePowerStatus();
        updateSerialSettings();

        // Registering last keeps bus events from reaching the handlers before the views and
        // configs are assigned.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        // Unregistering stops the bus from keeping a reference to this activity and delivering
        // events to its destroyed views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    
}
