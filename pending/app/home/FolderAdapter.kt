/*
 * Shows folder entries in a RecyclerView, one row each with a source icon, name, path and remove
 * button. onCreateViewHolder inflates the row layout, looks up its four child views in a fixed
 * order and wraps them in a binding held by a DownloadPicker. onBindViewHolder passes the entry at
 * that position to the holder. The public items list is read by getItemCount and onBindViewHolder,
 * and this adapter sends no change notifications itself.
 */
package app.home

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.actions.MultiActionCallback
import app.util.FolderEntry
import app.ui.binding.FolderItemBinding

class FolderAdapter(
    val onRemoveClick: MultiActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly, so its size and order decide what rows are shown.
     */
    val items = ArrayList<FolderEntry>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492993, parent, false)
        // Id of the child view reported when a lookup fails
        var missingId = 2131296735
        val removeButton: ImageView? = ViewBindings.findChildViewById(view, 2131296735)
        if (removeButton != null) {
            missingId = 2131296737
            val sourceIcon: ImageView? = ViewBindings.findChildViewById(view, 2131296737)
            if (sourceIcon != null) {
                missingId = 2131297315
                val pathText: TextView? = ViewBindings.findChildViewById(view, 2131297315)
                if (pathText != null) {
                    missingId = 2131297316
                    val nameText: TextView? = ViewBindings.findChildViewById(view, 2131297316)
                    if (nameText != null) {
                        // The inflated root must be a LinearLayout, or this cast throws.
                        val binding = FolderItemBinding(view as LinearLayout, removeButton, sourceIcon, pathText, nameText)
                        return DownloadPicker(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DownloadPicker).bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class DownloadPicker(
        private val binding: FolderItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(folderEntry: FolderEntry) {
            val sourceType = folderEntry.sourceType
            binding.sourceIcon.setImageResource(SourceLabels.getSourceIconRes(sourceType))
            binding.nameText.text = folderEntry.name
            var folderPath = folderEntry.folderPath
            // WebDAV paths are percent-decoded for display, and other sources show the stored path
            // as it is.
            if (sourceType == "webdav") {
                folderPath = Uri.decode(folderPath)
            }
            binding.pathText.text = folderPath
            // The listener is set again on every bind, so a recycled row removes the entry it
            // shows now and not an older one.
            binding.removeButton.setOnClickListener {
                onRemoveClick(folderEntry)
            }
        }
    }
}
