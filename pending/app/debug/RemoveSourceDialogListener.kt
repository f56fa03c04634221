/*
 * Handles a choice from a source's option list: item 0 opens the source, item 1 asks for
 * confirmation before removing it, and any other index does nothing. The confirmation dialog hands
 * the removal to RemoveSourceConfirmListener.
 */
package app.debug

import android.content.DialogInterface
import app.analytics.getLocalizedString
import app.model.PlayerSource
import app.ui.widget.TvAlertDialogBuilder
import app.media.CommonUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

class RemoveSourceDialogListener(
    private val fragment: MediaLibraryFragment,
    private val item: PlayerSource,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which != 0) {
            if (which != 1) {
                return
            }
            val builder = TvAlertDialogBuilder(fragment.requireContext(), 0)
            builder.setTitle(getLocalizedString(R.string.remove_playlist))
            val name = item.name
            // Falls back to the localized unknown label when the source has no name.
            builder.setMessage(
                getLocalizedString(R.string.remove_playlist_confirmation, name ?: getLocalizedString(R.string.unknown))
            )
            builder.setPositiveButton(getLocalizedString(R.string.confirm), RemoveSourceConfirmListener(fragment, item))
            builder.setNegativeButton(getLocalizedString(R.string.cancel))
            val alertDialog = builder.show()
            // Styling is applied to the dialog that show() returned.
            CommonUtils.configureDialog(alertDialog, fragment.requireContext())
            return
        }
        fragment.openItem(item)
    }
}
