/*
 * Shows library sources as rows with a type icon, name and folder path, each with a remove button
 * that calls the given listener.
 */
package app.home.library

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.net.LibrarySourceItem
import app.data.playlist.RemoveClickListener
import app.databinding.LibraryItemBinding
import com.melrelio.app.R

class LibraryItemAdapter(
    private val onRemoveClick: RemoveClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<LibrarySourceItem> = ArrayList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PosterViewHolder.
        val holder = viewHolder as PosterViewHolder
        val item   = items[position]

        holder.binding.sourceIcon.setImageResource(SourceLabelUtils.iconResFor(item.sourceType))
        holder.binding.sourceName.text = item.name
        // WebDAV paths are shown percent-decoded, so "/My%20Movies" displays as "/My Movies";
        // other types show the raw path.
        holder.binding.sourcePath.text = if (item.sourceType == "webdav")
            Uri.decode(item.folderPath)
        else
            item.folderPath
        // Reassigned on every bind so a recycled row removes the item now at its position, not an
        // earlier one.
        holder.binding.removeButton.setOnClickListener {
            holder.adapter.onRemoveClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PosterViewHolder(this, LibraryItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.library_item, parent, false)
        ))
    }
}
