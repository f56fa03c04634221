/*
 * Runs one of two unrelated actions, chosen by actionId when invoked. The listener is cast to
 * whatever type the chosen branch needs, so a caller must pair action 0 with a
 * SubtitleSettingsDialog and any other id with a HomeFragment.
 */
package com.melrelio.app.ui.player

import android.view.View
import android.widget.Toast
import com.melrelio.app.ui.home.rec.HomeFragment
import app.emby.IntentFactory

/**
 * Action 0 opens the secondary subtitle settings; any other action opens the library from the home screen.
 */
class PlayerMenuAction(
    private val listener: View.OnCreateContextMenuListener,
    private val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                // If the listener does not match the type this id expects, the cast throws
                // ClassCastException before anything opens.
                openSecondarySettings(listener as SubtitleSettingsDialog)
            }

            else -> {
                openLibrary(listener as HomeFragment)
            }
        }
    }

    companion object {
        @JvmStatic
        private fun openSecondarySettings(dialog: SubtitleSettingsDialog) {
            // The secondary flag from the player state decides between navigating and only
            // informing the user.
            val isSecondaryAvailable = dialog.playback.player.state.secondary

            if (isSecondaryAvailable) {
                SubtitleSettingsDialog.navigateTo(dialog, "secondary")
            } else {
                // No navigation happens here. A long toast (duration 1 is Toast.LENGTH_LONG) shows
                // one of two string resources, picked by whether settings are available.
                Toast
                    .makeText(
                        dialog.context,
                        if (dialog.playback.player.state.settingsAvailable) 2131887184 else 2131887185,
                        1,
                    ).show()
            }
        }

        @JvmStatic
        private fun openLibrary(fragment: HomeFragment) {
            // Builds the library intent from the fragment's context, so the fragment must be
            // attached when this runs.
            fragment.startActivity(IntentFactory.libraryIntent(fragment.requireContext()))
        }
    }
}
