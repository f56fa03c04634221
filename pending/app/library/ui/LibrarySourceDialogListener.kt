/*
 * Reacts to a choice in a source options dialog by taking the label at the clicked position and
 * comparing it with string resources. The update-info label opens the login screen for "smb" or
 * "webdav" sources, passing the source id as "sourceId". For any other type it shows the source
 * dialog again instead. A second label launches CatalogExternalRating in the activity's lifecycle
 * scope, and labels that match neither do nothing.
 */
package app.library.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import kotlinx.coroutines.launch

internal class LibrarySourceDialogListener(
    private val options: ArrayList<String>,
    private val librarySourceActivity: MelreLioLibraryActivity,
    private val source: PlayerSource,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, post: Int) {
        // Options are matched by their displayed text, so the list must hold the same localized
        // strings that getString returns here.
        val option = options[post]
        if (option == librarySourceActivity.getString(R.string.update_info)) {
            val type = source.type
            val id = source.id
            // login stays null for any type other than "smb" or "webdav", which selects the
            // showSourceDialog fallback below.
            var login: Intent? = null
            when (type) {
                "smb" ->
                    login = Intent(librarySourceActivity, SmbLoginActivity::class.java)
                        .apply {
                            putExtra("sourceId", id)
                        }

                "webdav" ->
                    login = Intent(librarySourceActivity, WebdavLoginActivity::class.java)
                        .apply {
                            putExtra("sourceId", id)
                        }

                else -> Unit
            }
            if (login != null) {
                librarySourceActivity.startActivity(login)
            } else {
                librarySourceActivity.showSourceDialog(source)
            }
            // Returning here means an option already handled as update-info is never compared
            // against the second label.
            return
        }
        if (option == librarySourceActivity.getString(2131886276)) {
            librarySourceActivity.lifecycleScope.launch {
                CatalogExternalRating(source, librarySourceActivity)
            }
        }
    }
}
