/*
 * Runs one of three single-argument callbacks, chosen by source. 0 calls the receiver as a
 * Callable, 1 moves the favorites adapter's selected media source, and any other value ties a text
 * toolbar provider's start and stop to a disposable effect. Each branch casts its argument and
 * receiver, so a wrong type throws ClassCastException.
 */
package app.ui.dispatch

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.runtime.DisposableEffectScope
import androidx.sqlite.SQLiteConnection
import app.model.PlayerSource
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import java.util.concurrent.Callable

/** Single-argument callback whose behaviour is selected by [source]. */
class SwitchingFunction1(val source: Int, val receiver: Any) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (source) {
        0 -> {
            // The result of this cast is unused, but the cast still throws if the argument is not
            // a connection.
            p1 as SQLiteConnection
            (receiver as Callable<Any>).call()
        }
        1 -> {
            val source = p1 as PlayerSource
            val adapter = (receiver as FavoritesFragment).mediaSourceAdapter
            // The old selection is kept so that rows for both the old and the new source are
            // refreshed.
            val oldSource = adapter.selectedSource
            adapter.selectedSource = source
            // Redraw only the rows whose selection state changed
            adapter.getCurrentList().forEachIndexed { index, s ->
                if (s == oldSource || s == source) adapter.notifyItemChanged(index)
            }
        }
        else -> {
            val scope = p1 as DisposableEffectScope
            val provider = receiver as AndroidTextContextMenuToolbarProvider
            provider.start()
            // Compose runs this when the effect leaves composition or its keys change, so each
            // start gets one stop.
            scope.onDispose { provider.stop() }
        }
    }
}
