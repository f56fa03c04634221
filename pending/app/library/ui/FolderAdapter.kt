/*
 * Shows a list of folder entries, each row with a source-type icon, a name, a path and a remove
 * button. Rows are inflated from item_folder, their child views are looked up by id into an
 * ItemFolderBinding held by FolderViewHolder2, and binding fills those views from the entry at the
 * row's position. items is a public mutable list that the adapter itself never changes or
 * announces changes for.
 */
package app.library.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemFolderBinding
import app.mediasource.ui.SourceHelper
import app.startup.UiEventHandler
import app.util.FolderEntry
import com.melrelio.app.R

class FolderAdapter(val onRemoveClick: UiEventHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<FolderEntry>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds; a holder of another type
        // would throw ClassCastException.
        holder as FolderViewHolder2
        val folder = items[position]
        val binding = holder.binding
        binding.icon.setImageResource(SourceHelper.iconRes(folder.sourceType))
        binding.name.text = folder.name
        var textPath = folder.folderPath
        // WebDAV folder paths are shown decoded
        if (folder.sourceType == "webdav") {
            // Uri.decode turns percent escapes back into characters, for example %20 into a space;
            // other source types show the stored path unchanged.
            textPath = Uri.decode(folder.folderPath)
        }
        binding.path.text = textPath
        // The listener is given this adapter and the folder bound here, not the row position.
        binding.removeButton.setOnClickListener(FolderItemClickListener(holder.owner, folder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.context.run {
            LayoutInflater.from(this)
        }.inflate(R.layout.item_folder, parent, false)
        // Each required child view is looked up by id, and a missing one fails at once with its
        // resource name in the message.
        val removeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.removeButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.removeButton)
            )
        val folderIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.folderIcon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.folderIcon)
            )
        val pathText = ViewBindings.findChildViewById<TextView>(view, R.id.pathText)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pathText)
            )
        val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.nameText)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nameText)
            )
        // The inflated root must be a LinearLayout; any other root type throws ClassCastException.
        val linearLayout = view as LinearLayout
        val binding = ItemFolderBinding(
            linearLayout,
            removeButton, folderIcon, pathText, nameText
        )
        return FolderViewHolder2(this, binding)
    }
}
