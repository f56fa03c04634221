/*
 * Builds and shows an overflow popup anchored to the activity's more view. Settings and
 * save-source entries are always added, while two further entries appear only when some source
 * passes a check. Item ids 1 to 4 identify the entries for the IptvMenuConstructor listener
 * attached last.
 */
package app.iptv.ui

import androidx.appcompat.widget.PopupMenu
import app.analytics.getTintedDrawable
import app.data.SourceUtils
import app.gson.constructors.IptvMenuConstructor
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity

class MoreMenuAction(val activity: IptvActivity) : () -> Unit {
    override fun invoke() {
        // Nothing opens while the activity reports loadingMore.
        if (activity.loadingMore) return
        PopupMenu(activity, activity.more).apply {
            setForceShowIcon(true)
            menu.add(0, 1, 0, activity.getString(R.string.settings)).setIcon(activity.getTintedDrawable(R.drawable.ic_settings))
            menu.add(0, 2, 1, activity.getString(R.string.save_source)).setIcon(activity.getTintedDrawable(R.drawable.ic_bookmark_add))
            // A null sources list passes the first test, but the any call then yields null. The
            // entry therefore needs a non-null list with at least one url that parses to a ref
            // whose isStale() is false; unparseable urls don't count.
            if (activity.sources?.isNotEmpty() != false && activity.sources?.any {
                    SourceUtils.parseSourceRef(it.url)?.isStale() == false
                } == true) menu.add(0, 3, 2, activity.getString(R.string.preview_manage_source)).setIcon(activity.getTintedDrawable(R.drawable.ic_source_status))
            // Same gate as above, but here a parsed ref must have a non-empty title.
            if (activity.sources?.isNotEmpty() != false && activity.sources?.any {
                    SourceUtils.parseSourceRef(it.url)?.title()?.isNotEmpty() == true
                } == true) menu.add(0, 4, 3, activity.getString(R.string.bookmark_sync)).setIcon(activity.getTintedDrawable(R.drawable.ic_cloud_sync))
            setOnMenuItemClickListener(IptvMenuConstructor(activity))
        }.show()
    }
}
