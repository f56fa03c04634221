/*
 * Shows PlayerSource sources in a RecyclerView, with ListAdapter diffing each new list through
 * LibrarySourceDiffCallback. Each row gets its icon and label from SourceLabelUtils. External
 * storage rows also show an availability note looked up in statusById, and row taps hand the source
 * to onClick.
 */
package app.home.library

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.library.ui.LibrarySourceDiffCallback
import app.model.PlayerSource
import app.data.sql.SourceRowBinding
import app.storage.AvailabilityState
import app.storage.StorageUiUtils
import com.melrelio.app.R

class SourceListAdapter(
    val onClick: SourceSelectionHandler
) : ListAdapter<PlayerSource, SourceViewHolder>(LibrarySourceDiffCallback()) {

    /**
     * Keyed by PlayerSource id. Assigning a new map does not rebind anything, so rows show the new
     * status only when they are bound again.
     */
    var statusById: Map<String, AvailabilityState> = emptyMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_source_list_entry, parent, false)
        // Bind the row views; report the first one that is missing
        var missingId = R.id.ivSourceIcon
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSourceIcon)
        if (icon != null) {
            missingId = R.id.tvSourceName
            val label = ViewBindings.findChildViewById<TextView>(view, R.id.tvSourceName)
            if (label != null) {
                // The root view is cast to LinearLayout; any other root type throws
                // ClassCastException here.
                val binding = SourceRowBinding(view as LinearLayout, icon, label)
                return SourceViewHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val source = getItem(position)
        val binding = holder.binding
        binding.icon.setImageResource(SourceLabelUtils.iconResFor(source.type))
        binding.label.text = SourceLabelUtils.resolveLabel(source, binding.root.context)

        if (source.type == "external_storage") {
            // A source with no entry in the map yet is shown as CHECKING.
            val status = holder.adapter.statusById[source.id] ?: AvailabilityState.CHECKING
            // append adds the status after the label set above, separated by a middle dot.
            binding.label.append(" · ${binding.root.context.getString(StorageUiUtils.getStatusStringRes(status))}")
        }

        // A new listener is set on every bind, so a recycled row always acts on the source now at
        // its position.
        binding.root.setOnClickListener { holder.adapter.onClick(source) }
    }
}
