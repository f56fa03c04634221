/*
 * Runs one of two no-argument actions picked by kind, and both return Unit. Kind 0, on the server
 * detail screen, refreshes the card's folder through the overview cache or, when the card has no
 * folder, launches a fetch job in the activity's lifecycle scope. Any other kind steps the saved
 * subtitle size up by one through SubtitleSettingPolicy, saves the style, then updates the
 * dialog's text views.
 */
package app.ui.compose

import androidx.lifecycle.lifecycleScope
import app.media.MediaServerOverviewCache
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import com.melrelio.app.ui.player.SubtitleSettingPolicy
import com.melrelio.app.ui.player.SubtitleSettings
import com.melrelio.app.ui.player.SubtitleSettingsDialog
import kotlinx.coroutines.launch

class ServerDetailAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = target as MediaServerDetailActivity
                val cardState = argument as MediaServerCardState
                val folder = cardState.folder
                if (folder != null) {
                    MediaServerOverviewCache.factory.getInstance(activity).refresh(folder, true)
                } else {
                    val owner = activity.lifecycleScope
                    owner.launch(block = FetchAndOpenJob(activity, null))
                }
                return Unit
            }
            else -> {
                val dialog = target as SubtitleSettingsDialog
                val context = dialog.context
                // The style is read from storage on each call, so repeated clicks build on the
                // last saved size.
                val nextSettings = SubtitleSettings.loadSubtitleStyle(context)
                val context2 = dialog.context
                SubtitleSettings.saveSubtitleStyle(
                    context2,
                    nextSettings.copy(size = SubtitleSettingPolicy.stepSize(nextSettings.size, 1)),
                )
                dialog.updateTextViewStates(argument as ArrayList<android.widget.TextView>)
                return Unit
            }
        }
    }
}
