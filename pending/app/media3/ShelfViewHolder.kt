/*
 * Holds one shelf row whose horizontal RecyclerView shows a SectionAdapter of its own.
 */
package app.media3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShelfBinding
import app.ui.misc.SwitchForwardingAction

internal class ShelfViewHolder(
  parent: HomeSectionAdapter,
  internal val binding: ItemShelfBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Section clicks are routed through SwitchForwardingAction(1, parent) to the
     * HomeSectionAdapter that made this holder.
     */
    internal val adapter = SectionAdapter(SwitchForwardingAction(1, parent))

  init {
    val context = binding.root.context
    // The layout is horizontal and not reversed, so items scroll sideways from the start edge.
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.adapter = adapter
    binding.icon.setOnClickListener(NoOpClickListener())
  }
}
