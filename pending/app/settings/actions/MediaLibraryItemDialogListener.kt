/*
 * Handles the choice made in the media source options dialog. Index 0 passes the item to
 * handleSourceClick, index 1 opens a confirmation dialog whose positive button gives the item to
 * MediaLibraryDialogClickListener, and any other index does nothing. The styling is applied to the
 * dialog that show() returns, so it acts on a dialog that has already been built and shown.
 */
package app.settings.actions

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import app.ui.widget.TvAlertDialogBuilder
import app.media.CommonUtils
import app.analytics.getLocalizedString

internal class MediaLibraryItemDialogListener(
    private val fragment: MediaLibraryFragment,
    private val item: PlayerSource
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment: MediaLibraryFragment = this.fragment
        val item: PlayerSource = this.item
        // The indices follow the order of the options built in MediaLibraryItemObserver: 0 is
        // select and 1 is delete.
        if (which == 0) {
            fragment.handleSourceClick(item)
        } else if (which == 1) {
            val dialog: AlertDialog = TvAlertDialogBuilder(
                fragment.requireContext(),
                0
            )
                .setTitle(getLocalizedString(R.string.delete_source_title))
                .setMessage(
                    getLocalizedString(
                        R.string.delete_source_message,
                        if (item.name != null) item.name else getLocalizedString(R.string.file),
                    )
                )
                .setPositiveButton(
                    getLocalizedString(R.string.delete),
                    MediaLibraryDialogClickListener(fragment, item)
                )
                .setNegativeButton(
                    getLocalizedString(R.string.cancel), null
                )
                .show()
            // This runs after show(), so the styler gets the dialog once it is already on screen.
            CommonUtils.configureDialog(dialog, fragment.requireContext())
        }
    }
}
