/*
 * Runs one of three no-argument actions chosen by kind, casting target to the type that branch
 * needs. It either launches the appearance screen's image-only photo picker, reports whether an
 * offset provider's offset is specified, or opens the danmu settings edit dialog with null.
 */
package app.ui.compose

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.ui.geometry.isSpecified
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity

// The meaning of the target depends on kind.
class PickerLaunchFunction(
    private val kind: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        val b = target
        when (kind) {
            0 -> {
                val activity = b as MediaServerAppearanceActivity

                activity.pickMediaLauncher.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly,
                        defaultTab = ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab,
                    )
                )

                return Unit
            }
            1 -> {
                // Kind 1 returns a Boolean rather than Unit, so its caller reads the result.
                return (b as OffsetProvider).provide().isSpecified
            }
            else -> {
                (b as DanmuSettingsActivity).showEditDialog(null)
                return Unit
            }
        }
    }
}
