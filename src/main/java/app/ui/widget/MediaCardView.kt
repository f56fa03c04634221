/*
 * Inflates a card layout and fills it from a PlaybackRecord: title, poster through Glide, year,
 * movie or TV badge, rating, favorite icon and a progress bar. setMedia stores the record and then
 * calls bind, which reads only the media field and returns early while it is null. A layout
 * listener on the progress track re-runs the fill calculation when the track's width changes,
 * because bind may run before the track has been measured. The two indicator setters either re-run
 * bind or hide one view until the next bind.
 */
package app.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBindings
import app.binding.MediaCardBinding
import app.media.PlaybackRecord
import catalog.MediaType2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.melrelio.app.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class MediaCardView(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Holds every child view, each looked up once in init; a missing view makes construction
     * throw.
     */
    private val binding: MediaCardBinding

    @JvmField
    var media: PlaybackRecord? = null

    @JvmField
    var onItemClick: ((PlaybackRecord) -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so inflate is the layout's own
        // root and can be cast below.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.layout_movie_card_classic, this, false)
        addView(inflate)
        binding = MediaCardBinding(
            inflate as ConstraintLayout,
            requireChild(inflate, R.id.favorite_icon),
            requireChild(inflate, R.id.poster),
            requireChild<View>(inflate, R.id.progress_fill),
            requireChild(inflate, R.id.progress_track),
            requireChild(inflate, R.id.media_card_content),
            requireChild(inflate, R.id.ratingText),
            requireChild(inflate, R.id.extra_view),
            requireChild(inflate, R.id.title),
            requireChild(inflate, R.id.type_badge),
            requireChild(inflate, R.id.year)
        )
        inflate.setOnClickListener(ClickNotifier(this))
        // Only a change in width matters here: at bind time the track may still be 0 wide, and
        // this listener fixes the fill once it is measured.
        binding.progressTrack.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) updateProgressFill()
        }
    }

    private fun updateProgressFill() {
        // Returns without touching the fill when there is no record or its duration is null.
        val progress = media?.duration ?: return
        val lp = binding.progressFill.layoutParams
        // duration acts as a fraction of the track width, and toInt truncates, so 0.999 of a 101
        // px track gives 100 px.
        lp.width = (binding.progressTrack.width.toDouble() * progress).toInt()
        binding.progressFill.layoutParams = lp
    }

    private fun <T : View> requireChild(inflate: View, i: Int): T {
        val findChildViewById = ViewBindings.findChildViewById<T>(inflate, i)
        if (findChildViewById == null) {
            // Fails at once, naming the ID's resource entry, rather than letting a null view reach
            // the binding.
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i))
        }
        return findChildViewById
    }

    // Tries each known date format in turn, then falls back to the first four-digit run.
    private fun parseYear(path: String): String {
        return try {
            val formats = arrayOf(
                "yyyy-MM-dd",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy"
            )
            for (format in formats) {
                try {
                    // parse reads from the start and may stop before the end, so
                    // "2019-05-01T10:00:00" already matches the first pattern and yields "2019".
                    val date = SimpleDateFormat(format, Locale.getDefault()).parse(path)
                    val instance: Calendar = Calendar.getInstance()
                    instance.time = date!!
                    // Field 1 of Calendar is YEAR, returned as text.
                    return instance.get(1).toString()
                } catch (e: Exception) {
                    // try the next format
                }
            }
            // When no format parses, "Released in 1999" yields "1999"; text without four digits in
            // a row gives the unknown string.
            val find = Regex("\\d{4}").find(path)
            find?.value ?: context.getString(R.string.unknown)
        } catch (e2: Exception) {
            context.getString(R.string.unknown)
        }
    }

    fun bind() {
        // Each block below sets both of its branches, so a reused card keeps nothing from its
        // previous record.
        var m = media ?: return
        // A null source falls back to the unknown-title string.
        binding.title.text = m.source ?: context.getString(R.string.unknown_title)

        val thumbnailUrl = m.artist
        if (!thumbnailUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(thumbnailUrl)
                .placeholder(R.drawable.movie)
                .error(R.drawable.movie)
                .transition(DrawableTransitionOptions().transition(DrawableCrossFadeFactory.Builder().build()))
                .into(binding.poster)
        } else {
            // Clearing cancels any Glide load still aimed at the poster, so an earlier record's
            // image can't land after the placeholder is set.
            Glide.with(context).clear(binding.poster)
            binding.poster.setImageResource(R.drawable.movie)
        }

        val releaseDate = m.path
        if (!releaseDate.isNullOrEmpty()) {
            // A null or empty path hides the year view instead.
            val yearVal = parseYear(releaseDate)
            binding.year.text = yearVal
            binding.year.visibility = View.VISIBLE
        } else {
            binding.year.visibility = View.GONE
        }

        val mediaType = MediaKinds.mediaTypeOf(m)
        val typeBadge = binding.typeBadge
        // A null type from MediaKinds hides the badge and drops its image and description.
        if (mediaType == null) {
            typeBadge.visibility = View.GONE
            typeBadge.contentDescription = null
            typeBadge.setImageDrawable(null)
        } else {
            // A movie gets its own icon, color and description; every other type gets the TV ones.
            typeBadge.setImageResource(
                if (mediaType == MediaType2.MOVIE) R.drawable.ic_tv_type_movie
                else R.drawable.ic_tv_type_tv
            )
            typeBadge.imageTintList =
                ColorStateList.valueOf(typeBadge.context.getColor(R.color.white))
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(
                ColorUtils.setAlphaComponent(
                    typeBadge.context.getColor(
                        if (mediaType == MediaType2.MOVIE) R.color.classic_movie_badge_bg else R.color.classic_tv_badge_bg
                    ),
                    0.88f.times(255.0f).roundToInt()
                )
            )
            val density = typeBadge.resources.displayMetrics.density
            // Half a pixel per density unit, never below 1. Density 3.0 gives 1.5, which rounds to
            // 2; density 0.75 gives 0.375, which rounds to 0 and is raised to 1.
            val strokeWidth =
                kotlin.comparisons.maxOf(
                    1,
                    density.times(0.5f).roundToInt()
                )
            val alpha =
                0.22f.times(255.0f).roundToInt()
            shape.setStroke(
                strokeWidth,
                ColorUtils.setAlphaComponent(
                    typeBadge.context.getColor(R.color.white),
                    alpha
                )
            )
            typeBadge.background = shape
            typeBadge.contentDescription =
                typeBadge.context.getString(
                    if (mediaType == MediaType2.MOVIE) R.string.movie_badge_content_description else R.string.tv_badge_content_description
                )
            typeBadge.visibility = View.VISIBLE
        }

        val rating = m.progress
        val ratingContainer = binding.view5
        // A rating of zero or below hides the container instead of showing "0.0".
        if (rating > 0.0) {
            // Formats with the default locale, so 7.46 becomes "7.5", possibly with a comma as the
            // separator.
            val s2 = java.lang.String.format("%.1f", rating)
            binding.ratingText.text = s2
            ratingContainer.visibility = View.VISIBLE
        } else {
            ratingContainer.visibility = View.GONE
        }

        // The icon needs both flags; if either is false, it is hidden.
        if (m.isLocked && m.isPlaying) {
            binding.favoriteIcon.visibility = View.VISIBLE
        } else {
            binding.favoriteIcon.visibility = View.GONE
        }

        val progress = m.duration
        val track = binding.progressTrack
        // A null or non-positive duration hides the whole track.
        if (progress != null && progress > 0.0) {
            track.visibility = View.VISIBLE
            // The fill width scales the track's measured width. A 200px track at 0.25 gives a 50px
            // fill.
            updateProgressFill()
            // If the track is still 0 wide here, the layout listener sets the fill again once the
            // track is measured.
            binding.progressFill.requestLayout()
        } else {
            track.visibility = View.GONE
        }

        // The extra view is hidden on every bind.
        binding.extraView.visibility = View.GONE
    }

    fun setMedia(media: PlaybackRecord) {
        // Assigned before bind because bind reads only this field.
        this.media = media
        bind()
    }

    fun setOnClickListener(listener: (PlaybackRecord) -> Unit) {
        onItemClick = listener
    }

    fun setShowFavoriteIndicator(show: Boolean) {
        // true re-runs bind, which still shows the icon only when the record's flags allow it;
        // false hides the icon only until the next bind.
        if (show) {
            bind()
        } else {
            binding.favoriteIcon.visibility = View.GONE
        }
    }

    fun setShowTypeIndicator(show: Boolean) {
        // Works the same way as the favorite setter: bind decides whether the badge shows, and
        // hiding lasts only until the next bind.
        if (show) {
            bind()
        } else {
            binding.typeBadge.visibility = View.GONE
        }
    }
}
