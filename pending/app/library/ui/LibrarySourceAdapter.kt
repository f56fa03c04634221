/*
 * Shows player sources as rows with an icon and a display name, and diffs updates by source id and
 * content. The owner sets statuses, keyed by source key, before submitting a list, so external
 * storage rows can show their availability. Row clicks go through a ViewClickListener that carries
 * the adapter and the item.
 */
package app.library.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.data.dao.DownloadDao
import app.storage.AvailabilityLabels
import app.storage.AvailabilityState
import app.ui.clicks.ViewClickListener
import app.ui.sources.SourceLabels
import com.melrelio.app.R
import app.model.PlayerSource

class LibrarySourceAdapter(
    val onClick: (PlayerSource) -> Unit,
) : ListAdapter<PlayerSource, SourceViewHolder>(LibrarySourceDiffCallback()) {

    /**
     * Assigning this does not rebind visible rows by itself; the picker collector calls
     * notifyDataSetChanged after setting it.
     */
    var statuses: Map<String, AvailabilityState> = emptyMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_library_source, parent, false)
        // missingId tracks the first child lookup that fails, so the thrown message names the
        // absent view. It starts as the icon ID and moves to the name ID once the icon is found.
        var missingId = R.id.source_icon
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.source_icon)
        if (icon != null) {
            missingId = R.id.source_name
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.source_name)
            if (name != null) {
                val binding = DownloadDao(view as LinearLayout, icon, name)
                return SourceViewHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: SourceViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        val binding = holder.binding
        binding.icon.setImageResource(SourceLabels.iconRes(item.kind))
        val root = binding.root
        val label = SourceLabels.displayName(item, root.context)
        val title = binding.title
        title.text = label
        val adapter = holder.adapter
        // External storage shows its current availability after the name
        if (item.kind == "external_storage") {
            // A source with no status entry yet is shown as still being checked.
            val status = adapter.statuses[item.key] ?: AvailabilityState.CHECKING
            title.append(" \u00b7 " + root.context.getString(AvailabilityLabels.labelRes(status)))
        }
        root.setOnClickListener(ViewClickListener(1, adapter, item))
    }
}
