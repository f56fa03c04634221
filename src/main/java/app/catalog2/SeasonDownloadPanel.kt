/*
 * Drives an episode download picker for the currently selected season. buildItems turns the view
 * model's episodes into EpisodePickerItems, matching each against the seasons download list by
 * file path to derive status and percent progress. refresh redraws the UI held in pickerState:
 * title, one chip per loaded season, list, loading and empty states, and the start button. It does
 * nothing until pickerState is set. selectedIds is the shared selection: selectMatching replaces
 * it, and refresh prunes ids whose episodes are no longer listed.
 */
package app.catalog2

import app.mediadetail.DownloadStatus
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import app.analytics.dpToPx as dp
import app.download.MediaDownloadManager
import app.plex.PlexUrlResolver
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.model.MediaDownloadEntity
import app.media.CountedRecord
import app.data.model.Episode

internal class SeasonDownloadPanel(
    val activity: MediaDetailActivity,
    val viewModel: MediaDetailViewModel<*, *, *>,
    val downloadManager: MediaDownloadManager,
    val seasonName: (CountedRecord) -> String?,
) {
    /**
     * Insertion-ordered set, so selecting the same episode twice counts once.
     */
    val selectedIds = linkedSetOf<String>()

    /**
     * Stays null until the picker UI is attached; refresh returns early while it is null.
     */
    var pickerState: DownloadPickerState? = null

    // Downloads that are matched against the episodes by file path.
    var seasons: List<MediaDownloadEntity> = emptyList()

    fun refresh() {
        val state = pickerState ?: return
        val items = buildItems()
        // Drops selections for episodes no longer listed, for example after a season switch, so
        // the count and the start button reflect only shown episodes.
        selectedIds.retainAll(items.map(EpisodePickerItem::episodeId).toSet())
        val binding = state.binding
        val media = viewModel.media.value
        binding.textEpisodeDownloadPickerTitle.text = media?.title.orEmpty()
        binding.textEpisodeDownloadPickerTitle.isVisible = binding.textEpisodeDownloadPickerTitle.text.isNotBlank()
        val loadedSeasons = viewModel.seasons.value.orEmpty()
        // The season strip appears only when more than one season is loaded.
        binding.scrollEpisodeDownloadSeasons.isVisible = loadedSeasons.size > 1
        // Clearing first keeps chips from piling up across repeated refreshes.
        binding.layoutEpisodeDownloadSeasons.removeAllViews()
        val currentSeason = viewModel.season.value
        val primary = activity.getColor(R.color.detail_primary)
        val muted = activity.getColor(R.color.detail_text_muted)
        loadedSeasons.forEachIndexed { index, season ->
            val selected = season == currentSeason
            TextView(activity).apply {
                text = seasonName(season)
                setPadding(activity.dp(16), activity.dp(8), activity.dp(16), activity.dp(8))
                textSize = 13f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(if (selected) Color.BLACK else primary)
                // The selected chip is filled with the accent colour; the others use the muted
                // colour at alpha 30 of 255.
                background = chipBackground(
                    fillColor = if (selected) activity.getColor(R.color.catalog2_accent) else ColorUtils.setAlphaComponent(muted, 30),
                )
                setOnClickListener {
                    // The index is the position in loadedSeasons. Clicking the already selected
                    // chip does nothing, and the panel itself is not refreshed here.
                    if (!selected) viewModel.selectSeason(index)
                }
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Adds an 8dp gap between chips, with none before the first chip.
                    if (index > 0) marginStart = activity.dp(8)
                }
                binding.layoutEpisodeDownloadSeasons.addView(this, layoutParams)
            }
        }
        state.adapter.submitList(items)
        // The spinner shows only while loading with nothing to list. Once items exist, the list
        // stays visible even during a reload.
        val listLoading = viewModel.loading.value == true && items.isEmpty()
        binding.progressEpisodeDownloadPicker.isVisible = listLoading
        binding.recyclerEpisodeDownloadPicker.isVisible = items.isNotEmpty() || listLoading
        binding.textEpisodeDownloadPickerEmpty.isVisible = items.isEmpty() && !listLoading
        val selectedCount = selectedIds.size
        binding.textEpisodeDownloadSelectedCount.isVisible = false
        binding.btnEpisodeDownloadClear.isVisible = selectedCount > 0
        binding.btnEpisodeDownloadStart.isEnabled = selectedCount > 0
        // With 3 selected, the label reads the add_to_downloads string followed by " (3)".
        binding.btnEpisodeDownloadStart.text = if (selectedCount > 0) {
            "${activity.getString(R.string.add_to_downloads)} ($selectedCount)"
        } else {
            activity.getString(R.string.download_select_episode)
        }
        val selectionActive = selectedCount > 0
        val primaryColor = activity.getColor(R.color.detail_primary)
        val mutedColor = activity.getColor(R.color.detail_text_muted)
        binding.btnEpisodeDownloadStart.backgroundTintList = ColorStateList.valueOf(
            activity.getColor(if (selectionActive) R.color.catalog2_accent else R.color.netflix_chip_bg)
        )
        binding.btnEpisodeDownloadStart.setTextColor(if (selectionActive) primaryColor else mutedColor)
        binding.btnEpisodeDownloadStart.iconTint = ColorStateList.valueOf(
            if (selectionActive) primaryColor else mutedColor
        )
    }

    fun buildItems(): List<EpisodePickerItem> {
        // The season's count serves as the season number, defaulting to 1 when no season is
        // selected.
        val seasonNumber = viewModel.season.value?.count ?: 1
        val poster = viewModel.media.value?.posterUrl
        return viewModel.episodes.value.orEmpty().map { episode ->
            val episodePath = episode.mediaFiles.firstOrNull()?.path
            // Takes the first entry in seasons that PlexUrlResolver.matchesFileId accepts for this
            // path, or null when there is none.
            val download = episodePath?.let { path ->
                seasons.firstOrNull { item -> PlexUrlResolver.matchesFileId(item, path) }
            }
            val progress = download?.let {
                val total = it.totalBytes
                // Integer percent, e.g. 250 of 1000 bytes gives 25. A total of zero or less yields
                // 0 instead of dividing, and the result is clamped to 0..100.
                if (total > 0L) ((it.currentBytes * 100L) / total).toInt().coerceIn(0, 100) else 0
            } ?: 0
            // The path prefers the download's savePath over the source file path. An unrecognised
            // or absent status maps to DownloadStatus.NONE.
            EpisodePickerItem(
                episodeId = episode.id,
                episodePath = download?.savePath ?: episodePath,
                seasonNumber = seasonNumber,
                episodeNumber = episode.episodeNumber,
                title = episode.title.orEmpty(),
                posterUrl = poster,
                canDownload = episode.canDownload,
                isWatched = (viewModel as MediaDetailViewModel<*, *, Episode>).isChecked(episode),
                isSelected = selectedIds.contains(episode.id),
                downloadStatus = when (download?.status) {
                    "queued" -> DownloadStatus.QUEUED
                    "downloading" -> DownloadStatus.DOWNLOADING
                    "paused" -> DownloadStatus.PAUSED
                    "completed" -> DownloadStatus.DOWNLOADED
                    "error" -> DownloadStatus.ERROR
                    else -> DownloadStatus.NONE
                },
                downloadProgress = progress,
            )
        }
    }

    fun selectMatching(predicate: (EpisodePickerItem) -> Boolean) {
        // Clearing first makes the new selection exactly the matching episodes rather than adding
        // to earlier picks.
        selectedIds.clear()
        val matching = buildItems().filter(predicate)
        selectedIds.addAll(matching.map { it.episodeId })
        // The selection is kept even when refresh skips redrawing because pickerState is null.
        refresh()
    }

    /**
     * Tints the chip from a single colour: fill at alpha 18 and stroke at alpha 70 of 255.
     */
    fun applyChipStyle(view: TextView, color: Int) {
        view.background = chipBackground(
            fillColor = ColorUtils.setAlphaComponent(color, 18),
            strokeColor = ColorUtils.setAlphaComponent(color, 70),
        )
    }

    fun chipBackground(fillColor: Int, strokeColor: Int = Color.TRANSPARENT): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // A 999dp radius exceeds any chip's half-height, so the ends render fully rounded as a
            // pill.
            cornerRadius = activity.dp(999).toFloat()
            setColor(fillColor)
            // 1dp stroke. With the default transparent stroke colour, no border is visible.
            setStroke(activity.dp(1), strokeColor)
        }
    }
}
