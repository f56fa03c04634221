/*
 * Handles the tree picker result. An OK result that carries a Uri is passed to runPersistTree in
 * the lifecycle scope, which finishes the activity on success. Any other result finishes the
 * activity at once.
 */
package app.storage

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import kotlinx.coroutines.launch

class StorageResultCallback(val activity: ExternalStorageAccessActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val treeUri = result.data?.data
        // A cancelled picker, or an OK result with no Uri, takes the finish path.
        if (result.resultCode == Activity.RESULT_OK && treeUri != null) {
            activity.lifecycleScope.launch { runPersistTree(activity, treeUri, result) }
            // The return keeps the activity open until the persist coroutine sets the result.
            return
        }
        activity.finish()
    }
}
