/*
 * RecyclerView adapter that shows each PlaybackRecord as a MediaCardView and diffs lists through
 * MediaDiffCallback. Each bind sets the record on the card, installs a click listener and turns on
 * the favorite and type indicators.
 */
package app.ui.favorites

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import app.media.PlaybackRecord
import app.core.LambdaDispatcher
import app.ui.widget.MediaCardView

import com.melrelio.app.ui.player.MediaClickHandler

class MediaAdapter(
    val onMediaClick: MediaClickHandler,
) : ListAdapter<PlaybackRecord, MediaViewHolder>(MediaDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val mediaCardView = MediaCardView(parent.context)
        return MediaViewHolder(this, mediaCardView)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = getItem(position)
        val cardView = holder.mediaCardView
        cardView.setMedia(media)
        // A fresh listener is set on every bind, replacing any listener a recycled card still
        // carries.
        cardView.setOnClickListener(LambdaDispatcher(1, holder.adapter) as (PlaybackRecord) -> Unit)

        // 显示收藏标记和类型标记
        cardView.setShowFavoriteIndicator(true)
        cardView.setShowTypeIndicator(true)
    }
}
