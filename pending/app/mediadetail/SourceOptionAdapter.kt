/*
 * Binds playback options to rows and tracks at most one selected id. A click is passed to onSelect
 * only while nothing is selected. While an id is set, every card is disabled, the selected one
 * shows progress and the rest are dimmed.
 */
package app.mediadetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionItemBinding

/** While an option is selected, only that option shows its progress; the others are
 * dimmed and disabled. */
class SourceOptionAdapter(
    val onSelect: SourceOptionSelected,
) : RecyclerView.Adapter<OptionViewHolder>() {
    var options: List<CatalogPlaybackOption> = emptyList()
    /**
     * Null means no selection. Plain property setters don't notify, so whoever changes this or
     * options must refresh the rows.
     */
    var selectedId: String? = null

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(this, OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        val adapter = holder.adapter
        // Reads holder.adapter, which onCreateViewHolder always sets to this adapter.
        val busy = option.id == adapter.selectedId
        val binding = holder.binding

        binding.icon.setImageResource(option.sourceIconRes)
        binding.name.text = option.sourceName
        val specification = option.specificationText
        binding.sourceSpecification.text = specification ?: ""
        // A null, empty or whitespace-only specification hides the line; for example " " gives
        // GONE.
        binding.sourceSpecification.visibility = if (specification.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.playingProgress.visibility = if (busy) View.VISIBLE else View.GONE
        binding.card.isEnabled = adapter.selectedId == null
        binding.card.alpha = if (adapter.selectedId != null && !busy) 0.55f else 1f
        binding.card.setOnClickListener {
            // Checked again at click time, so a row bound before the selection can't start a
            // second one.
            if (adapter.selectedId == null) {
                adapter.onSelect(option)
            }
        }
    }
}
