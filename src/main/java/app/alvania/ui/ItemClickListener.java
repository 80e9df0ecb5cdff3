/*
 * Handles row and button clicks for several lists and screens through one View.OnClickListener.
 * The kind picks the branch and decides how owner and target are cast: kinds 0, 2, 4 and 5 expect
 * a ResultAdapter owner with a view holder target, kind 1 a CompareResultAdapter with a
 * SearchHitViewHolder, kind 3 a ResultAdapter with a DeviceSection, and any other kind a
 * MainActivity with a CardView. A mismatched pair throws ClassCastException when the click
 * happens, because nothing is checked at construction.
 */
package app.alvania.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.dalnovio.nctrans.DeviceSelectActivity;
import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.RequestStoragePermissionActivity;
import com.dalnovio.nctrans.SpaceChooserActivity;
import com.dalnovio.nctrans.dialog.SnActiveDialog;
import com.dalnovio.nctrans.R;

import java.io.File;
import java.util.LinkedHashMap;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import actions.DialogAction;
import auth.session.AuthSession;
import host.ContextHost;
import device.DeviceEntry;
import device.DeviceSection;
import dialogs.NumberPickerDialog;
import handlers.ItemClickHandler;
import app.data.FileTask;
import app.data.StorageItem;
import permissions.BluetoothPermissions;
import app.picker.StorageListFragment;
import androidx.preference.PreferenceManager;
import app.storage.StorageDriverCache;
import app.transmit.MainMenuCallback;
import app.transmit.TransmitPayload;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * Arguments are stored without checks, in the order owner, kind, target, matching the calls in
     * the view holders.
     */
    public ItemClickListener(Object obj, int i4, Object obj2) {
        this.kind = i4;
        this.owner = obj;
        this.target = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        Object obj2 = this.owner;
        switch (this.kind) {
            case 0:
                // This branch uses the absolute position, unlike the others, and passes it to the
                // adapter's source handler; with no handler the click is dropped.
                int adapterPosition = ((InfoRowViewHolder) obj).getAbsoluteAdapterPosition();
                ItemClickHandler itemClickHandler = (ItemClickHandler) ((ResultAdapter) obj2).source;
                if (itemClickHandler != null) {
                    itemClickHandler.onItemClicked(adapterPosition);
                    return;
                }
                return;
            case 1:
                int adapterPosition2 = ((SearchHitViewHolder) obj).getBindingAdapterPosition();
                CompareResultAdapter compareResultAdapter = (CompareResultAdapter) obj2;
                // Without compare data the click does nothing; otherwise a two-item action dialog
                // is shown, and ResultClickListener resolves the chosen item against this
                // position.
                if (compareResultAdapter.data != null) {
                    Context context = compareResultAdapter.context;
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(R.string.title_compare_actions);
                    CharSequence[] charSequenceArr = new String[]{context.getString(R.string.compare_edit_number), context.getString(R.string.compare_view_diff)};
                    ResultClickListener resultClickListener = new ResultClickListener(compareResultAdapter, adapterPosition2);
                    alertDialogBuilder.setItems(charSequenceArr, resultClickListener);
                    // The positive button only carries a cancel label, and its null listener means
                    // it just closes the dialog.
                    alertDialogBuilder.setPositiveButton(R.string.btn_negative_cancel, null);
                    alertDialogBuilder.create().show();
                    return;
                }
                return;
            case 2:
                int adapterPosition3 = ((DeviceEntryViewHolder) obj).getBindingAdapterPosition();
                ResultAdapter resultAdapter = (ResultAdapter) obj2;
                // The id of the row's DeviceEntry is the key into the activity's payload map; an
                // absent or null payload leaves the activity open with no result set.
                int i4 = ((DeviceEntry) resultAdapter.items.get(adapterPosition3)).id;
                DeviceSelectActivity deviceSelectActivity = (DeviceSelectActivity) (ContextHost) resultAdapter.context;
                LinkedHashMap linkedHashMap = deviceSelectActivity.payloads;
                TransmitPayload transmitPayload;
                if (!linkedHashMap.containsKey(i4) || (transmitPayload = (TransmitPayload) linkedHashMap.get(i4)) == null) {
                    return;
                }
                Intent intent2 = new Intent();
                int iOrdinal = transmitPayload.type.ordinal();
                // Payload types 0, 1, 2 (USB, LE, classic) map to codes 160, 162, 161; None sends 0.
                intent2.putExtra("EXTRA_TYPE", iOrdinal != 1 ? iOrdinal != 2 ? iOrdinal != 0 ? 0L : 160L : 161L : 162L);
                intent2.putExtra("EXTRA_NAME", transmitPayload.name);
                intent2.putExtra("EXTRA_DATA", transmitPayload.data);
                // The intent has to be set before finish() so it goes back with the result; the
                // result code passed is 0.
                deviceSelectActivity.setResult(0, intent2);
                deviceSelectActivity.finish();
                return;
            case 3:
                ContextHost deviceSelectCallback = (ContextHost) ((ResultAdapter) obj2).context;
                // detailRes must be non-null, because unboxing a null Integer throws; its value is
                // used as the string resource for the warning dialog's message.
                Integer num = ((DeviceSection) obj).detailRes;
                int iIntValue = num.intValue();
                DeviceSelectActivity deviceSelectActivity2 = (DeviceSelectActivity) deviceSelectCallback;
                deviceSelectActivity2.getClass();
                MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(deviceSelectActivity2);
                alertDialogBuilder2.setTitle(R.string.title_warning);
                alertDialogBuilder2.setMessage(iIntValue);
                alertDialogBuilder2.setNegativeButton(R.string.btn_positive_ok, null);
                alertDialogBuilder2.show();
                return;
            case 4:
                final int adapterPosition4 = ((FileTaskViewHolder) obj).getBindingAdapterPosition();
                final ResultAdapter resultAdapter2 = (ResultAdapter) obj2;
                // The task's current number seeds the picker and is also passed to
                // SelectionUpdater, together with the adapter and position, as the callback that
                // receives the picked value.
                Integer num2 = ((FileTask) resultAdapter2.items.get(adapterPosition4)).currentNumber;
                final int iIntValue2 = num2.intValue();
                NumberPickerDialog numberPickerDialog = new NumberPickerDialog((Context) resultAdapter2.context);
                numberPickerDialog.initialValue = iIntValue2;
                numberPickerDialog.resultCallback = new SelectionUpdater(iIntValue2, resultAdapter2, adapterPosition4, 1);
                numberPickerDialog.show();
                return;
            case 5:
                StorageListFragment storageListFragment = (StorageListFragment) ((ResultAdapter) obj2).source;
                String str = ((StorageItem) storageListFragment.items.get(((StorageItemViewHolder) obj).getBindingAdapterPosition())).spaceId;
                SpaceChooserActivity spaceChooserActivity = storageListFragment.activity;
                spaceChooserActivity.getClass();
                // Below API 31, or for any space other than local storage, the space opens at once
                // without a permission check.
                if (Build.VERSION.SDK_INT < 31 || !str.equals("local_storage")) {
                    spaceChooserActivity.openSpace(str);
                    return;
                }
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(spaceChooserActivity);
                String string = sharedPreferences.getString(spaceChooserActivity.getString(R.string.key_storage_tree_uri), "");
                // Ask for storage access again when the saved tree URI is missing or no longer granted.
                if (string == null || string.length() == 0 || spaceChooserActivity.checkCallingOrSelfUriPermission(Uri.parse(string), 3) != 0) {
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    editorEdit.remove(spaceChooserActivity.getString(R.string.key_storage_tree_uri));
                    // commit() writes synchronously, so the stale URI is gone before the
                    // permission activity starts.
                    editorEdit.commit();
                    LinkedHashMap linkedHashMap2 = StorageDriverCache.drivers;
                    File initialDir = BluetoothPermissions.getStorageRoot(spaceChooserActivity);
                    Intent intent3 = new Intent(spaceChooserActivity.getApplicationContext(), (Class<?>) RequestStoragePermissionActivity.class);
                    // The picker is pointed at the storage root through a file URI under the
                    // standard initial-URI extra.
                    intent3.putExtra("android.provider.extra.INITIAL_URI", Uri.fromFile(initialDir));
                    spaceChooserActivity.driverPickerLauncher.launch(intent3);
                    return;
                }
                // The saved grant is still held, so local storage opens directly.
                spaceChooserActivity.openSpace(str);
                return;
            default:
                int i5 = MainActivity.REQUEST_NONE;
                MainActivity mainActivity = (MainActivity) obj2;
                // An authorized session only turns off clicking on the card, so the card stops
                // reacting to taps.
                if (new AuthSession(mainActivity).authorized) {
                    ((CardView) obj).setClickable(false);
                    return;
                }
                // Otherwise a dialog the user can't cancel is shown, with a scan action and two
                // MainMenuCallback tasks (modes 1 and 2) built from MainActivity, and the activity
                // keeps a reference to it in activeDialog.
                final SnActiveDialog snActiveDialog = new SnActiveDialog(mainActivity, R.style.Theme_NcTrans_Dialog);
                snActiveDialog.qrScanner = new DialogAction(snActiveDialog, 1, mainActivity);
                final int i6 = 1;
                snActiveDialog.pendingTask = new MainMenuCallback(mainActivity, i6);
                final int i7 = 2;
                snActiveDialog.activeTask = new MainMenuCallback(mainActivity, i7);
                snActiveDialog.setCancelable(false);
                snActiveDialog.show();
                mainActivity.activeDialog = snActiveDialog;
                return;
        }
    }
}
