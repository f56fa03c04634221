/*
 * One callback class whose kind picks one of three actions on a shared target. Kind 0 opens media
 * details from the panorama fragment, kind 1 places a measured child at the origin, and any other
 * kind stores the chosen icon key.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import app.media.ServerAppearance
import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment
import kotlin.jvm.functions.Function1

internal class MultiActionLambda(private val kind: Int, private val target: Any) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as TVHomePanoramaFragment
                MediaDetailIntents.detailIntentFor(target.requireContext(), (p1 as HomePanoramaAddition).media)?.let(target::startActivity)
            }
            // Kind 1 treats the target as the Placeable and lays it out at offset (0, 0), mirrored
            // for right-to-left layouts.
            1 -> (p1 as Placeable.PlacementScope).placeRelative(target as Placeable, 0, 0)
            else -> {
                // Stores the selected key in the appearance state
                @Suppress("UNCHECKED_CAST")
                val appearance = target as MutableState<ServerAppearance>
                appearance.value = appearance.value.copy(iconKey = p1 as String)
            }
        }
    }
}
