/*
 * Binds the continue-watching row: a horizontal list backed by MediaListAdapter2, plus primary and
 * secondary buttons that call the listener's view-all and retry handlers directly.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.DispatchLambda
import app.home.CallbackAdapter
import app.ui.binding.ContinueWatchingItemBinding

class SectionViewHolder(
  val listener: HomeSectionAdapter,
  val binding: ContinueWatchingItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
  /**
   * The adapter is created once per holder and attached in init, so the same adapter serves every
   * item this holder is later bound to.
   */
  val adapter =
      MediaListAdapter2(
          CallbackAdapter(1, this),
          DispatchLambda(3, listener),
      )

  init {
    val layoutManager =
        LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
    binding.itemsList.layoutManager = layoutManager
    binding.itemsList.adapter = adapter
    binding.primaryAction.setOnClickListener { listener.onViewAllContinueWatchingClick() }
    binding.secondaryAction.setOnClickListener { listener.onRetryContinueWatchingClick() }
  }
}
