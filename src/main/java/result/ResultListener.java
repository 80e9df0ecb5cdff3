package result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** activity's ActivityResultCallback under its renamed name, with the callback method named onResult. */
public interface ResultListener extends ActivityResultCallback<ActivityResult> {
    /**
     * Receives the ActivityResult as an Object; implementers cast it.
     */
    void onResult(Object result);

    @Override
    default void onActivityResult(ActivityResult result) {
        onResult(result);
    }
}
