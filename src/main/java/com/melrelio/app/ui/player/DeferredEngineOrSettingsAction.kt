/*
 * Runs one of two deferred actions chosen by variant. Variant 0 reads the preferred engine setting
 * for an activity and returns the matching engine kind. Any other variant opens general settings
 * from a settings fragment and returns Unit.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import app.util.PlayerSettings

class DeferredEngineOrSettingsAction(private val variant: Int, private val target: Any?) : () -> Any {

    override fun invoke(): Any {
        when (variant) {
            0 -> {
                // Maps the configured engine setting onto the player engine kind.
                return when (PlayerSettings.getPlaybackEngine(target as AppCompatActivity).ordinal) {
                    // The mapping depends on the declaration order of the setting's enum;
                    // reordering its constants changes which engine is chosen.
                    0 -> PlayerEngineKind.MPV
                    1 -> PlayerEngineKind.EXO
                    2 -> PlayerEngineKind.MDK
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // The target must be a SettingsFragment attached to a context, or the cast or
                // requireContext throws.
                val fragment = target as SettingsFragment
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, GeneralSettingsActivity::class.java))
                return Unit
            }
        }
    }
}
