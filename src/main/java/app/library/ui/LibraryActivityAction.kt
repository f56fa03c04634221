package app.library.ui

import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

class LibraryActivityAction(
    private val activity: AppCompatActivity,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        // actionId 0 needs a MelreLioLibraryActivity and finishes it; any other value needs a
        // PlayerSettingsActivity, or the cast throws ClassCastException.
        when (actionId) {
            0 -> (activity as MelreLioLibraryActivity).finish()
            else -> (activity as PlayerSettingsActivity).startActivity(
                android.content.Intent(
                    activity,
                    PlayerEngineUpdatesActivity::class.java
                )
            )
        }
    }
}
