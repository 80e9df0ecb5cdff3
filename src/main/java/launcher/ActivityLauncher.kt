package launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** activity's ActivityResultLauncher for Intents under its renamed name. */
typealias ActivityLauncher = ActivityResultLauncher<Intent>
