/*
 * Hosts a storage browser that lets the user pick a storage space, walk its folders, select
 * entries and then copy, move, delete, share or open them, or hand one file or folder back to a
 * calling activity. It starts on a StorageListFragment; openSpace swaps in a SpaceListFragment for
 * a driver, and onFileSelected stacks a new SpaceListFragment per opened folder. The folder names
 * go into the shared listOfFiles and the replaced fragment goes onto backStack. Copy and move only
 * record the selection, the source driver and copyMode; a later paste in the folder being shown
 * does the transfer through the drivers. Most actions change shared state and then call
 * updateMenuVisibility, and getDriver needs currentFragment to be set.
 */
package com.dalnovio.nctrans;

import android.view.View;
import config.AppConfig;

import alerts.AlertDialogBuilder;

import app.storage.StorageDriver;

import app.picker.SpaceListFragment;
import app.picker.StorageListFragment;

import app.alvania.ui.SpaceAdapter;

import app.data.SelectableItem;

import app.drive.DriveFile;

import app.transmit.DialogClickHandler;
import app.transmit.ResultHandler;
import app.transmit.SpaceChooserBackHandler;
import app.transmit.SpaceChooserCallback;
import app.transmit.SpaceChooserLoadingRunnable;
import app.transmit.TarFilesHandler;
import app.transmit.SpaceChooserDialogHandler;

import dialogs.ProgressDialog;

import text.TextJoiner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import navigation.BackPressCallback;

import listeners.ButtonClickListener;

import androidx.activity.result.ActivityResultLauncher;

import contracts.StartActivityContract;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.fragment.app.FragmentTransaction;

import checks.NullChecks;
import kotlin.jvm.internal.Ref;

/**
 * Its fields are public, and the helper objects built with this activity as an argument (result
 * callbacks, click listener, dialog and back handlers) get a reference to it.
 */
