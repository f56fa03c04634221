/*
 * Runs one of three click actions chosen by `kind`, casting target to what that action needs: 0
 * sets a boolean state to false, 1 opens the player's secondary settings or shows a toast, and
 * anything else starts the danmu settings screen from a settings fragment.
 */
package com.melrelio.app.ui.actor

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.player.PlayerController

class ActorClickHandler(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {

        fun invoke(me: PlayerController) {
            // When secondary is off, settings() is called again to pick the toast text, loading if
            // settingsAvailable is true and shortly otherwise.
            if (me.state.player.settings().secondary) {

                me.navigateTo("secondary")
            } else {
                val msg = if (me.state.player.settings().settingsAvailable) R.string.platform_player_settings_loading else R.string.platform_player_settings_shortly
                Toast.makeText(me.context, msg, Toast.LENGTH_LONG).show()
            }
        }


        when (kind) {
            // The generic cast is unchecked, so only the MutableState type itself is verified
            // here.
            0 -> (target as MutableState<Boolean>).value = false
            1 -> invoke(target as PlayerController)
            else -> (target as SettingsFragment).startActivity(Intent(target.requireContext(), DanmuSettingsActivity::class.java))
        }
    }
}
