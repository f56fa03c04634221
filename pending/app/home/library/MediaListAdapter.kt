/*
 * Shows media entries as rows with a type icon and tint, a title, a count badge and a progress
 * view. The progress view is visible only for ids in selectedIds. Tapping the row or its manage
 * button calls the same onManageClick callback with that row's item.
 */
package app.home.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import catalog.MediaType2
import app.databinding.MediaRowBinding
import com.melrelio.app.data.entity.DownloadModels.ChartItems

class MediaListAdapter(
    private val onManageClick: (   ChartItems) -> Unit,
) : ListAdapter<  ChartItems, MediaRowViewHolder>(AutoHideRunnable()) {

    /**
     * Assigning a new set doesn't notify the list, so rows already on screen change only when they
     * are bound again.
     */
    var selectedIds: Set<String> = emptySet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaRowViewHolder {
        val binding = MediaRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaRowViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: MediaRowViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        binding.ivTypeIcon.run {
            // Type names that aren't recognised fall back to MOVIE and get the movie icon and
            // tint.
            val mediaType = MediaType2.parse(item.typeKey) ?: MediaType2.MOVIE
            setImageResource(if (mediaType == MediaType2.MOVIE) 2131231103 else 2131231176)
            imageTintList = ContextCompat.getColorStateList(context, if (mediaType == MediaType2.MOVIE) 2131100460 else 2131100461)
        }
        binding.tvTitle.text = item.title
        binding.progress.visibility = if (holder.adapter.selectedIds.contains(item.id)) View.VISIBLE else View.GONE
        CountBadgeUtils.bindCountBadge(binding.tvCount, item.count, item.typeKey, 14)
        // Click handlers are replaced on every bind, so a recycled view reports its current item,
        // not an earlier one.
        binding.btnManage.setOnClickListener { holder.adapter.onManageClick(item) }
        binding.root.setOnClickListener { holder.adapter.onManageClick(item) }
    }

}
