/*
 * Bundles two deferred actions behind one no-argument function, chosen by kind: a proxied resource
 * fetch whose result is returned, or a subtitle size choice dialog that returns Unit. The three
 * arguments arrive untyped and are cast inside each branch, so passing the wrong types for a kind
 * fails with ClassCastException only when invoked.
 */
package app.library.scan

import app.analytics.NetworkConstants
import app.ui.shared.PlayerSettingsRefreshRef
import app.ui.shared.showChoiceDialog
import app.ui.shared.SubtitleSizeListener
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettingPolicy

class SettingsActionThunk(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : () -> kotlin.Any? {
    override fun invoke(): kotlin.Any? {
        when (kind) {
            0 -> {
                // Proxied TMDB request for the actor screen
                val viewModel = first as ActorViewModel
                val path = second as String
                // Generic types are erased at runtime, so this cast checks only that the value is
                // a Map, not its key and value types.
                val query = third as Map<String, String>
                return NetworkConstants.lock.fetchProxyResource(path, query)
            }
            else -> {
                // Every kind other than 0 reaches this branch.
                val subtitleSize = first as PlayerSubtitleStyle
                val activity = second as PlayerSettingsActivity
                val refreshRef = third as PlayerSettingsRefreshRef
                // The options are the sizes truncated to whole numbers, such as 1.5 shown as "1".
                // The preselected index is the current size's position in that same list, or -1
                // when it is not among them.
                showChoiceDialog(
                    activity,
                    2131887198,
                    SubtitleSettingPolicy.getSizes().map { it.toInt().toString() },
                    SubtitleSettingPolicy.getSizes().indexOf(subtitleSize.size),
                    SubtitleSizeListener(activity, subtitleSize, refreshRef)
                )
                return Unit
            }
        }
    }
}
