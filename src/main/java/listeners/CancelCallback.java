/*
 * Called with a failure code, it shows a long "failed" toast on the settings activity and returns
 * Unit; the toast is the same for every code.
 */
package listeners;

import android.widget.Toast;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SettingsActivity;

import r4.l_2;

/** Kind 11: validation from the settings failed with a code; a toast tells so. */
public final class CancelCallback implements l_2 {
    public final int kind;
    public final SettingsActivity.SettingsFragment fragment;

    public CancelCallback(int kind, SettingsActivity.SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object i(Object code) {
        // runOnUiThread runs at once on the UI thread and otherwise posts the toast;
        // requireActivity throws IllegalStateException if the fragment is detached.
        fragment.requireActivity().runOnUiThread(() -> Toast.makeText(fragment.requireActivity(), R.string.failed, Toast.LENGTH_LONG).show());
        return kotlin.Unit.INSTANCE;
    }
}
