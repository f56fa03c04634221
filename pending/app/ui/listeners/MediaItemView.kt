/*
 * Shows one media entry as a card: the constructor inflates the item layout and binds its child
 * views, setMedia stores a ShapeDetails and calls bind, and bind fills the title, poster, year,
 * badge, rating, favorite mark and progress bar from the stored entry. Because bind reads only
 * that entry, it can be rerun at any time, and the indicator setters either hide a view directly
 * or rerun it. A tap on the inflated root reports the current entry to the callback, but only once
 * both are set.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.R
import app.analytics.StringResources
import app.databinding.ItemMediaBinding
import app.media.model.ShapeDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrelio.app.ui.common.MediaCategoryBadgeView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MediaItemView(context: Context) : FrameLayout(context, null, 0) {

    @JvmField val binding: ItemMediaBinding
    @JvmField var media: ShapeDetails? = null
    @JvmField var onClick: ((ShapeDetails) -> Unit)? = null

    init {
        // The parent supplies the layout params, but the view is attached by hand with addView.
        val root = LayoutInflater.from(context).inflate(R.layout.item_media, this, false)
        addView(root)
        // Each child view is required; the first one missing aborts inflation
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val favoriteIndicator = ViewBindings.findChildViewById<ImageView>(root, 2131296616) ?: missing(2131296616)
        val poster = ViewBindings.findChildViewById<ImageView>(root, 2131296974) ?: missing(2131296974)
        val progressFill = ViewBindings.findChildViewById<View>(root, 2131296979) ?: missing(2131296979)
        val progressContainer = ViewBindings.findChildViewById<FrameLayout>(root, 2131296980) ?: missing(2131296980)
        val ratingContainer = ViewBindings.findChildViewById<LinearLayout>(root, 2131296993) ?: missing(2131296993)
        val ratingText = ViewBindings.findChildViewById<TextView>(root, 2131296999) ?: missing(2131296999)
        val infoText = ViewBindings.findChildViewById<TextView>(root, 2131297199) ?: missing(2131297199)
        val titleText = ViewBindings.findChildViewById<TextView>(root, 2131297271) ?: missing(2131297271)
        val typeBadge = ViewBindings.findChildViewById<MediaCategoryBadgeView>(root, 2131297329) ?: missing(2131297329)
        val yearText = ViewBindings.findChildViewById<TextView>(root, 2131297367) ?: missing(2131297367)
        // The cast needs the layout root to be a ConstraintLayout.
        binding = ItemMediaBinding(
            root as ConstraintLayout, favoriteIndicator, poster, progressFill, progressContainer,
            ratingContainer, ratingText, infoText, titleText, typeBadge, yearText
        )
        // The media is read at tap time, so a later setMedia changes what is reported.
        root.setOnClickListener { media?.let { onClick?.invoke(it) } }
    }

    fun setMedia(media: ShapeDetails) {
        this.media = media
        bind()
    }

    /**
     * This only stores the callback; the inherited View.OnClickListener setter is a separate
     * method.
     */
    fun setOnClickListener(listener: (ShapeDetails) -> Unit) { this.onClick = listener }
    /**
     * True just reruns bind, which never sets the badge's visibility; false hides the badge.
     */
    fun setShowTypeIndicator(show: Boolean) { if (show) bind() else binding.typeBadge.visibility = GONE }
    fun setShowFavoriteIndicator(show: Boolean) {
        if (show) bind() else binding.favoriteIndicator.visibility = GONE
    }

    fun bind() {
        val m = media ?: return
        binding.titleText.text = m.body ?: StringResources.getString(2131887799)
        if (m.header?.isNotEmpty() == true)
            Glide.with(context).load(m.header)
                .placeholder(R.drawable.ic_movie_placeholder)
                .error(R.drawable.ic_movie_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.poster)
        else {
            // Clearing cancels an earlier load into this view, so that load cannot replace the
            // placeholder later.
            Glide.with(context).clear(binding.poster)
            binding.poster.setImageResource(R.drawable.ic_movie_placeholder)
        }

        val year = m.label
        val j = binding.yearText
        if (year?.isNotEmpty() == true) {
            val yearStr = try {
                // The patterns run in order and parse reads only a prefix, so
                // "2019-07-14T10:00:00" succeeds with the first one, while a bare "2019" falls
                // through to "yyyy".
                val formats = arrayOf("yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy")
                var extractedYear: String? = null
                for (format in formats) {
                    try {
                        val sdf = SimpleDateFormat(format, Locale.getDefault())
                        val date = sdf.parse(year)
                        val cal = Calendar.getInstance()
                        cal.time = date!!
                        extractedYear = cal.get(Calendar.YEAR).toString()
                        break
                    } catch (_: Exception) {}
                }
                // If no pattern parses, the first run of four digits is used, so "Released 1999"
                // gives "1999"; with no such run, a fallback string is shown.
                extractedYear ?: Regex("\\d{4}").find(year)?.value ?: StringResources.getString(2131887786)
            } catch (_: Exception) { StringResources.getString(2131887786) }

            j.text = yearStr
            j.visibility = VISIBLE
        } else j.visibility = GONE

        binding.typeBadge.setMediaType(MediaTypes.mediaKindOf(m))

        val progress = m.progress
        if (progress > 0) {
            // This uses the default locale, so 7.25 shows as "7.3" or "7,3".
            binding.ratingText.text = String.format("%.1f", progress)
            binding.ratingContainer.visibility = VISIBLE
        } else binding.ratingContainer.visibility = GONE

        binding.favoriteIndicator.visibility = if (m.isFavorite && m.isActive) VISIBLE else GONE

        val radius = m.radius
        if (radius != null && radius > 0.0) {
            binding.progressContainer.visibility = VISIBLE
            val maxWidth = binding.progressContainer.layoutParams.width
            // This scales the container's declared layout width, not its measured width, and
            // truncates the result, so 200 × 0.25 gives 50.
            binding.progressFill.layoutParams.width = (maxWidth * radius).toInt()
            // This is needed because changing layoutParams alone does not trigger a new measure.
            binding.progressFill.requestLayout()
        } else binding.progressContainer.visibility = GONE
        binding.infoText.visibility = GONE
    }

}
