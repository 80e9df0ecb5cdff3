package activityresult;

import androidx.activity.result.ActivityResultCallback;

/** activity's ActivityResultCallback under its renamed name; implementers take the ActivityResult as Object. */
@SuppressWarnings("rawtypes")
public interface ActivityResultListener extends ActivityResultCallback {
}
