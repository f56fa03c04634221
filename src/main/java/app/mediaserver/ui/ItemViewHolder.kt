/*
 * Holds a row whose action button sends clicks through ClickDispatchListener to the
 * HomeSectionAdapter, passing this holder along. sectionItem starts as null until it is assigned.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FailedSectionsBinding
import app.data.model.LibrarySection
import app.catalog2.ClickDispatchListener

class ItemViewHolder(
  listener: HomeSectionAdapter,
  val binding: FailedSectionsBinding,
) : RecyclerView.ViewHolder(binding.root) {
  var sectionItem: LibrarySection? = null

  init {
    binding.actionButton.setOnClickListener(ClickDispatchListener(listener, this, 1))
  }
}
