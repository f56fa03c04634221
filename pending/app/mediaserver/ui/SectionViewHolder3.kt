/*
 * Wraps a section item binding and sends its root click to a ClickDispatcher built with 2, this
 * holder and the adapter.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionItemBinding
import app.recommend.ClickDispatcher

class SectionViewHolder3(
    adapter: SectionAdapter,
    val binding: SectionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(ClickDispatcher(2, this, adapter))
    }
}
