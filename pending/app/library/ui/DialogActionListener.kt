/*
 * Handles a dialog click in one of two ways, chosen by the action code given at construction. Code
 * 0 launches a folder scrape for a library section. Any other code treats the clicked index as a
 * position in an engine array, saves that engine's id under "player_engine" and pushes it into the
 * settings view model. The activity and target are cast only when a click arrives.
 */
package app.library.ui

import android.app.Application
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.PlayerEngine2
import app.util.PlayerSettings
import app.model.LibrarySectionSummary
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import kotlinx.coroutines.launch

class DialogActionListener(
    private val activity: AppCompatActivity,
    private val target: Any,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, id: Int) {
        when (action) {
            // action 0 expects a MelreLioLibraryActivity and a LibrarySectionSummary target; either cast
            // throws ClassCastException otherwise.
            0 -> {
                val longSharedObserver =
                    activity as MelreLioLibraryActivity
                // Launching in the activity's lifecycleScope ties the scrape to the activity, so
                // it is cancelled if the activity is destroyed.
                longSharedObserver.lifecycleScope.launch {
                    ScrapeLibraryFolderJob(
                        longSharedObserver,
                        target as LibrarySectionSummary,
                    ).run()
                }
            }

            else -> {
                val settingsActivity = activity as PlayerSettingsActivity
                val viewModel = settingsActivity.playerViewModel
                // The clicked index selects the engine: id 2 picks the third element, and an id
                // past the array's end throws.
                val engine = (target as Array<PlayerEngine2>)[id]
                // Persist the chosen engine, then publish it to the settings screen
                PlayerSettings.getPreferences(viewModel.getApplication<Application>())
                    .edit()
                    .putString("player_engine", engine.id)
                    .apply()
                viewModel.selectedEngine.value = engine
                di.dismiss()
            }
        }
    }
}
