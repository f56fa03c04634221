/*
 * A FrameLayout card that inflates the media item layout, binds its child views once during
 * construction and renders one MediaItem into them. setMedia stores the item and calls
 * refreshContent, which fills in the title, the poster (loaded with Glide), the year, the type
 * badge, the rating, the favorite marker and the resume bar from that stored item. refreshContent
 * does nothing until setMedia has been called. A click on the inflated root passes the current
 * item to the lambda given to setOnClickListener. The two setShow toggles hide a view directly on
 * false, and on true they only run refreshContent again.
 */
package app.ui.browse

import app.data.model.MediaItem
import app.ui.binding.MediaItemBinding
import app.analytics.getLocalizedString
import com.melrelio.app.R
import com.melrelio.app.ui.common.MediaCategoryBadgeView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MediaItemView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * Holds the typed child views and is assigned once in init. Every other method reads views
     * through it.
     */
    private val binding: MediaItemBinding

    /**
     * Stays null until setMedia is called. Both refreshContent and the click handler read it at
     * the moment they run.
     */
    private var media: MediaItem? = null
    private var onItemClickListener: ((MediaItem) -> Unit)? = null

    init {
        // The layout is inflated without attaching and then added by hand, so this call returns
        // the layout's own root, which the binding below casts to ConstraintLayout.
        val view = android.view.LayoutInflater.from(context).inflate(R.layout.view_media_item, this, false)
        addView(view)
        // Bind the child views; a missing one aborts with its resource name
        binding = run {
            // id holds the resource ID of the lookup in progress, so the exception at the end
            // names whichever view was missing first.
            var id = 2131296616
            val favoriteIcon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (favoriteIcon != null) {
                id = 2131296974
                val poster = ViewBindings.findChildViewById<ImageView>(view, id)
                if (poster != null) {
                    id = 2131296979
                    val progressFill = ViewBindings.findChildViewById<View>(view, id)
                    if (progressFill != null) {
                        id = 2131296980
                        val progressContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
                        if (progressContainer != null) {
                            id = 2131296993
                            val ratingContainer = ViewBindings.findChildViewById<LinearLayout>(view, id)
                            if (ratingContainer != null) {
                                id = 2131296999
                                val ratingText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (ratingText != null) {
                                    id = 2131297199
                                    val secondaryLabel = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (secondaryLabel != null) {
                                        id = 2131297271
                                        val title = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (title != null) {
                                            id = 2131297329
                                            val typeBadge = ViewBindings.findChildViewById<MediaCategoryBadgeView>(view, id)
                                            if (typeBadge != null) {
                                                id = 2131297367
                                                val year = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (year != null) {
                                                    // Reached only when all ten lookups succeed. The
                                                    // cast throws ClassCastException if the layout root
                                                    // is not a ConstraintLayout.
                                                    return@run MediaItemBinding(
                                                        view as ConstraintLayout, favoriteIcon, poster, progressFill,
                                                        progressContainer, ratingContainer, ratingText, secondaryLabel,
                                                        title, typeBadge, year
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // The handler sits on the inflated child and reads media at click time, so it always
        // reports the latest item. It does nothing when no item or no listener has been set.
        view.setOnClickListener { media?.let { onItemClickListener?.invoke(it) } }
    }

    fun setMedia(media: MediaItem) {
        this.media = media
        refreshContent()
    }

    /**
     * This overloads View.setOnClickListener with a Kotlin lambda and registers nothing on this
     * view. It only stores the lambda that the child's handler from init calls.
     */
    fun setOnClickListener(listener: (MediaItem) -> Unit) {
        this.onItemClickListener = listener
    }

    /**
     * False hides the icon at once, but a later refreshContent shows it again if the item is a
     * favorite and canFavorite() is true. True simply applies that same rule now.
     */
    fun setShowFavoriteIndicator(showFavorite: Boolean) {
        if (showFavorite) {
            // Show favorite indicator
            refreshContent()
        } else {
            // Hide favorite indicator
            binding.favoriteIcon.visibility = View.GONE
        }
    }

    /**
     * True runs refreshContent, which only calls setMediaKind on the badge. The GONE set by the
     * false branch is not reset anywhere in this class.
     */
    fun setShowTypeIndicator(showType: Boolean) {
        if (showType) {
            // Show type indicator (movie/tv)
            refreshContent()
        } else {
            // Hide type indicator
            binding.typeBadge.visibility = View.GONE
        }
    }

    /**
     * Each view is set in both branches of its condition, so rebinding to another item leaves no
     * visible value from the previous item.
     */
    fun refreshContent() {
        media?.let { mediaItem ->
            // Set title
            binding.title.text = mediaItem.title ?: getLocalizedString(R.string.unknown_title)

            // Load poster
            val posterUrl = mediaItem.posterUrl
            if (!posterUrl.isNullOrEmpty()) {
                // Use Glide to load the image
                Glide.with(context)
                    .load(posterUrl)
                    .placeholder(R.drawable.code_movie_24px)
                    .error(R.drawable.code_movie_24px)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.poster)
            } else {
                // Clearing cancels any pending Glide request for this ImageView, so an earlier
                // item's poster cannot arrive later and replace the fallback icon.
                Glide.with(context).clear(binding.poster)
                binding.poster.setImageResource(R.drawable.code_movie_24px)
            }

            // Set year/date - parse and display just the year if it's a date
            val releaseDate = mediaItem.releaseDate
            if (!releaseDate.isNullOrEmpty()) {
                // The outer try turns any unexpected exception in the year logic into the
                // localized unknown string instead of a crash.
                val yearText = try {
                    // Try to parse various date formats
                    val formats = listOf(
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()),
                        SimpleDateFormat("yyyy", Locale.getDefault())
                    )

                    // The formats are tried in order and the first success wins. "2019-05-30"
                    // matches the first format and gives "2019". "2019" fails three formats and
                    // matches "yyyy". SimpleDateFormat.parse may stop before the end of the input,
                    // so "2019-05-30T10:00:00" is also accepted by the first format.
                    var parsedYear: String? = null
                    for (format in formats) {
                        try {
                            val date = format.parse(releaseDate)
                            val calendar = java.util.Calendar.getInstance()
                            calendar.time = date
                            parsedYear = calendar.get(java.util.Calendar.YEAR).toString()
                            break
                        } catch (e: Exception) {
                            // Try next format
                        }
                    }

                    // If parsing failed, try regex to extract year
                    if (parsedYear == null) {
                        // Fallback for text that no format could parse from the start. "May 2019"
                        // yields the first run of four digits, "2019". Text with no such run shows
                        // the unknown string.
                        val yearRegex = """\d{4}""".toRegex()
                        val match = yearRegex.find(releaseDate)
                        parsedYear = match?.value ?: getLocalizedString(R.string.unknown)
                    }

                    parsedYear
                } catch (e: Exception) {
                    getLocalizedString(R.string.unknown)
                }
                binding.year.text = yearText
                binding.year.visibility = View.VISIBLE
            } else {
                binding.year.visibility = View.GONE
            }

            // Set type badge
            val mediaType = MediaItemUtils.toMediaKind(mediaItem)
            // toMediaKind returns null for items that are neither movie, series nor episode, and
            // setMediaKind receives that null.
            binding.typeBadge.setMediaKind(mediaType)

            // Set rating if available
            val rating = mediaItem.voteAverage
            // A rating of zero or below counts as no rating. 6.84 is shown as "6.8", and the
            // decimal separator follows the default locale.
            if (rating > 0) {
                binding.ratingText.text = String.format("%.1f", rating)
                binding.ratingContainer.visibility = View.VISIBLE
            } else {
                binding.ratingContainer.visibility = View.GONE
            }

            // Show or hide favorite indicator based on media state
            if (mediaItem.isFavorite && mediaItem.canFavorite()) {
                // Both conditions must hold: an item marked favorite whose canFavorite() is false
                // keeps the icon hidden.
                binding.favoriteIcon.visibility = View.VISIBLE
            } else {
                binding.favoriteIcon.visibility = View.GONE
            }

            // Show resume progress if applicable
            val progress = mediaItem.progressFraction ?: 0.0
            if (progress > 0) {
                binding.progressContainer.visibility = View.VISIBLE
                // The fill width is the fraction times the container's declared layout width. A
                // 200 px container at 0.35 gives a 70 px fill.
                val progressWidth = (binding.progressContainer.layoutParams.width * progress).toInt()
                binding.progressFill.layoutParams.width = progressWidth
                // Changing a layoutParams field in place does not trigger layout by itself, so
                // requestLayout is needed for the new width to take effect.
                binding.progressFill.requestLayout()
            } else {
                binding.progressContainer.visibility = View.GONE
            }

            // Hide secondary label
            binding.secondaryLabel.visibility = View.GONE
        }
    }
}
