/*
 * One callback class whose kind picks the action, and each kind expects a different type of
 * argument and target.
 */
package app.ui.compose

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.media.PlaybackRecord
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import com.melrelio.app.utils.HMLog

class SettingsMenuAction(
    val kind: Int,
    val target: Any
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            // Kind 0 treats its argument as a semantics receiver and labels it with the record's
            // source.
            0 -> {
                val receiver = o as SemanticsPropertyReceiver
                val s = (target as PlaybackRecord).source
                // A null source becomes an empty description.
                receiver.contentDescription = s ?: ""
            }
            // Kind 1 acts only when its Boolean argument is true.
            1 -> {
                if (o as Boolean) {
                    HMLog.d("TVSettingsFragment", "Navigate to media management")
                    val b = target as SettingsFragment
                    b.startActivity(Intent(b.requireContext(), MediaSourceManageActivity::class.java))
                    // The view model is told after the activity start is requested.
                    b.settingsViewModel.onMediaManagementOpened()
                }
            }
            else -> {
                // Any other kind needs a Boolean argument, but the fragment's loading state is
                // updated whatever its value.
                val b = o as Boolean
                (target as MediaServerContentFragment).updateLoadingState()
            }
        }
    }
}
