/*
 * Builds each episode item in code and fills it with the episode's thumbnail, number, title,
 * duration, progress bar and watched mark. onCreateViewHolder shapes the item from the horizontal
 * flag: a card with the image above a one-line title, or a row with the image beside a column of
 * number, title and duration. onBindViewHolder takes the episode at a position, compares its id
 * with current's id to choose the highlight, and wires clicks to onSelect. The number and status
 * views are created in both modes but are added to the layout only in list mode.
 */
package com.melrelio.app.ui.player

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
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
import app.data.model.Episode
import app.media.CommonUtils.dpToPx
import java.util.Locale
import app.analytics.StringResources as ResourceText
import com.melrelio.app.R

// Lists episodes as rows, or as a strip of cards when horizontal.
class EpisodeListAdapter(
    val current: Episode,
    val episodes: List<Episode>,
    val horizontal: Boolean,
    val onSelect: (Episode) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One item per episode, with no header or footer rows.
     */
    override fun getItemCount(): Int = episodes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns an EpisodeViewHolder and there
        // is a single view type.
        val h = holder as EpisodeViewHolder
        val ep = episodes[position]
        // Matching by id rather than by reference lets a separate Episode instance with the same
        // id still count as current.
        val isCurrent = ep.id == current.id
        val itemView = h.itemView

        itemView.isSelected = isCurrent
        // Only list rows get the rounded selection background; cards mark the current episode with
        // the thumbnail stroke set below. The else branch clears backgrounds left on recycled
        // views.
        if (isCurrent && !horizontal) {
            val selBg = GradientDrawable().apply {
                setColor(0x1fffffff)
                cornerRadius = dpToPx(itemView.context, 12).toFloat()
            }
            itemView.setBackground(selBg)
        } else {
            itemView.setBackground(null)
        }
        // Locale.ROOT keeps the digits ASCII: episodeNumber 3 gives "E03", 12 gives "E12" and 123
        // gives "E123".
        val number = String.format(Locale.ROOT, "E%02d", ep.episodeNumber)
        h.number.text =
            number + if (isCurrent) "  ▶" else ""
        // Cards never show the number view, so the number goes into the title instead; current
        // episode 3 titled "Pilot" becomes "▶ E03  Pilot".
        val prefix = if (horizontal) "${if (isCurrent) "▶ " else ""}$number  " else ""
        h.title.text = prefix +
            (ep.title ?: ResourceText.getLocalizedString(R.string.episode_label, ep.episodeNumber))
        h.title.alpha = if (isCurrent) 1f else 0.85f
        // The fallback below reads second as a duration in seconds, and the bar below takes first
        // over second as the watched fraction.
        val bounds = ep.progressPair
        // durationMillis is in milliseconds, e.g. 5400000 gives 5400.0 s. A missing or non-positive
        // value falls back to bounds.second.
        val durationSec = ep.durationMillis?.let { it / 1000.0 }
            ?.takeIf { it > 0 }
            ?: bounds?.second
        val timeText = durationSec?.let { seconds ->
            val safe = seconds.takeIf { it.isFinite() }?.coerceAtLeast(0.0)?.toLong() ?: 0L
            val hours = safe / 3600
            // 5400 s gives hours 1, minutes (5400/60)%60 = 0 and seconds 0, so "01:00:00"; 754 s
            // gives "12:34". A null duration leaves the text empty through orEmpty.
            if (hours > 0) String.format(Locale.ROOT, "%02d:%02d:%02d", hours, (safe / 60) % 60, safe % 60)
            else String.format(Locale.ROOT, "%02d:%02d", safe / 60, safe % 60)
        }.orEmpty()
        h.status.text = timeText
        // The bar is hidden unless both values are positive, so an episode with a known length but
        // position 0 shows no bar.
        h.progress.visibility =
            if (bounds != null && bounds.second > 0 && bounds.first > 0) View.VISIBLE else View.GONE
        // The result is scaled to the bar's max of 1000: 1200 of 2400 gives 500. coerceIn caps a
        // position past the end at 1000.
        h.progress.progress = if (bounds == null || bounds.second <= 0) 0 else
            ((bounds.first / bounds.second) * 1000.0).toInt().coerceIn(0, 1000)
        h.watched.visibility = if (ep.isPlayed) View.VISIBLE else View.GONE
        // The stroke outlines the current episode's thumbnail in both modes, and the transparent
        // fill keeps the image visible. Null clears the outline from recycled views.
        h.imageFrame.foreground = if (isCurrent) GradientDrawable().apply {
            setColor(0x00000000)
            cornerRadius = dpToPx(itemView.context, 8).toFloat()
            setStroke(dpToPx(itemView.context, 2), 0xb3ffffff.toInt())
        } else null
        Glide.with(h.image).load(ep.stillUrl).placeholder(R.drawable.ic_episode_placeholder).into(h.image)
        // The listener is set again on every bind, so it captures the episode now shown in this
        // view.
        itemView.setOnClickListener { onSelect(ep) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            // The orientation is inverted on purpose: a horizontal strip holds vertical cards,
            // with the image on top.
            orientation = if (horizontal) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val inset = dpToPx(context, if (horizontal) 0 else 8)
            setPadding(inset, inset, inset, inset)
            // In card mode the width is fixed at 136dp, the same width as the card's image further
            // down.
            layoutParams = RecyclerView.LayoutParams(
                if (horizontal) dpToPx(context, 136) else RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            ).apply {
                if (horizontal) rightMargin = dpToPx(context, 8) else bottomMargin = dpToPx(context, 2)
            }
        }
        val imageFrame = FrameLayout(context).apply {
            background = GradientDrawable().apply {
                setColor(0xff30343b.toInt())
                cornerRadius = dpToPx(context, 8).toFloat()
            }
            // Clipping to the outline keeps the image and the progress bar inside the background's
            // rounded corners.
            clipToOutline = true
        }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        imageFrame.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            // This must match the 1000 scale used in onBindViewHolder.
            max = 1000
            progressTintList = ColorStateList.valueOf(context.getColor(R.color.accent_cyan))
            progressBackgroundTintList = ColorStateList.valueOf(0x38ffffff)
        }
        imageFrame.addView(
            progress,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 3),
                Gravity.BOTTOM,
            ),
        )
        val watched = TextView(context).apply {
            text = "\u2713"
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                setColor(0x99000000.toInt())
                shape = GradientDrawable.OVAL
            }
        }
        imageFrame.addView(
            watched,
            FrameLayout.LayoutParams(
                dpToPx(context, 22),
                dpToPx(context, 22),
                Gravity.TOP or Gravity.END,
            ).apply { setMargins(0, dpToPx(context, 4), dpToPx(context, 4), 0) },
        )
        root.addView(
            imageFrame,
            LinearLayout.LayoutParams(
                dpToPx(context, if (horizontal) 136 else 104),
                dpToPx(context, if (horizontal) 77 else 59),
            ),
        )

        val text = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val number = TextView(context).apply {
            textSize = 11f
            setTextColor(0x80ffffff.toInt())
            maxLines = 1
        }
        val title = TextView(context).apply {
            textSize = if (horizontal) 12f else 15f
            setTextColor(Color.WHITE)
            maxLines = if (horizontal) 1 else 2
            ellipsize = TextUtils.TruncateAt.END
            setTypeface(typeface, Typeface.BOLD)
        }
        val status = TextView(context).apply {
            textSize = 11f
            setTextColor(0x99ffffff.toInt())
            maxLines = 1
        }
        // Card mode skips these two views, but onBindViewHolder still sets their text, which has
        // no visible effect.
        if (!horizontal) text.addView(number)
        text.addView(title)
        if (!horizontal) text.addView(status)
        root.addView(
            text,
            LinearLayout.LayoutParams(
                if (horizontal) LinearLayout.LayoutParams.MATCH_PARENT else 0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                if (horizontal) 0f else 1f,
            ).apply {
                if (horizontal) topMargin = dpToPx(context, 5) else leftMargin = dpToPx(context, 12)
            },
        )
        // The holder is given every view it needs, so onBindViewHolder never has to look views up.
        return EpisodeViewHolder(root, imageFrame, image, number, title, status, progress, watched)
    }
}
