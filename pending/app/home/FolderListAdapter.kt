/*
 * Renders folder picker rows in a RecyclerView and diffs list updates through FolderDiffCallback,
 * so only changed folders rebind. Each bind sets the folder name, the row's activated state and
 * the check icon from the row's selection state. It then attaches listeners that capture the
 * adapter and that row item.
 */
package app.home

import app.media.model.SelectionState
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cloud.browse.FolderRowClickListener
import app.cloud.browse.FolderToggleClickListener
import app.ui.binding.FolderItemBinding

class FolderListAdapter(
    val onOpen: kotlin.collections.b_2,
    val onToggle: FolderResultHandler
) : ListAdapter<FolderPickerRow, RecyclerView.ViewHolder>(FolderDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FolderItemViewHolder.
        val vh = holder as FolderItemViewHolder
        val item = getItem(position)
        val b = vh.binding
        b.folderName.text = item.folder.name
        val state = item.state
        val isSelected = state == SelectionState.SELECTED
        b.root.isActivated = isSelected
        b.checkIcon.bindSelectionState(
            b.folderStatus,
            state,
            item.selectedInside,
            item.folder.name
        )
        // Both listeners are replaced on every bind, so a recycled view acts on the row it now
        // shows rather than the one it showed before.
        b.checkIcon.setOnClickListener(FolderToggleClickListener(1, vh.adapter, item))
        b.openButton.setOnClickListener(FolderRowClickListener(vh.adapter, item, 1))
    }
}
