/*
 * A no-argument action whose meaning depends on kind and on which object types are in target and
 * value. The roles of those two swap between kinds, so callers must pass the matching pair.
 */
package app.settings.actions

import android.content.Intent

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity
import com.melrelio.app.ui.iptv.IptvGuideActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

import app.data.store.IptvChannel
import app.settings.actions.ScanEntry

import kotlin.jvm.internal.Ref

/**
 * Kind 0 selects a scan entry on the debug screen; any other kind opens the
 * chosen guide entry's channel in the player.
 */
class ScanOrFinishAction(val kind: Int, val target: Any, val value: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val entry = value as ScanEntry
                val activity = target as LibraryScanDebugActivity
                // The path is set before the scan starts so that the scan uses the chosen entry.
                activity.libraryPath = entry.path
                activity.startScan()
            }
            else -> {
                // The entry is read from the shared reference when the action runs, so later
                // changes to it are seen; a null entry does nothing.
                val entry = (target as Ref.ObjectRef<*>).element as IptvChannel?
                if (entry != null) {
                    val activity = value as IptvGuideActivity
                    activity.finish()
                    activity.startActivity(
                        Intent(activity, IptvPlayerActivity::class.java)
                            .putExtra("channel", entry.id)
                    )
                }
            }
        }
    }
}
