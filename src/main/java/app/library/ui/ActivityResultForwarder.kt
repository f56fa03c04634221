package app.library.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

/** Forwards the external source id granted by the storage access screen back to the picker's caller. */
internal class ActivityResultForwarder(private val activity: LibrarySourcePickerActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled result, or one without a source id, leaves the picker open with no
            // result set.
            val sourceId = result.data?.getStringExtra("external_source_id") ?: return
            // Same "result_source_id" extra that a direct pick returns.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("result_source_id", sourceId))
            activity.finish()
        }
    }
}
