/*
 * Dashboard view with device, receive and workspace sections, each showing text or icons. The
 * constructor fills the backing fields with defaults, inflates the layout, hides the loading
 * spinner and hides sections according to three boolean styled attributes. Each setter stores the
 * value in its field and then pushes it to the matching child view if that view exists, so the
 * getters return the last stored value rather than reading the views. The detail button's callback
 * is wrapped with the integer 3.
 */
package com.dalnovio.nctrans.customControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import r4.ActionCallback;

import checks.NullChecks;

import app.transmit.ThemeAttrs;

import listeners.ActionClickListener;
import com.dalnovio.nctrans.R;

public final class TransmitDataDashboard extends LinearLayout {
    public static final int DEFAULT_STYLE;
    public int deviceTypeIcon;
    public boolean showLoading;
    public int deviceStatusIcon;
    public String deviceName;
    public boolean showDeviceStatus;
    public String workspaceLocation;
    public String deviceConfigsDescribe;
    public String receiveText;

    static {
        DEFAULT_STYLE = 0;
    }

    public TransmitDataDashboard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.checkNotNullParameter("context", context);
        NullChecks.checkNotNullParameter("attrs", attributeSet);
        // The device name starts as the localized not-selected text and the other strings start
        // empty. These defaults are stored in the fields only; the constructor does not write them
        // into the inflated views.
        String string = getContext().getString(R.string.device_not_selected);
        NullChecks.checkNotNullExpressionValue("getString(...)", string);
        this.deviceName = string;
        this.showDeviceStatus = true;
        this.workspaceLocation = "";
        this.deviceConfigsDescribe = "";
        this.receiveText = "";
        View.inflate(getContext(), R.layout.layout_transmit_dashboard, this);
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, ThemeAttrs.themeAttrs, 0, 0);
        NullChecks.checkNotNullExpressionValue("obtainStyledAttributes(...)", attributes);
        // The spinner starts INVISIBLE through the setter, which also sets showLoading to false.
        setShowLoading(false);
        boolean showReceive = true;
        // Attribute 0 defaults to true, so the device section is hidden only when it is set to
        // false.
        if (!attributes.getBoolean(0, true)) {
            ConstraintLayout deviceSection = findViewById(R.id.layout_section_device);
            if (deviceSection != null) {
                deviceSection.setVisibility(View.GONE);
            }
        }
        ConstraintLayout receiveSection = findViewById(R.id.layout_section_receive);
        if (receiveSection != null) {
            // Attribute 1 defaults to false, so the receive section is shown only when it is set
            // to true: unset gives GONE, true gives VISIBLE. Unlike the other two sections, its
            // visibility is written in both cases whenever the view exists.
            if (!attributes.getBoolean(1, false)) {
                showReceive = false;
            }
            receiveSection.setVisibility(showReceive ? View.VISIBLE : View.GONE);
        }
        // Attribute 2 defaults to true, so the workspace section is hidden only when it is set to
        // false.
        if (!attributes.getBoolean(2, true)) {
            ConstraintLayout workspaceSection = findViewById(R.id.layout_section_workspace);
            if (workspaceSection != null) {
                workspaceSection.setVisibility(View.GONE);
            }
        }
        // Recycling comes after the last attribute read; the TypedArray must not be used after
        // this.
        attributes.recycle();
    }

    public final String getDeviceConfigsDescribe() {
        return this.deviceConfigsDescribe;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final int getDeviceStatusIcon() {
        return this.deviceStatusIcon;
    }

    public final int getDeviceTypeIcon() {
        return this.deviceTypeIcon;
    }

    public final String getReceiveText() {
        return this.receiveText;
    }

    public final boolean getShowDeviceStatus() {
        return this.showDeviceStatus;
    }

    public final boolean getShowLoading() {
        return this.showLoading;
    }

    public final String getWorkspaceLocation() {
        return this.workspaceLocation;
    }

    public final void setDeviceConfigsDescribe(String value) {
        NullChecks.checkNotNullParameter("value", value);
        this.deviceConfigsDescribe = value;
        TextView textView = findViewById(R.id.text_device_configs);
        if (textView != null) {
            textView.setText(value);
        }
    }

    public final void setDeviceName(String value) {
        NullChecks.checkNotNullParameter("value", value);
        this.deviceName = value;
        TextView textView = findViewById(R.id.text_device_name_dash);
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * The value is an image resource id passed straight to setImageResource; the field keeps it
     * for getDeviceStatusIcon.
     */
    public final void setDeviceStatusIcon(int value) {
        this.deviceStatusIcon = value;
        ImageView imageView = findViewById(R.id.img_device_status);
        if (imageView != null) {
            imageView.setImageResource(value);
        }
    }

    public final void setDeviceTypeIcon(int value) {
        this.deviceTypeIcon = value;
        ImageView imageView = findViewById(R.id.img_device_type);
        if (imageView != null) {
            imageView.setImageResource(value);
        }
    }

    public final void setOnDetailClickListener(ActionCallback actionCallback) {
        NullChecks.checkNotNullParameter("listener", actionCallback);
        Button button = findViewById(R.id.btn_dashboard_detail);
        if (button != null) {
            // Replaces any earlier listener on the detail button.
            button.setOnClickListener(new ActionClickListener(actionCallback, 3));
        }
    }

    public final void setReceiveText(String value) {
        NullChecks.checkNotNullParameter("value", value);
        this.receiveText = value;
        TextView textView = findViewById(R.id.text_receive);
        if (textView != null) {
            textView.setText(value);
        }
    }

    public final void setShowDeviceStatus(boolean value) {
        int visibility;
        this.showDeviceStatus = value;
        ImageView imageView = findViewById(R.id.img_device_status);
        if (imageView != null) {
            if (value) {
                // 0 is VISIBLE and 4 is INVISIBLE, so a hidden status icon still keeps its space
                // and the row does not shift.
                visibility = 0;
            } else {
                visibility = 4;
            }
            imageView.setVisibility(visibility);
        }
    }

    public final void setShowLoading(boolean value) {
        int visibility;
        this.showLoading = value;
        ProgressBar progressBar = findViewById(R.id.pgb_dashboard_loading);
        if (progressBar != null) {
            // Same mapping as the status icon: false gives INVISIBLE, which keeps the spinner's
            // space reserved.
            if (value) {
                visibility = 0;
            } else {
                visibility = 4;
            }
            progressBar.setVisibility(visibility);
        }
    }

    public final void setWorkspaceLocation(String value) {
        NullChecks.checkNotNullParameter("value", value);
        this.workspaceLocation = value;
        TextView textView = findViewById(R.id.text_workspace_location);
        if (textView != null) {
            textView.setText(value);
        }
    }
}
