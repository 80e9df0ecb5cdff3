/*
 * Forwards both contract calls to one held StartActivityForResult instance, so a launcher
 * registered with this class starts the caller's Intent and hands back the result code and
 * returned Intent as an ActivityResult.
 */
package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/** activity's ActivityResultContracts.StartActivityForResult (a final class) under its renamed name. */
public final class StartActivityContract extends ActivityResultContract<Intent, ActivityResult> {
    private final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

    public StartActivityContract(int unused) {
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return contract.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The returned Intent may be null when the started activity set no data.
        return contract.parseResult(resultCode, intent);
    }
}
