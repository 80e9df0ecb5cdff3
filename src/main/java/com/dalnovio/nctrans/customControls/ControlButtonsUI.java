/*
 * Builds a compound view from a button-row layout and lets callers attach a callback to each of
 * its three image buttons. The constructor inflates the layout first, then reads a boolean from
 * the styled attributes to decide whether the document button stays visible. Each setter looks up
 * its button and wraps the callback in an ActionClickListener with its own integer: 0 for
 * document, 1 for close, 2 for control.
 */
package com.dalnovio.nctrans.customControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import r4.ActionCallback;

import checks.NullChecks;

import app.transmit.ThemeAttrs;

import listeners.ActionClickListener;
import com.dalnovio.nctrans.R;

public final class ControlButtonsUI extends FrameLayout {
    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    public ControlButtonsUI(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.checkNotNullParameter("context", context);
        NullChecks.checkNotNullParameter("attrs", attributeSet);
        // Inflation has to come before any findViewById call in this class, because the buttons
        // only exist as children after it.
        View.inflate(getContext(), R.layout.layout_control_buttons, this);
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, ThemeAttrs.spinnerAttrs, 0, 0);
        NullChecks.checkNotNullExpressionValue("obtainStyledAttributes(...)", obtainStyledAttributes);
        // Attribute 0 decides whether the document button is shown
        if (!obtainStyledAttributes.getBoolean(0, true)) {
            // The attribute defaults to true, so the button is hidden only when it is explicitly
            // set to false; GONE also frees the space it took in the row.
            ImageButton imageButton = findViewById(R.id.btn_ctrl_document);
            if (imageButton != null) {
                imageButton.setVisibility(View.GONE);
            }
        }
    }

    public final void setOnCloseClickListener(ActionCallback actionCallback) {
        NullChecks.checkNotNullParameter("listener", actionCallback);
        ImageButton imageButton = findViewById(R.id.btn_ctrl_close);
        if (imageButton != null) {
            // Replaces any listener set earlier on this button; a layout without the button makes
            // the call do nothing.
            imageButton.setOnClickListener(new ActionClickListener(actionCallback, 1));
        }
    }

    public final void setOnControlClickListener(ActionCallback actionCallback) {
        NullChecks.checkNotNullParameter("listener", actionCallback);
        ImageButton imageButton = findViewById(R.id.btn_ctrl_control);
        if (imageButton != null) {
            imageButton.setOnClickListener(new ActionClickListener(actionCallback, 2));
        }
    }

    public final void setOnDocumentClickListener(ActionCallback actionCallback) {
        NullChecks.checkNotNullParameter("listener", actionCallback);
        ImageButton imageButton = findViewById(R.id.btn_ctrl_document);
        if (imageButton != null) {
            imageButton.setOnClickListener(new ActionClickListener(actionCallback, 0));
        }
    }
}
