/*
 * Callback whose action depends on kind. With 0 it tells the PlayerSettingsActivity that the
 * engine changed, and with 1 it places the target Placeable at the origin inside the
 * PlacementScope passed as value. Any other kind forwards to
 * AndroidTextContextMenuToolbarProvider.f.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.shared

import androidx.compose.ui.layout.Placeable
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider

internal class PlayerSettingsLambda(
    private val kind: Int,
    private val target: Any
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as PlayerSettingsActivity).onPlayerEngineChanged()
                Unit
            }
            1 -> {
                // placeRelative is a PlacementScope member, so this with block supplies the
                // receiver. The relative call mirrors the position in right-to-left layouts.
                with(value as Placeable.PlacementScope) {
                    (target as Placeable).placeRelative(0, 0)
                }
                Unit
            }
            else -> AndroidTextContextMenuToolbarProvider.f(target as AndroidTextContextMenuToolbarProvider)
        }
    }
}
