/*
 * Refreshes the settings screen's licence expiry and licence info summaries once a validation
 * started from the settings has finished; a() does the work and returns Unit.
 */
package callbacks;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SettingsActivity;

import r4.a_2;

/** Kind 7: the licence was validated from the settings; the auth summaries are refreshed. */
public final class ConfirmCallback implements a_2 {
    public final int kind;
    public final SettingsActivity.SettingsFragment fragment;

    public ConfirmCallback(int kind, SettingsActivity.SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object a() {
        // updateSummary touches preference views, so both updates are posted to the activity's UI
        // thread whichever thread calls a().
        fragment.requireActivity().runOnUiThread(() -> {
            fragment.updateSummary(fragment.getString(R.string.prefs_auth_expire));
            fragment.updateSummary(fragment.getString(R.string.prefs_auth_info));
        });
        return kotlin.Unit.INSTANCE;
    }
}
