/*
 * Dialog for entering an activation code, by typing or through a QR scan button. onCreate inflates
 * the layout and wires confirm, cancel and scan to SnActiveClickListener with the integers 0, 1
 * and 2, each receiving this dialog. getActiveCode returns the input upper-cased,
 * setButtonsEnabled switches all four controls together, and dismiss runs the activeTask callback
 * before the dialog closes.
 */
package com.dalnovio.nctrans.dialog;

import actions.DialogAction;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

import androidx.appcompat.widget.AppCompatEditText;

import checks.NullChecks;

import app.transmit.MainMenuCallback;

import dialogs.SnActiveClickListener;
import com.dalnovio.nctrans.R;

public final class SnActiveDialog extends Dialog {
    public static final int DEFAULT_STYLE;

    public Button btnConfirm;

    public Button btnCancel;

    public TextInputEditText activeCodeInput;

    public ImageButton btnScanQRCode;

    public DialogAction qrScanner;

    public MainMenuCallback activeTask;

    public MainMenuCallback pendingTask;

    static {
        DEFAULT_STYLE = 0;
    }

    public final String getActiveCode() {
        AppCompatEditText input = this.activeCodeInput;
        // String.valueOf turns a missing input into the text "null", so before onCreate this
        // returns "NULL"; otherwise "ab12" becomes "AB12" under the default locale.
        String text = String.valueOf(input != null ? input.getText() : null);
        Locale locale = Locale.getDefault();
        NullChecks.checkNotNullExpressionValue("getDefault(...)", locale);
        String upperCase = text.toUpperCase(locale);
        NullChecks.checkNotNullExpressionValue("toUpperCase(...)", upperCase);
        return upperCase;
    }

    public final void setButtonsEnabled(boolean enabled) {
        // Confirm, cancel and input are skipped when missing, but a missing scan button throws
        // after the others were already changed, so call this only after onCreate.
        View btnConfirm = this.btnConfirm;
        if (btnConfirm != null) {
            btnConfirm.setEnabled(enabled);
        }
        View btnCancel = this.btnCancel;
        if (btnCancel != null) {
            btnCancel.setEnabled(enabled);
        }
        View activeCodeInput = this.activeCodeInput;
        if (activeCodeInput != null) {
            activeCodeInput.setEnabled(enabled);
        }
        View btnScanQRCode = this.btnScanQRCode;
        if (btnScanQRCode == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnScanQRCode");
            throw null;
        }
        btnScanQRCode.setEnabled(enabled);
    }

    @Override
    public final void dismiss() {
        // The dismiss callback runs first, so the activity drops its reference to this dialog.
        MainMenuCallback activeTask = this.activeTask;
        if (activeTask != null) {
            activeTask.a();
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sn_active);
        setTitle(R.string.title_activation);
        // Unlike confirm and cancel, a missing scan button is not tolerated: the null check below
        // throws.
        this.btnScanQRCode = (ImageButton) findViewById(R.id.btn_scan_qrcode);
        btnConfirm = (Button) findViewById(R.id.btn_active_confirm);
        this.btnCancel = (Button) findViewById(R.id.btn_active_cancel);
        activeCodeInput = (TextInputEditText) findViewById(R.id.input_active_code);
        View btnConfirm = this.btnConfirm;
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new SnActiveClickListener(this, 0));
        }
        View btnCancel = this.btnCancel;
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new SnActiveClickListener(this, 1));
        }
        View btnScanQRCode = this.btnScanQRCode;
        if (btnScanQRCode == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnScanQRCode");
            throw null;
        }
        btnScanQRCode.setOnClickListener(new SnActiveClickListener(this, 2));
    }

    /**
     * The theme resource id goes straight to Dialog; no views exist until onCreate runs.
     */
    public SnActiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
