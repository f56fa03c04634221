/*
 * Adapts a one-argument function call into a click handler by casting the stored target to the
 * library fragment and passing it the clicked source.
 */
package app.ui.shared

import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

class LibraryItemHandler(private val kind: Int, private val target: Any) :
    Function1<Any, Unit> {

    /**
     * Both casts throw ClassCastException for any other types.
     */
    override fun invoke(source: Any) {
        val fragment = target as MediaLibraryFragment
        val item = source as PlayerSource
        fragment.handleSourceClick(item)
    }
}
