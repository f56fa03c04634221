/*
 * Zero-argument action whose three untyped slots are read according to kind. Kind 0 starts
 * playback on the activity, and any other kind opens the secondary subtitle size picker.
 */
package app.mediadetail

import androidx.lifecycle.lifecycleScope
import app.dialog.showChoiceDialog
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy
import app.releasenotes.SubtitleCallback
import app.releasenotes.SubtitleSecondarySizeListener
import app.zaldadex.MediaLoader
import app.data.repository.ZaldaDex
import kotlinx.coroutines.launch

internal class SwitchableAction(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val first = this.first
        val second = this.second
        val third = this.third
        when (kind) {
            // Here first is the activity, second the loader and third the item; playback runs in
            // the activity's lifecycle scope, so it stops when that lifecycle ends.
            0 -> {
                val s = first as MediaDetailActivity
                val loader = second as MediaLoader
                val item = third as ZaldaDex
                s.lifecycleScope.launch { s.playInternal(loader, item) }
                return Unit
            }
            else -> {
                showChoiceDialog(
                    second as PlayerSettingsActivity,
                    R.string.subtitle_secondary_size,
                    SubtitleSettingPolicy.sizes.map { it.toString() },
                    SubtitleSettingPolicy.sizes.indexOf((first as PlayerSubtitleStyle).secondarySize),
                    SubtitleSecondarySizeListener(second, first, third as SubtitleCallback)
                )
                return Unit
            }
        }
    }
}
