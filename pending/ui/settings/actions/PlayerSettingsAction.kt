/*
 * Defers one of three actions behind a no-argument function chosen by kind: kind 0 hands the
 * target descriptor to c, kind 1 marks a player controller as foreground, and any other kind
 * starts the player settings activity from a settings fragment.
 */
@file:OptIn(InternalSerializationApi::class)

package ui.settings.actions

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.player.PlayerController
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class PlayerSettingsAction(
    val kind: Int,
    val target: Any,
) : Function0<Any> {
    /**
     * The target must be of the type its kind casts to, or the cast throws ClassCastException.
     */
    override fun invoke(): Any = when (kind) {
        0 -> PluginGeneratedSerialDescriptor.c(target as PluginGeneratedSerialDescriptor)
        1 -> {
            (target as PlayerController).foreground = true
            Unit
        }
        else -> {
            PlayerSettingsActivity.Companion
            (target as SettingsFragment).requireContext()
                .let { android.content.Intent(it, PlayerSettingsActivity::class.java) }
                .let { (target as SettingsFragment).startActivity(it) }
        }
    }
}
