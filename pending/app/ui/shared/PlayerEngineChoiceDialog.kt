/*
 * Shows a single-choice dialog that lists every PlayerEngine2 entry by label, with the activity's
 * current engine preselected. Choices go to a DialogActionListener built with the activity, the
 * engine array and 1; the cancel button has no listener.
 */
package app.ui.shared

import android.content.DialogInterface
import app.analytics.PlayerEngine2
import app.library.ui.DialogActionListener
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

internal class PlayerEngineChoiceDialog(
    private val activity: PlayerSettingsActivity
) : Function0<Unit> {
    override fun invoke() {
        val engines = PlayerEngine2.entries.toTypedArray()
        val labels = engines.map { it.label }.toTypedArray()
        val current = activity.playerViewModel.engineState.value ?: PlayerEngine2.EXO
        // A null state falls back to EXO. If the engine is not among the entries, indexOf gives -1
        // and coerceAtLeast turns it into 0, so the first item is selected.
        val selected = engines.indexOf(current).coerceAtLeast(0)

        val builder = TvAlertDialogBuilder(activity, R.style.ThemeOverlay_MelreLio_Dialog, 0)
        builder.setTitle(R.string.settings_player_engine)
        builder.setSingleChoiceItems(
            labels,
            selected,
            DialogActionListener(activity, engines, 1)
        )
        builder.setNegativeButton(R.string.action_cancel, null as DialogInterface.OnClickListener?)
        builder.show()
    }
}
