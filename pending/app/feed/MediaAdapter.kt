/*
 * Binds ShapeDetails items to media card rows in a diffed RecyclerView list. Each created holder
 * is a MediaViewHolder that gets a click listener tied to this adapter. Binding fills the type
 * badge, title, subtitle, progress readout and poster from the item at that position.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrelio.app.R
import app.analytics.StringResources
import app.databinding.MediaCardBinding
import app.media.model.ShapeDetails
import app.ui.listeners.MediaTypes
import java.util.Locale

class MediaAdapter(
    val onMediaClick: (ShapeDetails) -> Unit
) : ListAdapter<ShapeDetails, RecyclerView.ViewHolder>(MediaDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.media_card, parent, false)

        val binding = MediaCardBinding.bind(view)

        return MediaViewHolder(this, binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast relies on onCreateViewHolder, which only creates MediaViewHolder; any other
        // holder type would throw ClassCastException.
        val viewHolder = holder as MediaViewHolder
        val shape = getItem(position)
        val binding: MediaCardBinding = viewHolder.binding

        binding.mediaTypeBadge.setMediaType(
            MediaTypes.mediaKindOf(shape))

        // Only a null body falls back to the string resource; a blank body is shown as it is.
        val title = shape.body ?: StringResources.getString(2131887786)
        binding.titleText.text =  title

        val subtitle =  Endpoint.subtitleOf(shape)
        binding.subtitleText.text = subtitle
        binding.subtitleText.isVisible = subtitle.isNotEmpty()

        val progress: Double = shape.progress
        // NaN, infinite, zero or negative progress hides both progress views. For example, 37.46
        // shows the bar and the text "37.5".
        val hasProgress = progress.isFinite() && progress > 0.toDouble()
        binding.progressBar.isVisible = hasProgress
        binding.progressPercentText.isVisible = hasProgress
        if (hasProgress) {
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale.
            binding.progressPercentText.text = String.format(Locale.ROOT, "%.1f", progress)
        }

       // The same drawable id serves as placeholder, error image and empty-header fallback.
       if (!shape.header.isNullOrBlank()) {
            Glide.with(binding.posterImageView)
                .load(shape.header)
                .placeholder(2131099872)
                .error(2131099872)
                .into(binding.posterImageView)
        } else {
           // Clearing first cancels any load still pending from this recycled view's earlier item,
           // so that poster can't replace the fallback.
           Glide.with(binding.posterImageView).clear(binding.posterImageView)
            binding.posterImageView.setImageResource(2131099872)
        }
    }
}
