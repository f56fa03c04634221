/*
 * Builds a row that holds a horizontally scrolling item list and an action button. Each holder
 * creates its own SectionAdapter, wrapping the HomeSectionAdapter listener, and attaches it with a
 * horizontal LinearLayoutManager during construction.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemActionBinding
import app.data.queries.ScanFolderDeleter

class HeaderViewHolder(
  listener: HomeSectionAdapter,
  val binding: ItemActionBinding,
) : RecyclerView.ViewHolder(binding.root) {
  val adapter: SectionAdapter = SectionAdapter(ScanFolderDeleter(1, listener))

  init {
    val layoutManager =
        LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
    binding.itemsList.layoutManager = layoutManager
    binding.itemsList.adapter = this.adapter
    binding.actionButton.setOnClickListener(NoOpClickListener())
  }

  companion object {
    const val VIEW_TYPE: Int = 0
  }
}
