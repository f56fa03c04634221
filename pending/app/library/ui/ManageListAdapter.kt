/*
 * Shows ItemCommand rows in a RecyclerView with a type icon and tint, title, selection marker and
 * count, and ManageDiffCallback diffs the lists. A tap on the primary action or anywhere on the
 * row passes the bound item to onManageClick.
 */
package app.library.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter

import app.R
import app.databinding.ManageItemBinding
import app.library.model.ItemCommands
import catalog.MediaType2

class ManageListAdapter(
    val onManageClick: (ItemCommands.ItemCommand) -> Unit,
) : ListAdapter<ItemCommands.ItemCommand, DownloadFilter>(ManageDiffCallback()) {

    /**
     * Read only while binding, so assigning a new set does not refresh visible rows until they are
     * rebound.
     */
    var selectedIds: Set<String> = emptySet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadFilter {
        val binding = ManageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return DownloadFilter(this, binding)
    }

    override fun onBindViewHolder(holder: DownloadFilter, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // Unknown media types are shown as movies
        val type = MediaType2.parse(item.mediaType) ?: MediaType2.MOVIE
        // Any type other than MOVIE gets the TV icon and tint.
        val isMovie = type == MediaType2.MOVIE
        binding.ivTypeIcon.setImageResource(
            if (isMovie) R.drawable.ic_movie_line else R.drawable.ic_tv_line,
        )
        binding.ivTypeIcon.imageTintList = ContextCompat.getColorStateList(
            binding.ivTypeIcon.context,
            if (isMovie) R.color.library_manage_movie else R.color.library_manage_tv,
        )
        binding.title.text = item.title
        binding.selectedIndicator.visibility =
            if (item.id in selectedIds) View.VISIBLE else View.GONE
        bindCountText(binding.tvCount, item.count, item.mediaType, 14)
        binding.primaryAction.setOnClickListener { onManageClick(item) }
        // Both listeners capture the item from this bind, so a recycled view always reports its
        // current row.
        binding.root.setOnClickListener { onManageClick(item) }
    }
}
