/*
 * Row holder with a horizontal nested list whose retry and load-more buttons forward to the
 * FeedService.
 */
package app.feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.ItemBinder
import app.action.ItemRecycler
import app.databinding.MediaItemBinding2

class MediaViewHolder2(
    private val adapter: FeedService, private val binding: MediaItemBinding2
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Built from ItemBinder with this holder and ItemRecycler with the FeedService.
     */
    private val listAdapter = QueueItemAdapter(ItemBinder(3, this), ItemRecycler(2, adapter))

    init {
        val context = binding.root.context
        // Horizontal and not reversed, so items run left to right from the first.
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = listAdapter
        binding.retryButton.setOnClickListener(RetryClick(adapter))
        binding.loadMoreButton.setOnClickListener(LoadMoreClick(adapter))
    }
}
