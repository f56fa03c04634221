/*
 * Wraps one of four actions as a no-argument function, chosen by kind: 0 opens the activity's
 * image picker, set to images only on the photos tab; 1 reports whether the offset provider's
 * position is specified; 2 sets a state to null; any other kind invokes a CancelJobAction.
 */
package app.mediasource.ui

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.isSpecified
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import app.iptv.ui.CancelJobAction

internal class CloudStorageTarget(
    private val kind: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                with(target as MediaServerAppearanceActivity) {
                    pickImageLauncher.launch(
                        (PickVisualMediaRequest.Builder().apply {
                            setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            setDefaultTab(ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab)
                        }.build()))
                }
            }
            // Only this branch returns the Boolean itself; every other branch falls through and
            // returns Unit.
            1 ->
                return (target as OffsetProvider).provide().isSpecified
            2 ->
                (target as MutableState<Any?>).value = (null)
            else ->
                (target as CancelJobAction).invoke()
        }
        return Unit
    }
}
