/*
 * Turns one click into one of three actions, chosen by the kind number. With kind 0 it shows a
 * dialog of the payload's option names on the detail activity. With kind 1 it toggles a download
 * group in the adapter's selection. With any other kind it passes the clicked source row to the
 * list adapter. The target and payload are cast to the types each kind expects.
 */
package app.catalog2

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.cloud.browse.DownloadAdapter
import app.cloud.browse.DownloadGroup
import app.debug.SourceListAdapter
import app.debug.SourceViewHolder
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

class ClickHandler(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as MediaDetailActivity
                val names = payload as List<String>
                if (names.isNotEmpty()) {
                    // Duplicates are dropped here, so the dialog and its listener both get the
                    // same array and a tapped index matches its label.
                    val options = names.distinct().toTypedArray()
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.mediadetail_choose_option)
                        .setItems(options, OptionClickListener(options, activity))
                        .show()
                }
            }
            1 -> {
                val groupId = (payload as DownloadGroup).groupId
                val adapter = target as DownloadAdapter
                if (adapter.selectionMode) {
                    // Toggle the group's selection
                    val selected = adapter.selectedIds
                    // A set's add returns false when the id is already there, so the id is removed
                    // instead. Each click flips the group between selected and not selected.
                    if (!selected.add(groupId)) {
                        selected.remove(groupId)
                    }
                    // Called on every toggle so the adapter can react to the changed set.
                    adapter.onSelectionChanged()
                }
            }
            else -> {
                val holder = target as SourceViewHolder
                val position = holder.bindingAdapterPosition
                // The position is NO_POSITION when the holder is no longer tied to an adapter
                // item. This check keeps -1 from being used as an index into currentList.
                if (position != RecyclerView.NO_POSITION) {
                    val adapter = payload as SourceListAdapter
                    adapter.onItemClick(adapter.currentList[position])
                }
            }
        }
    }
}
