/*
 * Opens an options dialog for one media source. The two labels are index 0 (select) and index 1
 * (delete), the same indices MediaLibraryItemDialogListener acts on.
 */
package app.settings.actions

import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import app.ui.widget.TvAlertDialogBuilder
import app.analytics.getLocalizedString

internal class MediaLibraryItemObserver(
    private val fragment: MediaLibraryFragment
) : Function1<PlayerSource, Unit> {
    override fun invoke(
        item: PlayerSource
    ): Unit {
        val options: Array<CharSequence> = arrayOf<CharSequence>(
            getLocalizedString(R.string.media_library_source_item_select),
            getLocalizedString(R.string.delete)
        )
        TvAlertDialogBuilder(fragment.requireContext(), 0)
            .setTitle(if (item.name != null) item.name else getLocalizedString(R.string.media_library_source_item_options))
            .setItems(options, MediaLibraryItemDialogListener(fragment, item))
            .show()
    }
}
