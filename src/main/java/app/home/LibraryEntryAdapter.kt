/*
 * Shows library sections in a RecyclerView with a type icon, title, selection marker and media
 * count badge. Selection is kept in the adapter's selectedIds set, which each bind checks by
 * section id. Each bind also attaches listeners that carry the adapter and the section.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import catalog.MediaType2
import app.data.detail.ActionFunction1
import app.ui.binding.LibraryEntryBinding
import app.ui.compose.bindBadge
import com.melrelio.app.R
import app.model.LibrarySectionSummary

class LibraryEntryAdapter(
    val onManageClick: ActionFunction1
) : ListAdapter<LibrarySectionSummary, RecyclerView.ViewHolder>(IconUtils()) {

    /**
     * Assigning a new set does not rebind anything by itself, so visible rows show the change only
     * once they are bound again.
     */
    var selectedIds: Set<String> = emptySet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LibraryEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LogFileComparator(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LogFileComparator.
        val vh = holder as LogFileComparator
        val item = getItem(position)
        val b = vh.binding

        // A null parse result falls back to MOVIE, giving the movie icon and accent tint; every
        // other type gets the TV icon and warning tint.
        val mediaType = MediaType2.parse(item.mediaType) ?: MediaType2.MOVIE
        b.typeIcon.setImageResource(
            if (mediaType == MediaType2.MOVIE) R.drawable.ic_action_movie else R.drawable.ic_action_tv
        )
        b.typeIcon.imageTintList = ContextCompat.getColorStateList(
            b.typeIcon.context,
            if (mediaType == MediaType2.MOVIE) R.color.emby_accent else R.color.plex_warning
        )

        b.title.text = item.name
        b.selectedIndicator.visibility =
            if (vh.adapter.selectedIds.contains(item.id)) View.VISIBLE else View.GONE
        bindBadge(b.countText, item.mediaCount, item.mediaType, 14)

        b.actionButton.setOnClickListener(LibraryEntryActionClickListener(vh.adapter, item, 0))
        b.root.setOnClickListener(LibraryEntryRowClickListener(vh.adapter, item, 0))
    }
}
