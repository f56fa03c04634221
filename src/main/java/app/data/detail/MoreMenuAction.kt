/*
 * Kind 0 releases a selection manager. The other kind shows the IPTV screen's overflow popup
 * anchored to its more button. Settings and reload entries are always present. Reload-all and
 * EPG-update entries are added only when the source list has a qualifying source. Clicks go to one
 * shared listener, and nothing is shown while a load is in progress.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import androidx.appcompat.widget.PopupMenu
import androidx.compose.foundation.text.selection.SelectionManager
import app.epg.parseSourceConfig
import app.media2.UiFactory
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.player.InsetsAndMenuListener

/** Shared callback whose behaviour is selected by [kind]. */
class MoreMenuAction(
    val kind: Int,
    val target: Any?,
) : Function0<Any?> {

    override fun invoke() { when (kind) {
        0 -> { (target as SelectionManager).onRelease(); Unit }
        else -> { val activity = target as IptvActivity
            // While loading, the call does nothing, so no menu is shown and no action can start.
            if (!activity.loadInProgress) {
                val anchor = activity.moreButton
                val popup = PopupMenu(activity, anchor)
                popup.setForceShowIcon(true)
                // The item ids are 1 to 4, and the listener receives these ids. Orders 0 to 3 keep
                // the entries in the same sequence however many are added.
                popup.getMenu().add(
                    0, 1, 0, activity.getString(R.string.iptv_settings),
                ).setIcon(UiFactory.getTintedDrawable(activity, R.drawable.ic_menu_manage))
                popup.getMenu().add(
                    0, 2, 1, activity.getString(R.string.iptv_reload_config),
                ).setIcon(UiFactory.getTintedDrawable(activity, R.drawable.ic_menu_sync))
                val options = activity.sourceOptions
                // A null or empty source list leaves only the two fixed entries.
                if (options == null || options.isEmpty()) {
                } else {
                    // Offered only when at least one source is not a local file
                    for (candidate in options) {
                        // A source whose config fails to parse is skipped. Break adds the entry at
                        // most once however many sources qualify.
                        val config = parseSourceConfig(candidate.connectConfig)
                        if (config != null && !config.isLocalFile()) {
                            popup.getMenu().add(
                                0, 3, 2, activity.getString(R.string.iptv_reload_all_configs),
                            ).setIcon(UiFactory.getTintedDrawable(activity, R.drawable.ic_menu_sync_all))
                            break
                        }
                    }
                    // Offered only when at least one source has an EPG address
                    for (candidate in options) {
                        val config = parseSourceConfig(candidate.connectConfig)
                        // Both a missing and an empty EPG address count as absent.
                        val epg = config?.epgUrl
                        if (epg == null || epg.isEmpty()) {
                        } else {
                            popup.getMenu().add(
                                0, 4, 3, activity.getString(R.string.iptv_update_epg),
                            ).setIcon(UiFactory.getTintedDrawable(activity, R.drawable.ic_menu_refresh))
                            break
                        }
                    }
                }
                // One listener handles every item, and it gets the activity to act on.
                popup.setOnMenuItemClickListener(
                    InsetsAndMenuListener(activity),
                )
                popup.show()
            }
            Unit }
    } }
}
