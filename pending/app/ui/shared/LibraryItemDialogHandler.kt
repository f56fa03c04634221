/*
 * Shows a TV alert dialog that offers rename and delete for one media library item. The argument
 * must be a PlayerSource and the target a MediaLibraryFragment, or the casts throw
 * ClassCastException. The tapped row goes to a ConnectionProvider built from the fragment and the
 * item.
 */
package app.ui.shared

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

import app.model.PlayerSource
import app.res.FeedbackUtils
import app.ui.widget.TvAlertDialogBuilder

class LibraryItemDialogHandler(private val kind: Int, private val target: Any) :
    Function1<Any, Unit> {

    override fun invoke(source: Any) {
        val item = source as PlayerSource
        val mediaLibraryFragment = target as MediaLibraryFragment
        // The array order gives rename index 0 and delete index 1 in the click handler.
        val items = arrayOf<CharSequence>(
            FeedbackUtils.getLocalizedString(R.string.rename),
            FeedbackUtils.getLocalizedString(R.string.delete)
        )
        val requireContext = mediaLibraryFragment.requireContext()
        val display = TvAlertDialogBuilder(requireContext, 0)
        val title = item.name
        // An item with no name uses the generic item_mgmt title.
        val string = if (title != null) {
            title
        } else {
            FeedbackUtils.getLocalizedString(R.string.item_mgmt)
        }
        display.setTitle(string)
        display.setItems(
            items,
            ConnectionProvider(mediaLibraryFragment, item)
        )
        display.show()
    }
}
