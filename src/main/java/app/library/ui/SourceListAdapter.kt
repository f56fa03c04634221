/*
 * Shows the selected folders as a RecyclerView list, filling each row's icon, name and path from
 * the public items list. onCreateViewHolder creates the rows as SourceItemViewHolder instances.
 * Each bind attaches a remove listener built from the holder's adapter and that row's folder.
 * Callers change items directly and must notify the adapter themselves.
 */
package app.library.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.aliyun.LibrarySectionDraftFolder
import app.binding.SourceItemBinding

/**
 * 已选文件夹列表适配器
 */
class SourceListAdapter(
    val onRemoveClick: FolderSelectedCallback
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<LibrarySectionDraftFolder>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SourceItemViewHolder.
        val binding = (holder as SourceItemViewHolder).binding
        val folder = items[position]
        binding.icon.setImageResource(SourceLabelHelper.getSourceIconRes(folder.sourceType))
        binding.folderName.text = folder.folderName
        // Webdav paths are percent-decoded for display, so "My%20Music" shows as "My Music"; other
        // types show the path as stored.
        val decode = if (folder.sourceType == "webdav")
            Uri.decode(folder.folderPath)
        else
            folder.folderPath
        binding.folderPath.text = decode
        // The listener is set again on every bind because recycled views must point at the folder
        // now at that position.
        binding.removeButton.setOnClickListener(InvokeWithItemClickListener(holder.adapter, folder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SourceItemViewHolder(
            this,
            SourceItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
