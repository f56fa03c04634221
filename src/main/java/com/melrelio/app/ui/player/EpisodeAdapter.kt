/*
 * Builds episode rows in code for a horizontal strip or a vertical list, and binds each row from
 * an Episode. Thumbnail, progress bar, watched badge and labels are created once per holder.
 * Binding sets their text, visibility and highlight on each bind, and the row matching current by
 * id is marked active. A click on a row passes that row's episode to onSelect.
 */
package com.melrelio.app.ui.player

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrelio.app.R
import java.util.Locale
import app.data.model.Episode
import app.data.model.formatDuration
import app.util.ViewUtils.dpToPx as dp
import app.analytics.getLocalizedString

/**
 * Adapts the episode list to both playback surfaces. Surfaces choose orientation;
 * row identity, progress, watched state, and selection remain in one implementation.
 */
internal class EpisodeAdapter(
    private val current: Episode,
    private val episodes: List<Episode>,
    private val horizontal: Boolean,
    private val onSelect: (Episode) -> Unit,
) : RecyclerView.Adapter<EpisodeViewHolder>() {
    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            // The flag is inverted on purpose: the horizontal strip stacks thumbnail above title
            // in each card, while the vertical list puts them side by side.
            orientation = if (horizontal) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                context.dp(if (horizontal) 0 else 8),
                context.dp(if (horizontal) 0 else 8),
                context.dp(if (horizontal) 0 else 8),
                context.dp(if (horizontal) 0 else 8),
            )
            // Horizontal cards have a fixed 136dp width and an 8dp gap to the right; vertical rows
            // fill the width with a 2dp gap below.
            layoutParams = RecyclerView.LayoutParams(
                if (horizontal) context.dp(136) else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).also { params ->
                if (horizontal) params.rightMargin = context.dp(8) else params.bottomMargin = context.dp(2)
            }
        }

        val thumbFrame = FrameLayout(context).apply {
            background = android.graphics.drawable.GradientDrawable().apply {
                setColor(0xFF30343B.toInt())
                cornerRadius = context.dp(8).toFloat()
            }
            // Clipping to the rounded background outline keeps the image and progress bar inside
            // the 8dp corners.
            clipToOutline = true
        }
        val thumbnail = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        thumbFrame.addView(thumbnail, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ))
        val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            // A 0..1000 range lets the bind step show watch progress in thousandths.
            max = 1000
            progressTintList = ColorStateList.valueOf(context.getColor(R.color.color_primary))
            progressBackgroundTintList = ColorStateList.valueOf(0x38FFFFFF)
        }
        thumbFrame.addView(progress, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            context.dp(3),
            android.view.Gravity.BOTTOM,
        ))
        val checkBadge = TextView(context).apply {
            text = "✓"
            textSize = 12f
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            background = android.graphics.drawable.GradientDrawable().apply {
                setColor(0x99000000.toInt())
                shape = android.graphics.drawable.GradientDrawable.OVAL
            }
        }
        thumbFrame.addView(checkBadge, FrameLayout.LayoutParams(
            context.dp(22),
            context.dp(22),
            Gravity.TOP or Gravity.END,
        ).apply { setMargins(0, context.dp(4), context.dp(4), 0) })
        // Both thumbnail sizes, 136 by 77 and 104 by 59 dp, are close to a 16:9 ratio.
        root.addView(
            thumbFrame,
            LinearLayout.LayoutParams(
                context.dp(if (horizontal) 136 else 104),
                context.dp(if (horizontal) 77 else 59),
            ),
        )

        val labels = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val number = TextView(context).apply {
            textSize = 11f
            setTextColor(0x80FFFFFF.toInt())
            maxLines = 1
        }
        val title = TextView(context).apply {
            textSize = if (horizontal) 12f else 15f
            setTextColor(0xFFFFFFFF.toInt())
            maxLines = if (horizontal) 1 else 2
            ellipsize = TextUtils.TruncateAt.END
            setTypeface(typeface, Typeface.BOLD)
        }
        val duration = TextView(context).apply {
            textSize = 11f
            setTextColor(0x99FFFFFF.toInt())
            maxLines = 1
        }
        // Number and duration rows exist only in the vertical list; in the horizontal card the
        // title carries the code instead.
        if (!horizontal) labels.addView(number)
        labels.addView(title)
        if (!horizontal) labels.addView(duration)
        // In the vertical list a zero width with weight 1 makes the labels take whatever width the
        // thumbnail leaves.
        root.addView(labels, LinearLayout.LayoutParams(
            if (horizontal) ViewGroup.LayoutParams.MATCH_PARENT else 0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (horizontal) 0f else 1f,
        ).apply { if (horizontal) topMargin = context.dp(5) else leftMargin = context.dp(12) })

        return EpisodeViewHolder(root, thumbFrame, thumbnail, number, title, duration, progress, checkBadge)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        // Only the id is compared, so a row counts as active even if its Episode instance differs
        // from current.
        val active = episode.id == current.id
        holder.itemView.isSelected = active
        // Background is reset to null for inactive rows because recycled holders may still carry
        // the highlight from an earlier bind.
        holder.itemView.background = if (active && !horizontal) {
            android.graphics.drawable.GradientDrawable().apply {
                setColor(0x1FFFFFFF)
                cornerRadius = holder.itemView.context.dp(12).toFloat()
            }
        } else {
            null
        }

        // Pads to at least two digits, so episode 7 gives E07 and 123 gives E123; Locale.ROOT
        // keeps the digits ASCII.
        val code = String.format(Locale.ROOT, "E%02d", episode.episodeNumber)
        holder.number.text = "$code${if (active) "  ▶" else ""}"
        // The horizontal layout has no number row, so the code is shown in front of the title.
        val prefix = if (horizontal) "${if (active) "▶ " else ""}$code  " else ""
        // Without a title, the localized episode_number string is filled in with the episode
        // number.
        holder.title.text = prefix + (episode.title ?: getLocalizedString(R.string.episode_number, episode.episodeNumber))
        holder.title.alpha = if (active) 1f else 0.85f

        val progress = episode.progressPair
        // A positive duration, converted from ms to seconds (90500 gives 90.5), wins;
        // otherwise progress.second is shown.
        val duration = episode.durationMillis?.let { milliseconds ->
            (milliseconds / 1000.0).takeIf { it > 0 }
        } ?: progress?.second
        holder.status.text = duration?.let(::formatDuration).orEmpty()
        // The bar is shown only when both the position and the length are positive, so untouched
        // episodes show no bar.
        val inProgress = progress != null && progress.second > 0 && progress.first > 0
        holder.progress.visibility = if (inProgress) View.VISIBLE else View.GONE
        // Position divided by length, scaled to 0..1000 and clamped: a position equal to or past
        // the length fills the bar, and a non-positive length gives 0.
        holder.progress.progress = progress
            ?.takeIf { it.second > 0 }
            ?.let { ((it.first / it.second) * 1000).toInt().coerceIn(0, 1000) }
            ?: 0
        // The watched badge depends only on isPlayed, so it can appear together with a partly
        // filled progress bar.
        holder.watched.visibility = if (episode.isPlayed) View.VISIBLE else View.GONE
        // The active thumbnail gets a 2dp translucent white ring drawn as a foreground over the
        // image.
        holder.imageFrame.foreground = if (active) {
            android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = holder.imageFrame.context.dp(8).toFloat()
                setStroke(holder.imageFrame.context.dp(2), 0xB3FFFFFF.toInt())
            }
        } else {
            null
        }
        // Glide binds the request to this ImageView, so a recycled holder's earlier load is
        // replaced, and the play icon shows until the still arrives.
        Glide.with(holder.image)
            .load(episode.stillUrl)
            .placeholder(R.drawable.ic_play)
            .into(holder.image)
        // The listener is reset on every bind so a recycled row always selects the episode it
        // currently shows.
        holder.itemView.setOnClickListener { onSelect(episode) }
    }
}
