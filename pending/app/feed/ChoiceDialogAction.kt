/*
 * Runs one of two actions when invoked: for kind 0 it calls the stored Boolean callback with
 * false, and otherwise it shows a single-choice dialog of the activity's groups, with
 * GroupSelectListener handling picks.
 */
package app.feed

import app.iptv.ui.GroupSelectListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.ui.iptv.IptvActivity

class ChoiceDialogAction(
    private val kind: Int,
    private val target: Any
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Boolean) -> Unit).invoke(false)
            }
            else -> {
                val activity = target as IptvActivity
                val labels = listOf(activity.getString(2131886658)) + activity.groups.map { it.name ?: "" }
                val builder = MaterialAlertDialogBuilder(activity, 0)
                builder.setTitle(2131886728)
                val choices = labels.toTypedArray()
                // The leading entry shifts every group's position by one.
                val selected = activity.groups.indexOfFirst { it.id == activity.selectedGroupId } + 1
                builder.setSingleChoiceItems(choices, selected, GroupSelectListener(activity))
                builder.setNegativeButton(2131886661, null)
                builder.show()
            }
        }
    }
}
