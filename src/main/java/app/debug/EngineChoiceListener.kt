/*
 * Applies a choice from the playback engine dialog. It stores the engine's key under
 * player_engine, updates the view model's playbackEngine and closes the dialog.
 */
package app.debug

import android.app.Application
import android.content.DialogInterface
import app.util.PlaybackEngine
import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

class EngineChoiceListener(
    private val activity: PlayerSettingsActivity,
    private val engines: Array<PlaybackEngine>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.viewModel
        // which indexes the array the dialog labels were built from, so both must keep the same
        // order.
        val engine = engines[which]
        val application = viewModel.getApplication<Application>()
        PlayerSettings.getPreferences(application).edit().putString("player_engine", engine.key).apply()
        viewModel.playbackEngine.value = engine
        dialog.dismiss()
    }
}
