/*
 * Holds one source row's binding and attaches its tap and long-press handlers once, at creation,
 * so a recycled holder keeps them across rebinds.
 */
package app.debug

import androidx.recyclerview.widget.RecyclerView
import app.catalog2.ClickHandler
import app.ui.binding.ItemSourceBinding

class SourceViewHolder(
    adapter: SourceListAdapter,
    val binding: ItemSourceBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ClickHandler(2, this, adapter))
        binding.root.setOnLongClickListener(ItemLongClickListener(this, adapter))
    }
}
