/*
 * Runs one of two actions chosen by variant. Variant 0 calls the HomeFragment's focusTab callback
 * and returns false when it is unset. Any other variant shows a single-choice dialog on an
 * IptvActivity listing an "all" entry followed by each source name, and
 * ChannelPickerDialogListener handles the pick.
 */
package app.home.screen

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.iptv.ui.ChannelPickerDialogListener
import com.melrelio.app.R
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.iptv.IptvActivity

class DeferredAction(private val variant: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? { if (variant == 0) return (target as HomeFragment).focusTab?.invoke() ?: false
        val activity = target as IptvActivity
        val labels = buildList { add(activity.getString(R.string.iptv_sources_all)); addAll(activity.sources.map { it.name.orEmpty() }) }
        val builder = MaterialAlertDialogBuilder(activity)
        val items = labels.toTypedArray()
        // Entry 0 is the "all" label, so source positions are shifted by one
        var checkedItem = activity.sources.indexOfFirst { it.id == activity.selectedId } + 1
        // When selectedId matches no source, indexOfFirst gives -1, so checkedItem becomes 0 and
        // the "all" entry is preselected.
        builder
            .setTitle(R.string.iptv_sources)
            .setSingleChoiceItems(items, checkedItem, ChannelPickerDialogListener(activity))
            .setNegativeButton(R.string.player_cancel, null)
            .show()
        return Unit
    }
}
