/*
 * Shows Plex resources as checkable cards and tracks the user's picks by identifier. Each click
 * toggles the identifier in a set, reports the new count through the callback and rebinds only
 * that row. getSelectedResources maps the set back to resources in list order. enabled is read
 * live on click but applied to the look of a row only when it is rebound.
 */
package app.ui.compose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.plex.PlexResource
import app.ui.binding.ResourceItemBinding
import com.melrelio.app.R

class ResourceAdapter(
    val resources: List<PlexResource>,
    private val onSelectionChanged: (Int) -> Unit,
) : RecyclerView.Adapter<ResourceViewHolder>() {
    /**
     * Keyed by identifier, so two resources that share an identifier select and deselect together.
     */
    private val selectedIds = linkedSetOf<String>()
    /** False while a save runs: rows are dimmed and ignore clicks. */
    var enabled = true

    init {
        setHasStableIds(true)
    }

    fun getSelectedResources(): List<PlexResource> = resources.filter { it.identifier in selectedIds }

    override fun getItemCount(): Int = resources.size

    /**
     * Stable ids are the identifier's hash, so two different identifiers can produce the same id.
     */
    override fun getItemId(position: Int): Long = resources[position].identifier.hashCode().toLong()

    override fun onBindViewHolder(
        holder: ResourceViewHolder,
        position: Int,
    ) {
        val resource = resources[position]
        val binding = holder.binding
        val context = binding.root.context
        val selected = resource.identifier in selectedIds
        // Blank names fall back to the device, then to a generic label; e.g. name "  " with device
        // "NAS" gives the title "NAS".
        val primaryText =
            resource.name?.trim()?.takeIf { it.isNotEmpty() }
                ?: resource.device?.trim()?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.device_identifier_unknown)
        // Device and product labels, without duplicates or repeats of the title
        val secondaryParts =
            listOfNotNull(
                resource.device?.trim()?.takeIf { it.isNotEmpty() },
                resource.product?.trim()?.takeIf { it.isNotEmpty() },
            ).distinctBy(String::lowercase)
                .filterNot { it.lowercase() == primaryText.lowercase() }
                .toMutableList()
        // e.g. device "NAS", product "Plex Media Server" and owned true under the title "NAS" give
        // "Plex Media Server · <owned label>"; null ownership adds nothing.
        when (resource.owned) {
            true -> secondaryParts.add(context.getString(R.string.device_kind_owned))
            false -> secondaryParts.add(context.getString(R.string.device_kind_shared))
            null -> Unit
        }
        binding.title.text = primaryText
        binding.subtitle.text = secondaryParts.joinToString(" · ")
        // Hidden when there are no parts, so no blank line is left under the title.
        binding.subtitle.visibility = if (binding.subtitle.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.card.apply {
            isChecked = selected
            binding.checkBox.isChecked = selected
            isEnabled = enabled
            alpha = if (enabled) 1f else 0.55f
            strokeColor =
                context.getColor(if (selected) R.color.md_theme_primary else R.color.md_theme_outline)
            setCardBackgroundColor(
                context.getColor(
                    if (selected) R.color.md_theme_secondaryContainer else R.color.md_theme_surfaceContainerHighest,
                ),
            )
            contentDescription =
                context.getString(
                    if (selected) R.string.cd_library_selected else R.string.cd_library_unselected,
                    primaryText,
                )
            setOnClickListener {
                if (!enabled) return@setOnClickListener
                if (selected) {
                    selectedIds.remove(resource.identifier)
                } else {
                    selectedIds += resource.identifier
                }
                onSelectionChanged(selectedIds.size)
                // The position is read at click time, because the position from bind time can be
                // stale after list changes.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ResourceViewHolder {
        val binding = ResourceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResourceViewHolder(this, binding)
    }
}
