/*
 * Routes one argument to one of four actions, chosen by kind, and casts target to the type that
 * kind expects. Kind 0 tests whether two folder entries share a key and returns that Boolean. Kind
 * 1 opens a catalog work, kind 2 shows a two-choice dialog for a player source, and any other kind
 * refreshes a media list filter. A mismatched argument or target throws ClassCastException.
 */
package app.home

import app.analytics.getLocalizedString
import app.util.FolderEntry
import app.catalog.CatalogItem
import app.model.PlayerSource
import app.debug.RemoveSourceDialogListener
import app.home2.HomeCallbacks
import app.home2.HomePanoramaWorkId
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class ActionDispatcher(private val kind: Int, private val target: Any) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val selected = p1 as FolderEntry
                val target = target as FolderEntry
                return (selected.key == target.key)
            }
            1 -> {
                val it = p1 as CatalogItem
                val action = it.action
                // An item with no action does nothing.
                if (action != null) {
                    val target = target as HomeCallbacks
                    target.openCatalog.invoke(HomePanoramaWorkId(action.type, action.id))
                }
            }
            2 -> {
                val source = p1 as PlayerSource
                val fragment = target as MediaLibraryFragment
                val items = arrayOf<CharSequence>(getLocalizedString(2131886486), getLocalizedString(2131886348))
                val builder = TvAlertDialogBuilder(fragment.requireContext(), 0)
                // A source without a title gets a localized fallback title.
                builder.setTitle(source.title ?: getLocalizedString(2131887701))
                builder.setItems(items, RemoveSourceDialogListener(fragment, source))
                builder.show()
            }
            else -> {
                // The cast only checks the argument's type, and its value is not passed on.
                p1 as SortField
                val target = target as MediaVideoListActivity
                target.updateFilter()
            }
        }
        // Every kind except 0 returns Unit.
        return Unit
    }
}
