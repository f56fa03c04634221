/*
 * Runs a no-argument callback chosen by the kind given at construction. Kind 0 selects all text in
 * a TextFieldSelectionManager, kind 1 opens a single-choice player engine dialog on a
 * PlayerSettingsActivity, and every other kind reloads the current IPTV channel. The target is
 * cast to the type each kind expects, so a kind paired with the wrong target throws
 * ClassCastException when invoked. Kind 0 returns what selectAll yields, and the other kinds
 * return Unit.
 */
package app.ui.callbacks

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.lifecycle.lifecycleScope
import app.analytics.PlayerEngine2
import app.iptv.ui.loadItem
import app.releasenotes.ComposeWidgets
import app.ui.listeners.StyledAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.launch

class ClickAction(
    val kind: Int,
    val target: Any?
) : (() -> Any?) {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (target as TextFieldSelectionManager).selectAll()

            1 -> {
                val thiz = target as PlayerSettingsActivity
                val engines = PlayerEngine2.engines.toTypedArray()
                val labels = engines.map { it.label }.toTypedArray()
                val current = thiz.viewModel.selectedEngine.value ?: PlayerEngine2.EXO
                // indexOf gives -1 when the saved engine is not in the list. Coercing that to 0
                // checks the first entry instead, so an unknown engine with three engines listed
                // marks index 0.
                val checked = engines.indexOf(current).coerceAtLeast(0)
                StyledAlertDialogBuilder(thiz, R.style.ThemeOverlay_MelreLio_Dialog, 0).apply {
                    setTitle(R.string.player_engine_dialog_title)
                    // Labels and engines come from the same array in the same order, so a position
                    // chosen in the dialog indexes engines directly.
                    setSingleChoiceItems(
                        labels,
                        checked,
                        ComposeWidgets(thiz, engines)
                    )
                    setNegativeButton(R.string.dialog_close, null)
                }.show()
            }

            else -> {
                val thiz = target as IptvPlayerActivity
                val current = thiz.findCurrentChannel()
                if (current != null) {
                    thiz.lifecycleScope.launch { loadItem(thiz, current) }
                }
                // The hide timer restarts even when no channel is found, and before the launched
                // load finishes.
                thiz.restartHideTimer()
            }
        }
        return Unit
    }
}
