/*
 * Handles a tap in a source's option dialog by reading the tapped label from the item list and
 * comparing it with localized strings. Edit opens the source, and delete removes it.
 */
package app.library.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.launch
import app.model.PlayerSource

class SourceOptionsListener(
    private val items: ArrayList<String>,
    private val activity: MelreLioLibraryActivity,
    private val source: PlayerSource,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val source = source
        // items must line up with the dialog's entries; a label that matches neither string does
        // nothing.
        val selected = items[which]
        when {
            selected == activity.getString(R.string.source_edit_connection) -> {
                activity.openSource(source)
            }

            selected == activity.getString(R.string.action_delete_item) -> {
                // The removal runs in lifecycleScope and is cancelled with the activity.
                activity.lifecycleScope.launch { activity.mediaSourceService.removeSource(source) }
            }
        }
    }
}
