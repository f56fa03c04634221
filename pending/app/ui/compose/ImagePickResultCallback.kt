/*
 * Handles the photo picker result for the appearance screen by raising the image loading flag and
 * starting an IconLoadTask in the activity's lifecycle scope.
 */
package app.ui.compose

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.mediasource.IconLoadTask
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import kotlinx.coroutines.launch

class ImagePickResultCallback(
    private val activity: MediaServerAppearanceActivity,
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        // A null URI means no image was chosen, so nothing changes.
        if (uri == null) {
            return
        }

        activity.appearanceViewModel.isLoadingImage.value = true
        activity.lifecycleScope.launch {
            IconLoadTask(activity, uri).run()
        }
    }
}
