/*
 * Binds submitted lists of ShapeDetails into poster rows, and each bind rebuilds the kind badge,
 * title, meta line and poster from the item. The ListAdapter diffs lists with ItemDiffCallback,
 * and a tap hands the row's item to the click handler.
 */
package app.mediadetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.MediaItemBinding
import app.emby.EmbyMediaWrapper
import app.media.model.ShapeDetails
import app.ui.listeners.MediaTypes
import com.bumptech.glide.Glide
import com.melrelio.app.R
import app.plex.PlexMediaWrapper
import java.util.Locale

class MediaAdapter(
    val onClick: MediaClickHandler,
) : ListAdapter<ShapeDetails, MediaViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = getItem(position)

        holder.binding.badge.setKind(MediaTypes.mediaKindOf(media))
        holder.binding.title.text = media.body.orEmpty()

        // Runtime comes only from Emby or Plex wrappers, and only when isClosed is true and its
        // integer value is above zero; otherwise the meta line falls back to the year.
        val runtime = when (media) {
            is EmbyMediaWrapper -> media.item.runtime
            is PlexMediaWrapper -> media.item.duration
            else -> null
        }?.takeIf { media.isClosed && it.toInt() > 0 }

        val runtimeText = runtime?.let {
            holder.binding.root.context.getString(R.string.media_runtime_format, it.toInt())
        }

        // Takes the first four characters of label, or all of it when it is shorter.
        val year = media.label?.take(4)

        // Zero, negative, NaN and infinite progress values show no rating.
        val rating = media.progress.takeIf {
            it.isFinite() && it > 0.0
        }

        val ratingText = rating?.let {
            "\u2605 ${String.format(Locale.getDefault(), "%.1f", it)}"
        }

        // Runtime text wins over year, and blank text is dropped. For example, runtime 95 and
        // progress 7.4 give the runtime text, three spaces, then ★ 7.4.
        holder.binding.meta.text = listOfNotNull(
            (runtimeText ?: year)?.takeIf { it.isNotBlank() },
            ratingText,
        ).joinToString("   ")

        Glide.with(holder.binding.poster)
            .load(media.header)
            .placeholder(R.drawable.ic_movie_placeholder)
            .error(R.drawable.ic_movie_placeholder)
            .into(holder.binding.poster)

        holder.binding.root.setOnClickListener { onClick(media) }
    }

}
