/*
 * A card view that inflates its item layout into itself and renders one media item. setMedia
 * stores the item and runs bindMedia, which fills in the title, poster, year, type label, rating,
 * favorite marker and progress bar, and hides each part whose data is absent. The click handler is
 * installed once at construction and reads the stored media when the click happens, so it forwards
 * whichever item was last passed to setMedia. The two show toggles either hide one indicator
 * directly or re-run the full bind to bring it back.
 */
package com.melrelio.app.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.melrelio.app.R
import com.melrelio.app.databinding.ItemMediaCardBinding
import com.melrelio.app.service.BaseMedia
import app.analytics.StringResources
import y0.j
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MediaCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout as a child of this view at construction, so
     * every widget exists before the first setMedia call.
     */
    private val binding = ItemMediaCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setMedia is called; while it is null, bindMedia returns early and clicks are
     * ignored.
     */
    private var media: BaseMedia? = null
    private var clickListener: ((BaseMedia) -> Unit)? = null

    init {
        bindClickListener()
    }

    private fun bindMedia() {
        val media = this.media ?: return
        
        // Set title
        binding.titleText.text = media.mediaName ?: StringResources.getString(R.string.unknown_title)
        
        // Load poster image
        val posterUrl = media.posterUrl
        // isNullOrEmpty treats null and empty URLs alike. The else branch clears any earlier Glide
        // request on the image view before it sets the placeholder, so a reused card cannot later
        // show the previous item's poster.
        if (!posterUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(posterUrl)
                .W(R.drawable.image_placeholder)
                .h(R.drawable.image_placeholder)
                .E0(j.h())
                .into(binding.posterImageView)
        } else {
            Glide.with(context).clear(binding.posterImageView)
            binding.posterImageView.setImageResource(R.drawable.image_placeholder)
        }
        
        // Set year
        val releaseDate = media.mediaReleaseDate
        if (!releaseDate.isNullOrEmpty()) {
            val year = formatYear(releaseDate)
            binding.yearText.text = year
            binding.yearText.visibility = View.VISIBLE
        } else {
            binding.yearText.visibility = View.GONE
        }
        
        // Set type indicator
        when {
            media.isMovie() -> {
                binding.typeIndicator.text = StringResources.getString(R.string.discovery_movie)
                binding.typeIndicator.visibility = View.VISIBLE
            }
            media.isTV() -> {
                binding.typeIndicator.text = StringResources.getString(R.string.episodes)
                binding.typeIndicator.visibility = View.VISIBLE
            }
            else -> {
                binding.typeIndicator.visibility = View.GONE
            }
        }
        
        // Set rating
        val score = media.mediaScore
        // A score of zero or below hides the whole rating container. A score of 7.25 formats as
        // "7.3", with the decimal separator of the default locale.
        if (score > 0) {
            binding.ratingText.text = String.format("%.1f", score)
            binding.ratingContainer.visibility = View.VISIBLE
        } else {
            binding.ratingContainer.visibility = View.GONE
        }
        
        // Set favorite indicator
        if (media.supportActionLike() && media.isFavorite()) {
            binding.favoriteIndicator.visibility = View.VISIBLE
        } else {
            binding.favoriteIndicator.visibility = View.GONE
        }
        
        // Set progress
        val progress = media.progress
        // progress is multiplied by the container's layout width, so it acts as a fraction: a
        // width of 200 and a progress of 0.4 give a bar 80 wide. requestLayout is needed because
        // changing layoutParams alone does not trigger a new measure pass.
        if (progress != null && progress > 0) {
            binding.progressContainer.visibility = View.VISIBLE
            // Calculate progress width based on container width
            val progressWidth = (binding.progressContainer.layoutParams.width * progress).toInt()
            binding.progressBar.layoutParams.width = progressWidth
            binding.progressBar.requestLayout()
        } else {
            binding.progressContainer.visibility = View.GONE
        }
        
        // Hide summary
        binding.summaryText.visibility = View.GONE
    }

    /**
     * Returns the first pattern's year that parses. For example, "2021-03-04T12:00:00" already
     * matches "yyyy-MM-dd", because parse only has to match a leading part of the text. If no
     * pattern parses, the first run of four digits is used, and failing that the unknown label.
     */
    private fun formatYear(dateString: String): String {
        return try {
            // Try different date formats
            val formats = listOf(
                "yyyy-MM-dd",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy"
            )
            
            for (format in formats) {
                try {
                    val sdf = SimpleDateFormat(format, Locale.getDefault())
                    val date = sdf.parse(dateString)
                    val calendar = Calendar.getInstance()
                    // parse throws on a mismatch, and the inner catch then moves on to the next
                    // pattern.
                    calendar.time = date!!
                    return calendar.get(Calendar.YEAR).toString()
                } catch (e: Exception) {
                    // Try next format
                }
            }
            
            // Fallback: extract year from string
            val yearMatch = Regex("\\d{4}").find(dateString)
            return yearMatch?.value ?: StringResources.getString(R.string.ui_unknown)
        } catch (e: Exception) {
            StringResources.getString(R.string.ui_unknown)
        }
    }

    private fun bindClickListener() {
        binding.root.setOnClickListener {
            media?.let { media ->
                clickListener?.invoke(media)
            }
        }
    }

    fun setMedia(media: BaseMedia) {
        this.media = media
        bindMedia()
    }

    /**
     * Takes a lambda over BaseMedia rather than a View listener; the root's handler set in init
     * calls it.
     */
    fun setOnClickListener(listener: (BaseMedia) -> Unit) {
        this.clickListener = listener
    }

    /**
     * Passing true re-runs the whole bind, so the marker returns only if the media still
     * qualifies. Passing false hides it only until the next bind.
     */
    fun setShowFavoriteIndicator(show: Boolean) {
        if (show) {
            bindMedia()
        } else {
            binding.favoriteIndicator.visibility = View.GONE
        }
    }

    /**
     * Works like the favorite toggle: true rebinds everything, and false hides the label until the
     * next bind.
     */
    fun setShowTypeIndicator(show: Boolean) {
        if (show) {
            bindMedia()
        } else {
            binding.typeIndicator.visibility = View.GONE
        }
    }
}
