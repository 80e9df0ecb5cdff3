/*
 * Shows a program file from a storage driver in an editable text field with its own code keyboard.
 * onCreate reads the intent extras, resolves the driver and the file, and starts CodeFileLoader on
 * a background thread behind a loading dialog. onCodeLoaded then records a hash of the loaded
 * text. save and onBackPressed compare the current text's hash with savedHash to tell whether
 * edits are unsaved. The toolbar buttons are routed through EditorActionListener kinds 0 to 6.
 */
package com.dalnovio.nctrans;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import app.drive.DriveFile;
import app.storage.StorageDriver;
import app.transmit.CodeFileLoader;
import app.transmit.DialogClickAction;
import app.transmit.EditorActionListener;
import app.transmit.KeyboardVisibilityListener;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens a workspace file (extras relateFullPath, driverId, canBeSave, readOnly), shows it for
 * editing and saves it back through its StorageDriver.
 */
public final class CodeEditorActivity extends AppCompatActivity {
    public static int editorFlags;
    public EditText eTextCode;
    public StorageDriver currentDriver;
    public DriveFile currentStorageFile;
    public Dialog loadingDialog;
    public List<String> parsedCode;
    /** Hash of the text as last loaded or saved; a different hash means unsaved changes. */
    public String savedHash;
    public boolean keyboardOpen;
    public boolean locked;
    public boolean readOnly;
    public View rootView;
    public View btnHideKeyboard;
    public View btnShowKeyboard;
    private View keyboardPanel;
    /**
     * Registered on the root view in onCreate and removed in onDestroy, so it is not left on the
     * view tree after the activity ends.
     */
    private final KeyboardVisibilityListener layoutListener = new KeyboardVisibilityListener(this, 0);

    /** The program's lines. */
    public static List<String> parseCode(String code) {
        // Limit -1 keeps trailing empty strings, so "G1\nM30\n" gives three lines with the last
        // one empty; \r\n is tried first, so it counts as a single break.
        return Arrays.asList(code.split("\r\n|\n|\r", -1));
    }

    public static String computeHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x zero-pads the positive BigInteger to 32 hex digits, so a digest whose first
            // bytes are zero still gives a full-length hash.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If the digest cannot be made, the decimal String hash code is used instead; hashes
            // are only compared for equality with savedHash.
            return String.valueOf(text.hashCode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_editor);
        eTextCode = findViewById(R.id.eTextCode);
        rootView = findViewById(R.id.code_editor_root);
        btnHideKeyboard = findViewById(R.id.btn_hide_keyboard);
        btnShowKeyboard = findViewById(R.id.btn_show_keyboard);
        keyboardPanel = findViewById(R.id.code_keyboard);
        btnHideKeyboard.setOnClickListener(new EditorActionListener(this, 0));
        btnShowKeyboard.setOnClickListener(new EditorActionListener(this, 1));
        findViewById(R.id.btn_save).setOnClickListener(new EditorActionListener(this, 2));
        findViewById(R.id.btn_undo).setOnClickListener(new EditorActionListener(this, 3));
        findViewById(R.id.btn_redo).setOnClickListener(new EditorActionListener(this, 4));
        findViewById(R.id.btn_code_keyboard).setOnClickListener(new EditorActionListener(this, 6));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Each key of the code keyboard types its own label at the cursor.
        View.OnClickListener keyListener = v -> {
            CharSequence key = ((Button) v).getText();
            // The selection ends can come in either order and are -1 when there is no cursor.
            // Taking min and max and clamping to 0 gives a valid range, so with nothing selected
            // the key is inserted at the cursor.
            int start = Math.max(Math.min(eTextCode.getSelectionStart(), eTextCode.getSelectionEnd()), 0);
            int end = Math.max(Math.max(eTextCode.getSelectionStart(), eTextCode.getSelectionEnd()), 0);
            // The semicolon key inserts a newline after the semicolon; every other key inserts its
            // label as it is.
            eTextCode.getText().replace(start, end, ";".contentEquals(key) ? ";\n" : key);
        };
        ViewGroup keys = (ViewGroup) keyboardPanel;
        for (int i = 0; i < keys.getChildCount(); i++) {
            keys.getChildAt(i).setOnClickListener(keyListener);
        }

        // The file opens read-only if that is asked for, or if saving is not explicitly allowed; a
        // missing canBeSave extra counts as false.
        readOnly = getIntent().getBooleanExtra("readOnly", false) || !getIntent().getBooleanExtra("canBeSave", false);
        locked = readOnly;
        if (readOnly) {
            // A null key listener stops typing, while the text can still be selected.
            eTextCode.setKeyListener(null);
            findViewById(R.id.btn_save).setVisibility(View.GONE);
            findViewById(R.id.btn_code_keyboard).setVisibility(View.GONE);
        }
        String driverId = getIntent().getStringExtra("driverId");
        String path = getIntent().getStringExtra("relateFullPath");
        currentDriver = driverId == null ? null : app.core.StorageDrivers.forId(this, driverId);
        currentStorageFile = currentDriver == null || path == null ? null : currentDriver.findStorageFile(path);
        // A missing driver id or path, or a path the driver cannot resolve, ends the activity with
        // a toast before any loading starts.
        if (currentStorageFile == null) {
            Toast.makeText(this, R.string.file_load_failed, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setTitle(currentStorageFile.getFileName());
        // The dialog is indeterminate and cannot be cancelled by the user.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.sleeping), true, false);
        new Thread(new CodeFileLoader(this, 1)).start();
    }

    /** Called once the text is queued; the hash is taken after the text is set. */
    public void onCodeLoaded() {
        // Posting runs this after the queued text change on the field's message queue, so the hash
        // covers the loaded text rather than the earlier content.
        eTextCode.post(() -> savedHash = computeHash(eTextCode.getText().toString()));
    }

    public void save() {
        if (readOnly) {
            return;
        }
        // Kind 5 of EditorActionListener performs the save. The saved toast appears only if the
        // current text afterwards hashes to savedHash.
        new EditorActionListener(this, 5).onClick(eTextCode);
        if (computeHash(eTextCode.getText().toString()).equals(savedHash)) {
            Toast.makeText(this, R.string.code_editor_saved, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows or hides the code keyboard as keyboardOpen says. */
    public void refreshKeyboard() {
        keyboardPanel.setVisibility(keyboardOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // savedHash stays null until loading finishes, so back leaves at once while loading.
        // Otherwise changed text asks first, and OK goes through DialogClickAction kind 0.
        if (eTextCode != null && savedHash != null && !computeHash(eTextCode.getText().toString()).equals(savedHash)) {
            new AlertDialog.Builder(this).setTitle(R.string.code_editor_unsaved).setMessage(R.string.code_editor_discard)
                    .setPositiveButton(R.string.ok, new DialogClickAction(0, this))
                    .setNegativeButton(R.string.cancel, null).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (rootView != null) {
            // Removes the layout listener that onCreate registered.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroy();
    }
}
