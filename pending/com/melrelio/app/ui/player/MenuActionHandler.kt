/*
 * Runs one of two menu actions chosen by kind. For 0, a PlayerController opens its delay control
 * and dismisses itself when the player supports delay, and shows a long toast otherwise. Any other
 * kind opens DownloadManagementActivity from a SettingsFragment.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

class MenuActionHandler(
    private val target: View.OnCreateContextMenuListener,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The target must match kind, or the cast throws.
                val receiver = target as PlayerController
                if (receiver.playback.player.capabilities().delay) {
                    receiver.openDelay.invoke()
                    receiver.dismiss()
                } else {
                    // The toast text depends on whether the player reports settings as available.
                    val message = if (receiver.playback.player.capabilities().settingsAvailable) {
                        2131887550
                    } else {
                        2131887551
                    }
                    Toast.makeText(receiver.context, message, Toast.LENGTH_LONG).show()
                }
            }

            else -> {
                val action = target as SettingsFragment
                action.startActivity(
                    Intent(
                        action.requireContext(),
                        DownloadManagementActivity::class.java
                    )
                )
            }
        }
    }
}
