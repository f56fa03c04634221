package app.debug

import android.content.DialogInterface
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuItem
import com.melrelio.app.ui.player.danmu.DanmuStore

/** Removes the given entry from the stored list and reloads the screen. */
class DanmuDeleteClickListener(
    val activity: DanmuSettingsActivity,
    val entry: DanmuItem
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // This drops every entry with this id. The list is written back even when no entry
        // matched.
        DanmuStore.save(activity, DanmuStore.load(activity).filter { it.id() != entry.id() })
        activity.loadItems()
    }
}
