/*
 * Shows one row per episode in a download picker list, turning each EpisodeDownloadPickerItem's
 * download status, watched flag and selection into text, colors, badges and visibility.
 * onCreateViewHolder inflates the row, resolves every child view by ID and wraps them in a binding
 * held by a ColorChipHolder; onBindViewHolder then reads that binding for the item at a given
 * position. Rows are recycled, so each bind sets or resets every view whose state depends on the
 * item. Clicks on the row and on its play icon go to listener objects built on each bind around
 * the current item and the holder's owner.
 */
package app.mediadetail

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.databinding.EpisodeItemBinding2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.melrelio.app.R

import java.util.Locale

/**
 * Items are diffed with MediaItemDiffCallback when a new list is submitted; episodeClickHandler is
 * kept as a public property.
 */
class EpisodeAdapter(
    val episodeClickHandler: (EpisodeDownloadPickerItem) -> Unit,
) : ListAdapter<EpisodeDownloadPickerItem, RecyclerView.ViewHolder>(MediaItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.episode_item, parent, false)
        // ID of the view currently being looked up, reported if it is missing
        var missingId = R.id.play_icon
        // Each lookup updates missingId first, so when a view is absent the early return@run
        // leaves the block with missingId naming that view and control falls through to the throw
        // below; only a fully resolved row returns a holder.
        run {
            val playIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.play_icon) ?: return@run
            // The inflated root must itself be a MaterialCardView or this cast throws
            // ClassCastException; it is passed twice to the binding, once as root and once as
            // card.
            val card = view as MaterialCardView
            missingId = R.id.downloaded_icon
            val downloadedIcon =
                ViewBindings.findChildViewById<ImageView>(view, R.id.downloaded_icon) ?: return@run
            missingId = R.id.poster
            val poster = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.poster) ?: return@run
            missingId = R.id.placeholder
            val placeholder = ViewBindings.findChildViewById<FrameLayout>(view, R.id.placeholder) ?: return@run
            missingId = R.id.placeholder_content
            // placeholder_content only has to exist; its reference is not kept in the binding.
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.placeholder_content) ?: return@run
            missingId = R.id.progress_text
            val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progress_text) ?: return@run
            missingId = R.id.selected_label
            val selectedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.selected_label) ?: return@run
            missingId = R.id.status_badge
            val statusBadge = ViewBindings.findChildViewById<TextView>(view, R.id.status_badge) ?: return@run
            missingId = R.id.status_label
            val statusLabel = ViewBindings.findChildViewById<TextView>(view, R.id.status_label) ?: return@run
            missingId = R.id.episode_label
            val episodeLabel = ViewBindings.findChildViewById<TextView>(view, R.id.episode_label) ?: return@run
            missingId = R.id.title_text
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.title_text) ?: return@run
            missingId = R.id.watched_badge
            val watchedBadge = ViewBindings.findChildViewById<TextView>(view, R.id.watched_badge) ?: return@run
            missingId = R.id.actions
            val actions = ViewBindings.findChildViewById<View>(view, R.id.actions) ?: return@run
            missingId = R.id.background_view
            val backgroundView = ViewBindings.findChildViewById<View>(view, R.id.background_view) ?: return@run
            // The adapter becomes the holder's owner, which onBindViewHolder later hands to the
            // click listeners.
            return ColorChipHolder(
                this,
                EpisodeItemBinding2(
                    card,
                    playIcon,
                    card,
                    downloadedIcon,
                    poster,
                    placeholder,
                    progressText,
                    selectedLabel,
                    statusBadge,
                    statusLabel,
                    episodeLabel,
                    titleText,
                    watchedBadge,
                    actions,
                    backgroundView,
                ),
            )
        }
        // getResourceName turns the numeric ID into its package:type/name form so the message
        // names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Expects every holder to come from onCreateViewHolder, so the cast to ColorChipHolder holds;
     * colors are resolved from the row's context on each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ColorChipHolder
        val item = getItem(position)
        val b = h.binding
        val context = b.root.context

        val accent = context.getColor(R.color.accent)
        val primaryText = context.getColor(R.color.text_primary)
        val secondaryText = context.getColor(R.color.text_secondary)
        val success = context.getColor(R.color.success)
        val error = context.getColor(R.color.error)
        val queued = context.getColor(R.color.download_queued)

        // Zero-padded to at least two digits: season 1 episode 5 gives S01E05, season 12 episode
        // 103 gives S12E103. Locale.US keeps the digits ASCII whatever the device locale.
        b.episodeLabel.text = "S%02dE%02d".format(Locale.US, item.seasonNumber, item.episodeNumber)
        b.titleText.text = item.title
        // Glide shows ic_movie while the poster loads, then cross-fades to it.
        Glide.with(context)
            .load(item.posterUrl)
            .placeholder(R.drawable.ic_movie)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(b.poster)

        val statusText: String
        val statusColor: Int
        // Every branch assigns both statusText and statusColor. Under NONE, a non-downloadable
        // episode gets the streaming-only text, a downloadable watched one gets the download text,
        // and a downloadable unwatched one gets an empty string, which hides the label below.
        when (item.status) {
            DownloadStatus.NONE -> {
                if (!item.canDownload) {
                    statusText = context.getString(R.string.streaming_only_episode)
                    statusColor = success
                } else if (item.isWatched) {
                    statusText = context.getString(R.string.download)
                    statusColor = success
                } else {
                    statusText = ""
                    statusColor = secondaryText
                }
            }
            DownloadStatus.QUEUED -> {
                statusText = context.getString(R.string.queued)
                statusColor = queued
            }
            DownloadStatus.DOWNLOADING -> {
                // progressPercent fills the format argument of downloading_percent.
                statusText = context.getString(R.string.downloading_percent, item.progressPercent)
                statusColor = queued
            }
            DownloadStatus.PAUSED -> {
                statusText = context.getString(R.string.paused)
                statusColor = secondaryText
            }
            DownloadStatus.DOWNLOADED -> {
                statusText = context.getString(R.string.downloaded)
                statusColor = accent
            }
            DownloadStatus.ERROR -> {
                statusText = context.getString(R.string.error_retry)
                statusColor = error
            }
        }

        b.statusLabel.text = statusText
        b.statusLabel.setTextColor(statusColor)
        // isBlank also treats whitespace-only text as empty.
        b.statusLabel.visibility = if (statusText.isBlank()) View.GONE else View.VISIBLE

        // Actions appear for every tracked status except ERROR.
        val showActions = item.status == DownloadStatus.QUEUED ||
            item.status == DownloadStatus.DOWNLOADING ||
            item.status == DownloadStatus.PAUSED ||
            item.status == DownloadStatus.DOWNLOADED
        b.actions.visibility = if (showActions) View.VISIBLE else View.GONE

        val showDownloadedIcon = item.status == DownloadStatus.DOWNLOADED
        b.downloadedIcon.visibility = if (showDownloadedIcon) View.VISIBLE else View.GONE
        b.downloadedIcon.imageTintList = ColorStateList.valueOf(accent)

        val showProgress = item.status == DownloadStatus.DOWNLOADING
        b.progressText.visibility = if (showProgress) View.VISIBLE else View.GONE
        b.progressText.text = "${item.progressPercent}%"

        // Together these checks leave the badge only for watched items whose status is NONE or
        // ERROR.
        val showWatchedBadge = item.isWatched &&
            !showDownloadedIcon &&
            item.status != DownloadStatus.QUEUED &&
            item.status != DownloadStatus.DOWNLOADING &&
            item.status != DownloadStatus.PAUSED
        b.watchedBadge.visibility = if (showWatchedBadge) View.VISIBLE else View.GONE

        // setAlphaComponent replaces the alpha byte, so a selected card gets the accent at alpha
        // 38 of 255, about 15% opacity, and a stroke at 140, about 55%.
        val backgroundColor =
            if (item.isSelected) ColorUtils.setAlphaComponent(accent, 38) else context.getColor(R.color.surface)
        b.card.setCardBackgroundColor(backgroundColor)
        b.card.strokeColor =
            if (item.isSelected) ColorUtils.setAlphaComponent(accent, 140) else Color.TRANSPARENT
        // Both are reset to GONE first because a recycled row keeps the visibility set for its
        // previous item; only the branches below turn them back on.
        b.selectedLabel.visibility = View.GONE
        b.statusBadge.visibility = View.GONE
        // Chip fill and stroke alphas differ per state, e.g. QUEUED strokes at 120, DOWNLOADING at
        // 150 and DOWNLOADED fills at 60; PAUSED uses a transparent fill with the plain secondary
        // text color.
        when (item.status) {
            DownloadStatus.QUEUED -> {
                b.backgroundView.background = h.createChipDrawable(
                    ColorUtils.setAlphaComponent(accent, 24),
                    ColorUtils.setAlphaComponent(accent, 120),
                )
                b.statusBadge.visibility = View.VISIBLE
                b.statusBadge.setTextColor(accent)
                b.statusBadge.text = "Q"
            }
            DownloadStatus.DOWNLOADING -> {
                b.backgroundView.background = h.createChipDrawable(
                    ColorUtils.setAlphaComponent(accent, 24),
                    ColorUtils.setAlphaComponent(accent, 150),
                )
                b.statusBadge.visibility = View.VISIBLE
                b.statusBadge.setTextColor(accent)
                // The badge repeats the same percentage shown in progressText.
                b.statusBadge.text = "${item.progressPercent}%"
            }
            DownloadStatus.PAUSED -> {
                b.backgroundView.background = h.createChipDrawable(
                    Color.TRANSPARENT,
                    secondaryText,
                )
                b.statusBadge.visibility = View.VISIBLE
                b.statusBadge.setTextColor(secondaryText)
                b.statusBadge.text = "II"
            }
            DownloadStatus.DOWNLOADED -> {
                b.backgroundView.background = h.createChipDrawable(
                    ColorUtils.setAlphaComponent(accent, 60),
                    ColorUtils.setAlphaComponent(accent, 90),
                )
                b.selectedLabel.visibility = View.VISIBLE
                b.selectedLabel.setTextColor(accent)
            }
            // Untracked and failed items get a solid accent chip with a white label when selected,
            // otherwise a transparent chip with a secondary-color outline at alpha 140.
            DownloadStatus.NONE,
            DownloadStatus.ERROR -> {
                val fillColor = if (item.isSelected) accent else Color.TRANSPARENT
                val strokeColor = if (item.isSelected) accent else ColorUtils.setAlphaComponent(secondaryText, 140)
                b.backgroundView.background = h.createChipDrawable(fillColor, strokeColor)
                if (item.isSelected) {
                    b.selectedLabel.visibility = View.VISIBLE
                    b.selectedLabel.setTextColor(Color.WHITE)
                }
            }
        }

        // Play icon and placeholder are mutually exclusive: tracked rows, meaning every status but
        // NONE, show the icon, and NONE rows show the placeholder.
        b.playIcon.visibility = if (item.isDownloadTracked()) View.VISIBLE else View.GONE
        b.placeholder.visibility = if (item.isDownloadTracked()) View.GONE else View.VISIBLE
        if (item.isDownloadTracked()) {
            b.playIcon.setImageResource(
                when (item.status) {
                    DownloadStatus.QUEUED,
                    DownloadStatus.DOWNLOADING -> R.drawable.ic_pause
                    DownloadStatus.DOWNLOADED -> R.drawable.ic_delete
                    DownloadStatus.NONE,
                    DownloadStatus.PAUSED,
                    DownloadStatus.ERROR -> R.drawable.ic_play
                },
            )
            b.playIcon.imageTintList = ColorStateList.valueOf(
                when (item.status) {
                    DownloadStatus.QUEUED,
                    DownloadStatus.DOWNLOADING -> accent
                    DownloadStatus.ERROR -> error
                    DownloadStatus.NONE,
                    DownloadStatus.PAUSED,
                    DownloadStatus.DOWNLOADED -> secondaryText
                },
            )
        }

        // Dims exactly the rows that are disabled below: status NONE with canDownload false.
        b.root.alpha = if (!item.canDownload && item.status == DownloadStatus.NONE) 0.6f else 1f

        // isDownloadable covers NONE and ERROR when canDownload holds, and isDownloadTracked
        // covers every non-NONE status, so only a NONE item with canDownload false ends up
        // disabled.
        b.root.isEnabled = item.isDownloadable() || item.isDownloadTracked()
        // Listeners are replaced on every bind so they capture the current item rather than the
        // one the recycled row last showed.
        b.root.setOnClickListener(ClickListener(0, item, h.owner))
        b.playIcon.setOnClickListener(ItemActionClickListener(h.owner, item))
        // Downloaded titles drop to alpha 150 of 255.
        b.titleText.setTextColor(
            if (item.status == DownloadStatus.DOWNLOADED) {
                ColorUtils.setAlphaComponent(primaryText, 150)
            } else {
                primaryText
            },
        )
    }

}
