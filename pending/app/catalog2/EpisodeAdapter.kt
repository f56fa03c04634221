/*
 * Binds each episode download picker item to a row of the picker sheet, and the list diffing goes
 * through EpisodeDiffCallback. For every row it formats the episode code, loads the poster with
 * Glide, and maps the item's download status, watched flag and selection to a status label,
 * badges, an overlay background, the action icon and the title color. Holders are recycled, so
 * each bind sets or resets every view property it touches. The overlay background comes from
 * holder.createBackground. The click actions receive the item and holder.adapter.
 */
package app.catalog2

import app.mediadetail.DownloadStatus
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.content.res.ColorStateList
import java.util.Locale

/**
 * Episode rows of the download picker sheet.
 */
class EpisodeAdapter(
    val onEpisodeClick: CompositeActionHandler,
) : ListAdapter<EpisodeDownloadPickerItem, EpisodeViewHolder>(EpisodeDiffCallback()) {

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val item = getItem(position)
        val b = holder.binding
        val context = b.root.context
        val accent = context.getColor(R.color.stream_accent)
        val textPrimary = context.getColor(R.color.stream_text_primary)
        val textMuted = context.getColor(R.color.stream_text_muted)
        val success = context.getColor(R.color.stream_success)
        val error = context.getColor(R.color.stream_error)
        val warning = context.getColor(R.color.stream_warning)

        // Locale.US keeps the digits ASCII. Season 1, episode 5 gives "S01E05". %02d only sets a
        // minimum width, so episode 123 gives "E123".
        b.episodeCode.text = String.format(
            Locale.US,
            "S%02dE%02d",
            item.seasonNumber,
            item.episodeNumber,
        )
        b.titleText.text = item.title
        Glide.with(context)
            .load(item.posterUrl)
            .placeholder(R.drawable.photo_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(b.poster)

        val status = item.status
        val statusText: String
        val statusColor: Int
        // The when covers every status the code handles, so both vals are assigned exactly once on
        // each branch.
        when (status) {
            DownloadStatus.NONE -> {
                // A NONE row that cannot be downloaded is labelled as cached. A downloadable,
                // unwatched row gets an empty label.
                if (!item.canDownload) {
                    statusText = context.getString(R.string.series_picker_status_cached)
                    statusColor = success
                } else if (!item.isWatched) {
                    statusText = ""
                    statusColor = textMuted
                } else {
                    statusText = context.getString(R.string.series_picker_status_watched)
                    statusColor = success
                }
            }
            DownloadStatus.QUEUED -> {
                statusText = context.getString(R.string.series_picker_status_queued)
                statusColor = warning
            }
            DownloadStatus.DOWNLOADING -> {
                statusText = context.getString(
                    R.string.series_picker_status_downloading,
                    item.progressPercent,
                )
                statusColor = warning
            }
            DownloadStatus.PAUSED -> {
                statusText = context.getString(R.string.series_picker_status_paused)
                statusColor = textMuted
            }
            DownloadStatus.DOWNLOADED -> {
                statusText = context.getString(R.string.series_picker_status_pick)
                statusColor = accent
            }
            DownloadStatus.ERROR -> {
                statusText = context.getString(R.string.series_picker_status_error)
                statusColor = error
            }
        }
        b.statusText.text = statusText
        b.statusText.setTextColor(statusColor)
        // A blank label, which comes from the NONE, downloadable and unwatched case, hides the
        // status view entirely.
        b.statusText.visibility = if (statusText.isBlank()) View.GONE else View.VISIBLE

        // This local set counts only queued, downloading and paused. It is narrower than
        // item.isActive(), which also counts DOWNLOADED and ERROR.
        val isActive = (status == DownloadStatus.QUEUED ||
            status == DownloadStatus.DOWNLOADING ||
            status == DownloadStatus.PAUSED)
        val isDownloaded = status == DownloadStatus.DOWNLOADED
        b.downloadBar.visibility = if (isActive || isDownloaded) View.VISIBLE else View.GONE
        b.downloadIcon.visibility = if (isDownloaded) View.VISIBLE else View.GONE
        b.downloadIcon.imageTintList = ColorStateList.valueOf(accent)
        b.progressText.visibility = if (status == DownloadStatus.DOWNLOADING) View.VISIBLE else View.GONE
        b.progressText.text = "${item.progressPercent}%"
        // The watched badge appears only for a watched row with no queued, running, paused or
        // completed download. An ERROR row can still show it.
        b.watchedBadge.visibility = if (item.isWatched && !isDownloaded && !isActive) View.VISIBLE else View.GONE

        val selected = item.isSelected
        val cardFill = when {
            // An alpha of 38 out of 255 tints the card with roughly 15% of the accent color.
            selected -> ColorUtils.setAlphaComponent(accent, 38)
            else -> context.getColor(R.color.stream_surface)
        }
        b.card.setCardBackgroundColor(cardFill)
        // A stroke color of 0 is fully transparent, so unselected cards show no visible border.
        b.card.strokeColor = if (selected) ColorUtils.setAlphaComponent(accent, 140) else 0
        // These are reset to GONE first because a recycled holder may still show them from an
        // earlier item. Only the branches below turn them back on.
        b.selectedBadge.visibility = View.GONE
        b.stateLabel.visibility = View.GONE

        val overlayBg = when (status) {
            DownloadStatus.QUEUED -> {
                holder.createBackground(
                    ColorUtils.setAlphaComponent(accent, 24),
                    ColorUtils.setAlphaComponent(accent, 120),
                ).also {
                    b.stateLabel.visibility = View.VISIBLE
                    b.stateLabel.setTextColor(accent)
                    b.stateLabel.text = "Q"
                }
            }
            DownloadStatus.DOWNLOADING -> {
                holder.createBackground(
                    ColorUtils.setAlphaComponent(accent, 24),
                    ColorUtils.setAlphaComponent(accent, 150),
                ).also {
                    b.stateLabel.visibility = View.VISIBLE
                    b.stateLabel.setTextColor(accent)
                    b.stateLabel.text = "${item.progressPercent}%"
                }
            }
            DownloadStatus.PAUSED -> {
                holder.createBackground(0, textMuted).also {
                    b.stateLabel.visibility = View.VISIBLE
                    b.stateLabel.setTextColor(textMuted)
                    b.stateLabel.text = "II"
                }
            }
            DownloadStatus.DOWNLOADED -> {
                holder.createBackground(
                    ColorUtils.setAlphaComponent(accent, 60),
                    ColorUtils.setAlphaComponent(accent, 90),
                ).also {
                    b.selectedBadge.visibility = View.VISIBLE
                    b.selectedBadge.setTextColor(accent)
                }
            }
            else -> {
                holder.createBackground(
                    fill = if (selected) accent else 0,
                    stroke = if (selected) accent else ColorUtils.setAlphaComponent(textMuted, 140),
                ).also {
                    if (selected) {
                        b.selectedBadge.visibility = View.VISIBLE
                        b.selectedBadge.setTextColor(Color.WHITE)
                    }
                }
            }
        }
        b.overlay.background = overlayBg

        // This is true for every status except NONE. It switches between the action button and the
        // placeholder.
        val hasDownload = item.isActive()
        b.playButton.visibility = if (hasDownload) View.VISIBLE else View.GONE
        b.placeholder.visibility = if (hasDownload) View.GONE else View.VISIBLE
        if (hasDownload) {
            // Queued and downloading rows show pause, and downloaded rows show delete. Paused and
            // error rows fall through to play.
            val visual = when (status) {
                DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING -> R.drawable.ic_pause
                DownloadStatus.DOWNLOADED -> R.drawable.ic_delete
                else -> R.drawable.ic_play
            }
            val visualTint = when (status) {
                DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING -> accent
                DownloadStatus.ERROR -> error
                else -> textMuted
            }
            b.playButton.setImageResource(visual)
            b.playButton.imageTintList = ColorStateList.valueOf(visualTint)
        }

        // A row is dimmed to 60% only when its status is NONE and it cannot be downloaded.
        b.root.alpha = if (item.canDownload || status != DownloadStatus.NONE) 1f else 0.6f
        // Disabled only for a NONE row that cannot be downloaded. Any other status keeps it
        // enabled even if canDownload is false.
        b.root.isEnabled = item.isDownloadable() || item.isActive()
        b.root.setOnClickListener(
            EpisodeClickAction(
                0, item, holder.adapter
            )
        )
        b.playButton.setOnClickListener(DownloadClickAction(holder.adapter, item))

        // Downloaded titles are drawn at an alpha of 150 out of 255, about 59%, to set them apart
        // from pending ones.
        b.titleText.setTextColor(
            if (isDownloaded) {
                ColorUtils.setAlphaComponent(textPrimary, 150)
            } else {
                textPrimary
            },
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = EpisodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpisodeViewHolder(
            this@EpisodeAdapter,
            binding,
        )
    }
}