public final class SpaceChooserActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set in onCreate; it decides whether tapping a file returns it to the caller through
     * setResult or opens it in the editor.
     */
    public boolean calledForResult;
    public Button copyButton;
    public Button moveButton;
    public Button cancelButton;
    public Button confirmButton;
    public LinearLayout forResultPanel;
    public AppConfig config;
    /**
     * Read by isBusyBlocked and updateMenuVisibility to choose between the paste-side items and
     * the selection-side items (move, copy, share, delete, QR display).
     */
    public boolean inSelectionMode;
    /**
     * Comes from the DIRECTORY_SELECT_MODE intent extra; when true it hides every selection and
     * clipboard menu action and shows the cancel/confirm panel.
     */
    public boolean directorySelectMode;
    public boolean singleSelectMode;
    public ProgressDialog loadingDialog;
    /**
     * Null while the initial storage list is shown; openSpace and onFileSelected set it, and every
     * menu rule also requires it to be non-null.
     */
    public SpaceListFragment currentFragment;
    public Menu optionsMenu;
    /**
     * Driver of the fragment where copy or move was started; paste refuses to run while it is null
     * and compares its id with the target driver's id.
     */
    public StorageDriver currentDir;
    /**
     * Set by onSelectionCountChanged when any selected entry is a directory; it disables the share
     * action and the copy/move buttons.
     */
    public boolean hasDirectorySelected;
    /**
     * Each time a folder is opened, the fragment it replaces is pushed here.
     */
    public final ArrayList backStack = new ArrayList<>();
    /**
     * Path segments below the space root, as one list instance shared by every SpaceListFragment;
     * openSpace clears it and onFileSelected appends each opened folder's name.
     */
    public final ArrayList listOfFiles = new ArrayList<>();
    /**
     * Keyed by driver id with a list per driver; paste makes sure both the source and target
     * driver have an entry, and resetFolderContents empties every entry.
     */
    public final LinkedHashMap folderContents = new LinkedHashMap<>();
    /**
     * Its result is handled by SpaceChooserCallback built with 0.
     */
    public final ActivityResultLauncher driverPickerLauncher = registerForActivityResult(new StartActivityContract(1), new SpaceChooserCallback(this, 0));
    public final ButtonClickListener buttonClickListener = new ButtonClickListener(7, this);
    /**
     * action_copy sets this to true and action_move sets it to false; paste uses it to pick the
     * success message and to decide whether the items go into movedItems.
     */
    public boolean copyMode = true;
    /**
     * Holds the storageFile of each item selected when copy or move was chosen, so the clipboard
     * survives folder changes until paste or cancel.
     */
    public final ArrayList selectedItems = new ArrayList<>();
    /**
     * Its result is handled by SpaceChooserCallback built with 1; both QR menu items launch
     * through it.
     */
    public final ActivityResultLauncher qrScanLauncher = registerForActivityResult(new StartActivityContract(1), new SpaceChooserCallback(this, 1));

    /**
     * Runs only when the current driver is writable, and needs currentFragment because it goes
     * through getDriver. It replaces every value with a fresh empty list. Putting an existing key
     * into a LinkedHashMap while walking its entrySet is not a structural change, so the loop does
     * not throw ConcurrentModificationException.
     */
    public final void resetFolderContents() {
        if (getDriver().canWrite()) {
            LinkedHashMap folderContents = this.folderContents;
            for (Map.Entry entry : (Set<Map.Entry>) folderContents.entrySet()) {
                app.core.StorageDrivers.forId(this, (String) entry.getKey());
                folderContents.put(entry.getKey(), new ArrayList<>());
            }
        }
    }

    /**
     * Returns false when the driver is writable, so the caller goes on. Otherwise it refreshes the
     * fragment if in selection mode, shows an error dialog and returns true so the caller stops.
     * The new-folder, delete, move and paste actions all check it first.
     */
    public final boolean isBusyBlocked() {
        if (getDriver().canWrite()) {
            return false;
        }
        if (inSelectionMode) {
            SpaceListFragment currentFragment = this.currentFragment;
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }
        // The dialog is not cancelable, so it can only be closed with its OK button.
        new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(R.string.msg_driver_not_writable).setCancelable(false)
                .setPositiveButton(R.string.btn_positive_ok, null).show();
        return true;
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. Each findItem result is
     * null-checked before use. When b is true only the paste and cancel-selection items are
     * updated; every call in this class passes false.
     */
    public final void updateMenuVisibility(final boolean b) {
        final Menu optionsMenu = this.optionsMenu;
        if (optionsMenu != null) {
            // Paste and cancel-selection need a held clipboard, no selection mode, no
            // directory-select mode and a space fragment. For example, two copied files,
            // inSelectionMode false and a fragment shown make both visible.
            final boolean noSelection = this.selectedItems.isEmpty();
            final boolean directorySelectMode = this.directorySelectMode;
            final boolean singleSelectMode = this.singleSelectMode;
            final boolean inSelectionMode = this.inSelectionMode;
            final boolean hasFragment = this.currentFragment != null;
            final MenuItem item = optionsMenu.findItem(R.id.action_paste);
            if (item != null) {
                item.setVisible(!noSelection && !inSelectionMode && !directorySelectMode && hasFragment);
            }
            final MenuItem item2 = optionsMenu.findItem(R.id.action_cancel_selection);
            if (item2 != null) {
                item2.setVisible(!noSelection && !inSelectionMode && !directorySelectMode && hasFragment);
            }
            // The selection-side items below are shown only in selection mode; select-all and
            // invert are also hidden in single-select mode.
            if (!b) {
                final MenuItem item3 = optionsMenu.findItem(R.id.action_invert_selection);
                if (item3 != null) {
                    item3.setVisible(!directorySelectMode && !singleSelectMode && hasFragment);
                }
                final MenuItem item4 = optionsMenu.findItem(R.id.action_select_all);
                if (item4 != null) {
                    item4.setVisible(!directorySelectMode && !singleSelectMode && hasFragment);
                }
                final MenuItem item5 = optionsMenu.findItem(R.id.action_move);
                if (item5 != null) {
                    item5.setVisible(inSelectionMode && !directorySelectMode && hasFragment);
                }
                final MenuItem item6 = optionsMenu.findItem(R.id.action_copy);
                if (item6 != null) {
                    item6.setVisible(inSelectionMode && !directorySelectMode && hasFragment);
                }
                final MenuItem item7 = optionsMenu.findItem(R.id.action_share);
                if (item7 != null) {
                    item7.setVisible(inSelectionMode && !directorySelectMode && hasFragment);
                }
                final MenuItem item8 = optionsMenu.findItem(R.id.action_share);
                if (item8 != null) {
                    item8.setEnabled(!this.hasDirectorySelected && !directorySelectMode && hasFragment);
                }
                final MenuItem item9 = optionsMenu.findItem(R.id.action_delete);
                if (item9 != null) {
                    item9.setVisible(inSelectionMode && !directorySelectMode && hasFragment);
                }
                final MenuItem item10 = optionsMenu.findItem(R.id.action_new_dir);
                if (item10 != null) {
                    item10.setVisible(hasFragment);
                }
                // config is created in onCreate; reaching this point without it throws an
                // uninitialized-property exception.
                final AppConfig config = this.config;
                if (config == null) {
                    NullChecks.throwUninitializedPropertyAccessException("config");
                    throw null;
                }
                // The QR items depend on a boolean preference that defaults to true, on a space
                // fragment being shown, and on the driver being readable or writable; if any of
                // these fails, both items are hidden.
                final String string = ((Context) config.context).getString(R.string.key_qrcode_enabled);
                if (((SharedPreferences) config.preferences).getBoolean(string, true) && this.currentFragment != null
                        && (this.getDriver().canRead() || this.getDriver().canWrite())) {
                    // In selection mode only "show" can appear, and only for a readable driver;
                    // outside it only "scan" can appear, and only for a writable driver.
                    if (this.inSelectionMode) {
                        final MenuItem item11 = optionsMenu.findItem(R.id.action_show_qrcode);
                        if (item11 != null) {
                            item11.setVisible(this.getDriver().canRead());
                        }
                        final MenuItem item12 = optionsMenu.findItem(R.id.action_scan_qrcode);
                        if (item12 != null) {
                            item12.setVisible(false);
                            return;
                        }
                    }
                    else {
                        final MenuItem item13 = optionsMenu.findItem(R.id.action_scan_qrcode);
                        if (item13 != null) {
                            item13.setVisible(this.getDriver().canWrite());
                        }
                        final MenuItem item14 = optionsMenu.findItem(R.id.action_show_qrcode);
                        if (item14 != null) {
                            item14.setVisible(false);
                            return;
                        }
                    }
                }
                else {
                    final MenuItem item15 = optionsMenu.findItem(R.id.action_scan_qrcode);
                    if (item15 != null) {
                        item15.setVisible(false);
                    }
                    final MenuItem item16 = optionsMenu.findItem(R.id.action_show_qrcode);
                    if (item16 != null) {
                        item16.setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Appends a parenthesized status to the title only when a space fragment is shown and its
     * driver is not writable. For example, "Docs" on a readable but unwritable driver gets the
     * read-only suffix, and an unreadable one gets the cannot-read suffix instead.
     */
    public final void updateSubtitle(String title) {
        String suffix = "";
        if (this.currentFragment != null && !this.getDriver().canWrite()) {
            final String readOnlySuffix = TextJoiner.surround("(", this.getString(R.string.suffix_read_only), ")");
            suffix = !this.getDriver().canRead() ? TextJoiner.surround("(", this.getString(R.string.suffix_cannot_read), ")") : readOnlySuffix;
        }
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            final String subtitle = title + suffix;
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_spacechooser);
        this.directorySelectMode = this.getIntent().getBooleanExtra("DIRECTORY_SELECT_MODE", false);
        this.singleSelectMode = this.getIntent().getBooleanExtra("SINGLE_SELECT_MODE", false);
        this.config = new AppConfig(this);
        this.setTitle(this.getString(R.string.title_workspace));
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        NullChecks.checkNotNullExpressionValue("getSupportFragmentManager(...)", supportFragmentManager);
        final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, new StorageListFragment(this), null);
        transaction.commit();
        // getCallingActivity is non-null only when this activity was started for a result.
        this.calledForResult = (this.getCallingActivity() != null);
        this.forResultPanel = this.findViewById(R.id.forResultPanel);
        // The dialog is created here so that openSpace, showLoading and hideLoading find it;
        // openSpace throws if it is missing.
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessageRes(R.string.sleeping);
        if (this.directorySelectMode) {
            this.setTitle(this.getString(R.string.title_select_directory));
        }
        final boolean directorySelectMode = this.directorySelectMode;
        final ButtonClickListener buttonClickListener = this.buttonClickListener;
        // Directory-select mode hides copy and move and wires cancel and confirm. Confirm stays
        // disabled until openSpace enables it, so a folder can only be confirmed once a space is
        // open. The panel view must exist or this throws.
        if (directorySelectMode) {
            this.copyButton = this.findViewById(R.id.button_copy);
            this.moveButton = this.findViewById(R.id.button_move);
            this.cancelButton = this.findViewById(R.id.button_cancle);
            this.confirmButton = this.findViewById(R.id.button_ok);
            final Button copyButton = this.copyButton;
            if (copyButton != null) {
                copyButton.setVisibility(View.GONE);
            }
            final Button moveButton = this.moveButton;
            if (moveButton != null) {
                moveButton.setVisibility(View.GONE);
            }
            final Button cancelButton = this.cancelButton;
            if (cancelButton != null) {
                cancelButton.setOnClickListener(buttonClickListener);
            }
            final Button confirmButton = this.confirmButton;
            if (confirmButton != null) {
                confirmButton.setOnClickListener(buttonClickListener);
            }
            final Button confirmButton2 = this.confirmButton;
            if (confirmButton2 != null) {
                confirmButton2.setEnabled(false);
            }
            final LinearLayout forResultPanel = this.forResultPanel;
            if (forResultPanel == null) {
                NullChecks.throwUninitializedPropertyAccessException("forResultPanel");
                throw null;
            }
            forResultPanel.setVisibility(View.VISIBLE);
        }
        else if (this.calledForResult) {
            this.copyButton = this.findViewById(R.id.button_copy);
            this.moveButton = this.findViewById(R.id.button_move);
            this.cancelButton = this.findViewById(R.id.button_cancle);
            final Button confirmButton3 = this.findViewById(R.id.button_ok);
            this.confirmButton = confirmButton3;
            if (confirmButton3 != null) {
                confirmButton3.setVisibility(View.GONE);
            }
            final Button copyButton2 = this.copyButton;
            if (copyButton2 != null) {
                copyButton2.setOnClickListener(buttonClickListener);
            }
            final Button moveButton2 = this.moveButton;
            if (moveButton2 != null) {
                moveButton2.setOnClickListener(buttonClickListener);
            }
            final Button cancelButton2 = this.cancelButton;
            if (cancelButton2 != null) {
                cancelButton2.setOnClickListener(buttonClickListener);
            }
        }
        // optionsMenu is normally still null here, so this does nothing until onCreateOptionsMenu
        // runs.
        this.updateMenuVisibility(false);
        final OnBackPressedDispatcher onBackPressedDispatcher = this.getOnBackPressedDispatcher();
        NullChecks.checkNotNullExpressionValue("<get-onBackPressedDispatcher>(...)", onBackPressedDispatcher);
        // Back presses go to SpaceChooserBackHandler built with 2. Registering with this activity
        // as lifecycle owner ties the callback to the activity's lifecycle.
        final SpaceChooserBackHandler backHandler = new SpaceChooserBackHandler(this, 2);
        onBackPressedDispatcher.addCallback(this, new BackPressCallback(backHandler));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu optionsMenu) {
        // The menu is stored so that later state changes can recompute which items are visible.
        this.getMenuInflater().inflate(R.menu.space_chooser, optionsMenu);
        this.optionsMenu = optionsMenu;
        this.updateMenuVisibility(false);
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int index = 0;
        NullChecks.checkNotNullParameter("item", item);
        final int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            final ActivityResultLauncher qrScanLauncher = this.qrScanLauncher;
            final ArrayList selectedItems = this.selectedItems;
            switch (itemId) {
                // Needs a space fragment and a writable driver. The typed name is read by
                // DialogClickHandler built with the EditText, 3 and this activity.
                case R.id.action_new_dir: {
                    if (this.currentFragment == null || this.isBusyBlocked()) {
                        break;
                    }
                    final EditText editText = new EditText(this);
                    new AlertDialog.Builder(this).setTitle(this.getString(R.string.new_folder)).setView(editText)
                            .setPositiveButton(this.getText(R.string.new_folder), new DialogClickHandler(editText, 3, this))
                            .setNegativeButton(this.getString(R.string.btn_negative_cancel), null).show();
                    break;
                }
                // Drops the clipboard and leaves selection mode in the fragment, then recomputes
                // the menu.
                case R.id.action_cancel_selection: {
                    selectedItems.clear();
                    final SpaceListFragment currentFragment = this.currentFragment;
                    if (currentFragment != null) {
                        currentFragment.setSelectionMode(false);
                    }
                    this.updateMenuVisibility(false);
                    break;
                }
                // Copies the storageFile of each selected item into the clipboard, records the
                // source driver and marks copy mode. Unlike move, it does not call isBusyBlocked,
                // so a read-only source can be copied from.
                case R.id.action_copy: {
                    final SpaceListFragment currentFragment = this.currentFragment;
                    if (currentFragment != null) {
                        final List selected = currentFragment.getSelectedItems();
                        selectedItems.clear();
                        final Iterable iterable = (Iterable) selected;
                        // collectionSizeOrDefault gives the collection's size as initial capacity,
                        // or 10 when the iterable is not a Collection.
                        final ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (final SelectableItem selectableItem : (Iterable<SelectableItem>) iterable) {
                            list.add(selectableItem.storageFile);
                        }
                        selectedItems.addAll(list);
                        this.currentDir = currentFragment.driver;
                        currentFragment.setSelectionMode(true);
                    }
                    final SpaceListFragment currentFragment2 = this.currentFragment;
                    if (currentFragment2 != null) {
                        currentFragment2.refresh();
                    }
                    this.copyMode = true;
                    break;
                }
                // The confirm message shows the number of selected items, and DialogClickHandler
                // built with 2 and the selection acts when Delete is pressed. The refresh below
                // runs right away, before the user answers.
                case R.id.action_delete: {
                    if (this.isBusyBlocked()) {
                        break;
                    }
                    final SpaceListFragment currentFragment = this.currentFragment;
                    if (currentFragment != null) {
                        final List selected = currentFragment.getSelectedItems();
                        new AlertDialog.Builder(this).setTitle(this.getString(R.string.title_confirm))
                                .setMessage(this.getString(R.string.msg_delete_files, Integer.valueOf(((Collection) selected).size())))
                                .setPositiveButton(this.getText(R.string.btn_delete), new DialogClickHandler(this, 2, selected))
                                .setNegativeButton(this.getString(R.string.btn_negative_cancel), null).show();
                    }
                    final SpaceListFragment currentFragment2 = this.currentFragment;
                    if (currentFragment2 != null) {
                        currentFragment2.refresh();
                    }
                    break;
                }
                // Each selected file is turned into a Uri, and files whose toUri returns null are
                // skipped. On API 24 and later the chooser intent also grants read access to the
                // receiving app.
                case R.id.action_share: {
                    final SpaceListFragment currentFragment = this.currentFragment;
                    if (currentFragment != null) {
                        final Iterable selected = (Iterable) currentFragment.getSelectedItems();
                        final ArrayList list = new ArrayList<>();
                        for (final SelectableItem selectableItem : (Iterable<SelectableItem>) selected) {
                            final Uri fileUri = selectableItem.storageFile.toUri(this);
                            if (fileUri != null) {
                                list.add(fileUri);
                            }
                        }
                        final Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.STREAM", new ArrayList(list));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        this.startActivity(Intent.createChooser(intent, ""));
                    }
                    break;
                }
                // Works like copy, but first checks that the driver is writable, and it clears
                // copyMode so paste treats the clipboard as a move.
                case R.id.action_move: {
                    if (this.isBusyBlocked()) {
                        break;
                    }
                    final SpaceListFragment currentFragment = this.currentFragment;
                    if (currentFragment != null) {
                        final List selected = currentFragment.getSelectedItems();
                        selectedItems.clear();
                        final Iterable iterable = (Iterable) selected;
                        final ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (final SelectableItem selectableItem : (Iterable<SelectableItem>) iterable) {
                            list.add(selectableItem.storageFile);
                        }
                        selectedItems.addAll(list);
                        this.currentDir = currentFragment.driver;
                        currentFragment.setSelectionMode(true);
                    }
                    final SpaceListFragment currentFragment2 = this.currentFragment;
                    if (currentFragment2 != null) {
                        currentFragment2.refresh();
                    }
                    this.copyMode = false;
                    break;
                }
                // Both QR actions open the same scanner activity.
                case R.id.action_show_qrcode:
                case R.id.action_scan_qrcode:
                    qrScanLauncher.launch(new Intent(this, QRCodeScannerActivity.class));
                    break;
                // Needs a recorded source driver and a writable current driver. For a move,
                // movedItems gets the clipboard contents, and the Ref holder carries the chosen
                // message into ResultHandler.
                case R.id.action_paste: {
                    if (this.currentDir == null || this.isBusyBlocked()) {
                        break;
                    }
                    final ArrayList movedItems = new ArrayList<>();
                    final Ref.ObjectRef message = new Ref.ObjectRef();
                    final String string = this.getString(R.string.msg_paste_copied);
                    NullChecks.checkNotNullExpressionValue("getString(...)", string);
                    message.element = string;
                    if (!this.copyMode) {
                        message.element = this.getString(R.string.msg_paste_moved);
                        movedItems.addAll(selectedItems);
                    }
                    final Map folderContents = this.folderContents;
                    final StorageDriver currentDir = this.currentDir;
                    NullChecks.checkNotNull(currentDir);
                    if (!folderContents.containsKey(currentDir.getDriverId())) {
                        final StorageDriver currentDir2 = this.currentDir;
                        NullChecks.checkNotNull(currentDir2);
                        folderContents.put(currentDir2.getDriverId(), new ArrayList<>());
                    }
                    // showLoading is called here and again inside the try; each call posts its own
                    // UI-thread runnable.
                    this.showLoading();
                    final ResultHandler resultHandler = new ResultHandler(this, movedItems, message, 1);
                    final StorageDriver sourceDriver = this.currentDir;
                    if (sourceDriver != null) {
                        final SpaceListFragment currentFragment = this.currentFragment;
                        if (currentFragment != null) {
                            NullChecks.checkNotNull(currentFragment);
                            // The target folder path is the fragment's dirStack joined with "/",
                            // for example ["a","b"] gives "a/b".
                            final String targetPath = collections.Joins.joinToString(currentFragment.dirStack, "/", null, null, null, 62);
                            final SpaceListFragment currentFragment2 = this.currentFragment;
                            NullChecks.checkNotNull(currentFragment2);
                            final String driverId = sourceDriver.getDriverId();
                            final StorageDriver driver = currentFragment.driver;
                            // sameDriver compares the source driver id with the id of the driver
                            // being shown, which is the paste target.
                            final boolean sameDriver = NullChecks.areEqual(driverId, driver.getDriverId());
                            if (!folderContents.containsKey(driver.getDriverId())) {
                                folderContents.put(driver.getDriverId(), new ArrayList<>());
                            }
                            if (!folderContents.containsKey(sourceDriver.getDriverId())) {
                                folderContents.put(sourceDriver.getDriverId(), new ArrayList<>());
                            }
                            if (sameDriver) {
                                final ArrayList directories = new ArrayList<>();
                                for (final Object selected : selectedItems) {
                                    if (((DriveFile) selected).isDirectory()) {
                                        directories.add(selected);
                                    }
                                }
                                // A directory must not be pasted into one of its own subdirectories
                                boolean intoOwnSubdirectory = false;
                                for (final Object directory : directories) {
                                    // Adding "/" to both sides stops names that only share a
                                    // prefix from matching. Target "docs/sub" with directory
                                    // "docs" gives "docs/sub/" starting with "docs/", so it is
                                    // blocked. Directory "doc" gives "doc/", so it is allowed, and
                                    // a target equal to the directory itself is also blocked.
                                    if (kotlin.text.StringsKt.startsWith(targetPath + "/", ((DriveFile) directory).getJoinedPath() + "/", false)) {
                                        intoOwnSubdirectory = true;
                                        break;
                                    }
                                }
                                if (intoOwnSubdirectory) {
                                    Log.d("tag_app", "\u4e0d\u80fd\u8cbc\u5230\u4f86\u6e90\u7684\u5b50\u76ee\u9304\u4e2d");
                                    // Reports failure through resultHandler; the break then leaves
                                    // the switch, so no transfer starts.
                                    resultHandler.i(Boolean.FALSE);
                                    break;
                                }
                            }
                            try {
                                this.showLoading();
                                final ArrayList dirStack = currentFragment2.dirStack;
                                // On the same driver it calls copyFiles on the current driver.
                                // Across drivers it calls moveFiles on the target driver with the
                                // source driver's id. Completion goes to TarFilesHandler (0 or 1)
                                // wrapping resultHandler, and SpaceChooserDialogHandler (0 or 1)
                                // is passed alongside.
                                if (sameDriver) {
                                    this.getDriver().copyFiles(selectedItems, dirStack, new TarFilesHandler(driver, this, resultHandler, 0), new SpaceChooserDialogHandler(this, 0));
                                }
                                else {
                                    driver.moveFiles(sourceDriver.getDriverId(), selectedItems, dirStack, new TarFilesHandler(driver, this, resultHandler, 1), new SpaceChooserDialogHandler(this, 1));
                                }
                            }
                            catch (Exception ex) {
                                // A null exception message is logged as an empty string; the
                                // loading dialog is hidden and failure is reported.
                                final String localizedMessage = ex.getLocalizedMessage();
                                Log.e("tag_app", localizedMessage != null ? localizedMessage : "");
                                this.hideLoading();
                                resultHandler.i(Boolean.FALSE);
                            }
                            break;
                        }
                    }
                    // Reached when the source driver or current fragment was null; it reports
                    // failure without starting any transfer.
                    resultHandler.i(Boolean.FALSE);
                    break;
                }
                case R.id.action_select_all: {
                    final SpaceListFragment currentFragment = this.currentFragment;
                    if (currentFragment != null) {
                        // The adapter must already be initialized, or this throws.
                        final SpaceAdapter adapter = currentFragment.adapter;
                        if (adapter == null) {
                            NullChecks.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.setSelectionMode(true);
                        // The adapter's selection set is rebuilt from scratch, and only rows whose
                        // flag was previously false are redrawn. The index check can only trip
                        // after int overflow.
                        final LinkedHashSet selected = adapter.selectedItems;
                        selected.clear();
                        for (final Object next : adapter.items) {
                            final int nextIndex = index + 1;
                            if (index < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            final SelectableItem selectableItem = (SelectableItem) next;
                            final boolean isSelected = selectableItem.selected;
                            selectableItem.selected = true;
                            selected.add(selectableItem);
                            if (!isSelected) {
                                adapter.notifyItemChanged(index);
                            }
                            index = nextIndex;
                        }
                        // The adapter's activity reference receives the new count, which equals
                        // the number of adapter items here.
                        adapter.activity.onSelectionCountChanged(selected.size());
                    }
                    break;
                }
                case R.id.action_invert_selection: {
                    final SpaceListFragment currentFragment = this.currentFragment;
                    if (currentFragment != null) {
                        final SpaceAdapter adapter = currentFragment.adapter;
                        if (adapter == null) {
                            NullChecks.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.setSelectionMode(true);
                        // For example, [file A selected, file B unselected, dir C selected]
                        // becomes A off, B on and C off; rows 0, 1 and 2 are redrawn and the
                        // reported count is 1.
                        final LinkedHashSet selected = adapter.selectedItems;
                        selected.clear();
                        int position = 0;
                        for (final Object next : adapter.items) {
                            final int nextPosition = position + 1;
                            if (position < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            final SelectableItem selectableItem = (SelectableItem) next;
                            boolean changed;
                            // Files flip their selection and directories end up deselected.
                            // changed is true only for items whose flag flips; only those are
                            // passed to adapter.e.
                            if (!selectableItem.storageFile.isDirectory()) {
                                changed = true;
                                selectableItem.selected = !selectableItem.selected;
                                if (selectableItem.selected) selected.add(selectableItem);
                            }
                            else {
                                changed = selectableItem.selected;
                                selectableItem.selected = false;
                            }
                            if (changed) {
                                adapter.notifyItemChanged(position);
                            }
                            position = nextPosition;
                        }
                        adapter.activity.onSelectionCountChanged(selected.size());
                    }
                    break;
                }
                default:
                    break;
            }
        }
        else {
            final SpaceListFragment currentFragment = this.currentFragment;
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        // Called each time the menu is about to be shown, so visibility reflects the latest state.
        this.updateMenuVisibility(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Does nothing before onCreate has created the dialog. The work is posted to the UI thread, so
     * callers on other threads can use it.
     */
    public final void hideLoading() {
        if (this.loadingDialog == null) {
            return;
        }
        this.runOnUiThread(new SpaceChooserLoadingRunnable(this, 0));
    }

    /**
     * Throws if no space fragment is shown; callers need currentFragment to be set first.
     */
    public final StorageDriver getDriver() {
        final SpaceListFragment currentFragment = this.currentFragment;
        NullChecks.checkNotNull(currentFragment);
        return currentFragment.driver;
    }

    /**
     * Only the two local space tags are handled; any other tag does nothing. Each tag maps to a
     * fixed driver id, and a failed lookup shows an error dialog and returns.
     */
    public final void openSpace(final String spaceTag) {
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        NullChecks.checkNotNullExpressionValue("getSupportFragmentManager(...)", supportFragmentManager);
        if (spaceTag.equals("in_app_local_storage") || spaceTag.equals("local_storage")) {
            final String driverId = spaceTag.equals("local_storage") ? "609C835ABC0648CABD44A764945EC02F"
                    : "92A61B8D529E4F0AB7F520726FC3DBD5";
            final StorageDriver bySpaceTag = app.core.StorageDrivers.forId(this, driverId);
            if (bySpaceTag == null) {
                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                alertDialogBuilder.setTitle(R.string.error);
                alertDialogBuilder.setMessage(R.string.msg_drive_cannt_manage_dlg);
                alertDialogBuilder.setPositiveButton(R.string.btn_positive_ok, null);
                alertDialogBuilder.show();
                return;
            }
            final ArrayList listOfFiles = this.listOfFiles;
            // Clearing the shared path list puts the new fragment at the space root.
            listOfFiles.clear();
            final Dialog loadingDialog = this.loadingDialog;
            if (loadingDialog == null) {
                NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                throw null;
            }
            loadingDialog.show();
            final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            final SpaceListFragment spaceFragment = new SpaceListFragment(bySpaceTag, listOfFiles, this.directorySelectMode, this);
            transaction.replace(R.id.fragmentContainer, spaceFragment);
            // The fragment is put on the fragment back stack, so back can return to the storage
            // list.
            transaction.addToBackStack(SpaceListFragment.class.getName());
            transaction.commit();
            // commit only schedules the transaction, so currentFragment points to the new fragment
            // before it is attached.
            this.currentFragment = spaceFragment;
            final String title = this.getString(spaceTag.equals("local_storage") ? R.string.storage_local_title
                    : spaceTag.equals("in_app_local_storage") ? R.string.storage_in_app_title : 0);
            NullChecks.checkNotNullExpressionValue("getString(...)", title);
            this.updateSubtitle(title);
            this.updateMenuVisibility(false);
            final Button confirmButton = this.confirmButton;
            if (confirmButton != null) {
                // Opening a space enables confirm, which onCreate disabled in directory-select
                // mode.
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Needs a space fragment. A directory opens a new fragment on the same driver that receives
     * the shared path list, and the folder name is appended to that list. The old fragment is
     * pushed onto backStack.
     */
    public final void onFileSelected(final DriveFile driveFile) {
        NullChecks.checkNotNullParameter("file", driveFile);
        if (driveFile.isDirectory()) {
            this.showLoading();
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            NullChecks.checkNotNullExpressionValue("getSupportFragmentManager(...)", supportFragmentManager);
            final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            final ArrayList listOfFiles;
            final SpaceListFragment listFragment = new SpaceListFragment(this.getDriver(), listOfFiles = this.listOfFiles, this.directorySelectMode, this);
            transaction.replace(R.id.fragmentContainer, listFragment);
            transaction.addToBackStack(SpaceListFragment.class.getName());
            transaction.commit();
            final ArrayList backStack = this.backStack;
            final SpaceListFragment currentFragment = this.currentFragment;
            NullChecks.checkNotNull(currentFragment);
            backStack.add(currentFragment);
            listOfFiles.add(driveFile.getFileName());
            this.currentFragment = listFragment;
            this.updateSubtitle(driveFile.getFileName());
        }
        else if (!driveFile.isDirectory()) {
            // When started for a result, a file is returned as a one-element "file-list" string
            // array plus the driver id, with result code 3. If that throws, result code 0 is set
            // instead; the activity finishes either way.
            if (this.calledForResult) {
                try {
                    final Intent intent = new Intent();
                    final String[] paths = { driveFile.getJoinedPath() };
                    intent.putExtra("file-list", (String[]) new ArrayList(java.util.Arrays.asList(paths)).toArray(new String[0]));
                    intent.putExtra("driver_id", this.getDriver().getDriverId());
                    this.setResult(3, intent);
                }
                catch (Exception ex) {
                    this.setResult(0);
                }
                this.finish();
            }
            else {
                // Otherwise the file's existence is logged and it opens in CodeEditorActivity,
                // using the driver id stored on the file. It is marked read-only when the current
                // driver is not writable.
                final boolean exists = this.getDriver().exists(driveFile);
                Log.d("tag_app", "\u6a94\u6848" + driveFile.getJoinedPath() + "\u662f\u5426\u5b58\u5728:" + exists);
                final Intent intent2 = new Intent(this, CodeEditorActivity.class);
                intent2.putExtra("relateFullPath", driveFile.getJoinedPath());
                intent2.putExtra("driverId", driveFile.driveId);
                this.getDriver().getClass();
                intent2.putExtra("canBeSave", true);
                intent2.putExtra("readOnly", !this.getDriver().canWrite());
                this.startActivity(intent2);
            }
        }
    }

    /**
     * The title becomes the count. The scan stops at the first selected directory, so for
     * selection [file, dir] directoryIndex becomes 1, hasDirectorySelected is true and the copy
     * and move buttons are disabled.
     */
    public final void onSelectionCountChanged(final int count) {
        this.setTitle(String.valueOf(count));
        final SpaceListFragment currentFragment = this.currentFragment;
        int directoryIndex = -1;
        boolean hasDirectory = false;
        if (currentFragment != null) {
            int index = 0;
            for (final SelectableItem next : (List<SelectableItem>) currentFragment.getSelectedItems()) {
                if (next.storageFile.isDirectory()) {
                    directoryIndex = index;
                    break;
                }
                ++index;
            }
        }
        if (directoryIndex >= 0) {
            hasDirectory = true;
        }
        this.hasDirectorySelected = hasDirectory;
        final Button copyButton = this.copyButton;
        if (copyButton != null) {
            copyButton.setEnabled(!hasDirectory);
        }
        final Button moveButton = this.moveButton;
        if (moveButton != null) {
            moveButton.setEnabled(!this.hasDirectorySelected);
        }
    }

    /**
     * Like hideLoading, it does nothing without a dialog and does its work on the UI thread,
     * through the runnable built with 2.
     */
    public final void showLoading() {
        if (this.loadingDialog == null) {
            return;
        }
        this.runOnUiThread(new SpaceChooserLoadingRunnable(this, 2));
    }
}
