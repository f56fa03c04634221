/*
 * Turns a flat list of download records into RecyclerView rows: one row per record, or, when
 * grouped, season cards with expandable episode rows under them. Callers set items and grouped,
 * then call rebuildRows, which replaces the private row list and refreshes the whole list.
 * Toggling a card edits expandedKeys and rebuilds again. The row type picks the view type, holder
 * and binder. Every click passes a record or group to the constructor callbacks, so the adapter
 * never changes a download itself.
 */
package app.cloud.browse

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.getLocalizedString
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melrelio.app.R
import app.model.MediaDownloadEntity
import java.util.Locale

/**
 * Download list.
 *
 * Episode downloads that carry both a group id and a series key are grouped into season cards
 * but stored as independent records. This lets a season card delete the full season while still
 * allowing a single episode row to delete only itself. Other items stay as ordinary row cards.
 */
internal class DownloadAdapter(
    private val onPlay: (MediaDownloadEntity) -> Unit,
    private val onPause: (MediaDownloadEntity) -> Unit,
    private val onResume: (MediaDownloadEntity) -> Unit,
    private val onDelete: (MediaDownloadEntity) -> Unit,
    private val onDeleteGroup: (DownloadGroup) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only by rebuildRows, so changing it has no effect until that is called.
     */
    var grouped = false
    /**
     * Source records in display order; rows keep this order, with each group placed where its
     * first record appears.
     */
    var items: List<MediaDownloadEntity> = emptyList()

    /**
     * Flattened view of items that every adapter callback indexes by position; it is replaced
     * whole on each rebuild.
     */
    private var rows: List<DownloadRow> = emptyList()
    /**
     * Group keys whose episode rows are shown. They survive rebuilds, so a card stays open when
     * items change, and keys of groups that disappear are simply never matched.
     */
    private val expandedKeys = mutableSetOf<String>()

    init {
        // Ids come from each row's key, so the same record or group keeps its id across rebuilds.
        setHasStableIds(true)
    }

    fun rebuildRows() {
        val built = mutableListOf<DownloadRow>()
        if (grouped) {
            // Buckets grouped records by groupId and sorts each bucket by season number, then
            // episode, using episodeComparator.
            val groups = items
                .filter { it.hasGroupKey }
                .groupBy { it.groupId ?: "" }
                .mapValues { entry ->
                    entry.value.sortedWith(episodeComparator)
                }
            // Holds the group keys already turned into rows, so each group is emitted once, at its
            // first record, and later members are skipped.
            val emitted = mutableSetOf<String>()

            items.forEach { item ->
                val key = item.groupId
                if (!item.hasGroupKey || key.isNullOrBlank()) {
                    built += DownloadItemRow(item)
                    return@forEach
                }

                if (!emitted.add(key)) return@forEach
                val records = groups[key].orEmpty()
                // A bucket with one record gets a plain row instead of a card; the fallback to
                // item only covers an empty lookup.
                if (records.size <= 1) {
                    built += DownloadItemRow(records.firstOrNull() ?: item)
                    return@forEach
                }

                // Example: records with seasonName "Season 1" and episodes 3, 1 and 3 give the
                // title "Season 1" and the seasonLabel "S1-S3" after distinct and sort. totalBytes
                // adds up the larger of total and downloaded bytes for each record, so records
                // without a known total still count.
                val group = DownloadGroup(
                    key = key,
                    title = records.mapNotNull { it.seasonName }
                        .firstOrNull { it.isNotBlank() }
                        ?: records.first().title,
                    posterUrl = records.mapNotNull { it.posterUrl }.firstOrNull { it.isNotBlank() },
                    seasonLabel = records
                        .map { it.episode }
                        .filter { it > 0 }
                        .distinct()
                        .sorted()
                        .let { episodes ->
                            when {
                                // Only positive episode numbers count; with none the label is
                                // empty, and bindGroup then leaves it out of the info line.
                                episodes.isEmpty() -> ""
                                episodes.size == 1 -> "S${episodes.first()}"
                                else -> "S${episodes.first()}-S${episodes.last()}"
                            }
                        },
                    totalBytes = records.sumOf { maxOf(it.totalBytes, it.downloadedBytes) },
                    records = records
                )
                // Episode rows follow their card directly, in sorted order, and only while its key
                // is expanded.
                val expanded = group.key in expandedKeys
                built += DownloadGroupRow(group, expanded)
                if (expanded) {
                    records.forEach { episode ->
                        built += DownloadEpisodeRow(episode, group.key)
                    }
                }
            }
        } else {
            items.forEach { built += DownloadItemRow(it) }
        }
        rows = built
        // The whole list is redrawn on every rebuild, including each expand or collapse.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size
    /**
     * Hash of the row key; an item row and an episode row for the same record share the key and
     * therefore the id.
     */
    override fun getItemId(position: Int): Long = rows[position].key.hashCode().toLong()
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is DownloadItemRow -> TYPE_ITEM
        is DownloadGroupRow -> TYPE_GROUP
        is DownloadEpisodeRow -> TYPE_EPISODE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_GROUP -> GroupHolder(inflater.inflate(R.layout.item_resource_group, parent, false))
            TYPE_EPISODE -> EpisodeHolder(inflater.inflate(R.layout.item_resource_episode, parent, false))
            else -> ItemHolder(inflater.inflate(R.layout.item_resource_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is DownloadItemRow -> bindRow(holder as ItemHolder, row.item)
            is DownloadGroupRow -> bindGroup(holder as GroupHolder, row)
            is DownloadEpisodeRow -> bindEpisode(holder as EpisodeHolder, row.item)
        }
    }

    /**
     * Flips the group's entry in expandedKeys and rebuilds, which redraws the card with its new
     * arrow angle and adds or drops its episode rows.
     */
    private fun toggleGroup(row: DownloadGroupRow) {
        if (row.group.key in expandedKeys) {
            expandedKeys.remove(row.group.key)
        } else {
            expandedKeys.add(row.group.key)
        }
        rebuildRows()
    }

    private fun bindRow(holder: ItemHolder, item: MediaDownloadEntity) {
        val context = holder.itemView.context
        holder.title.text = item.title
        holder.subtitle.text = listOf(
            item.seasonName?.takeIf { it.isNotBlank() && it != item.title },
            item.episode.takeIf { it > 0 }?.let { "S$it" }
        ).filterNotNull().joinToString(" · ")
        holder.progressText.text = formatProgress(context, item)
        holder.statusText.text = statusLabel(item)

        // Completed records hide both progress views; formatProgress also returns an empty string
        // for them.
        val done = item.status == "completed"
        holder.progressBar.visibility = if (done) View.GONE else View.VISIBLE
        holder.progressText.visibility = if (done) View.GONE else View.VISIBLE
        // Indeterminate only while downloading with an unknown size; other statuses without a size
        // show zero.
        holder.progressBar.isIndeterminate =
            item.totalBytes <= 0L && item.status == "downloading"
        // Example: 250 of 1000 bytes gives 25; the clamp holds a downloaded count above the total
        // at 100.
        holder.progressBar.progress = if (item.totalBytes > 0L) {
            ((item.downloadedBytes * 100) / item.totalBytes).toInt().coerceIn(0, 100)
        } else {
            0
        }
        holder.progressText.text = formatProgress(context, item)
        loadPoster(holder.poster, item.posterUrl)

        // The icon and the click action follow the same three-way status split: pause while
        // downloading, play when completed, resume for any other status.
        val primaryIcon = when (item.status) {
            "downloading" -> R.drawable.ic_pause
            "completed" -> R.drawable.ic_check
            else -> R.drawable.ic_play
        }
        holder.actionButton.setImageResource(primaryIcon)
        holder.actionButton.setOnClickListener {
            when (item.status) {
                "downloading" -> onPause(item)
                "completed" -> onPlay(item)
                else -> onResume(item)
            }
        }
        holder.deleteButton.setOnClickListener { onDelete(item) }
        holder.itemView.setOnClickListener { onPlay(item) }
    }

    private fun bindGroup(holder: GroupHolder, row: DownloadGroupRow) {
        val context = holder.itemView.context
        val group = row.group
        holder.title.text = group.title
        holder.info.text = listOf(
            getLocalizedString(R.string.group_episode_count, group.records.size),
            group.seasonLabel.takeIf { it.isNotBlank() },
            Formatter.formatShortFileSize(context, group.totalBytes)
        ).filterNotNull().joinToString(" · ")
        loadPoster(holder.poster, group.posterUrl)
        holder.arrow.rotation = if (row.expanded) 180f else 0f

        holder.itemView.setOnClickListener { toggleGroup(row) }
        holder.arrow.setOnClickListener { toggleGroup(row) }
        // Plays the first completed episode in sorted order, or else the first record; records is
        // never empty because cards are only built from two or more.
        holder.playButton.setOnClickListener {
            (group.records.firstOrNull { it.status == "completed" }
                ?: group.records.first()).let(onPlay)
        }
        holder.deleteButton.setOnClickListener { onDeleteGroup(group) }
    }

    private fun bindEpisode(holder: EpisodeHolder, item: MediaDownloadEntity) {
        val context = holder.itemView.context
        val rawTitle = item.title
        // Prefers an SxxEyy tag found in the title, uppercased. Otherwise it uses S plus a
        // positive episode number, or else an empty label, which hides the view.
        val label = seasonEpisodeRegex.find(rawTitle)?.value?.uppercase(Locale.getDefault())
            ?: item.episode.takeIf { it > 0 }?.let { "S$it" }.orEmpty()

        holder.number.text = label
        holder.number.visibility = if (label.isNotBlank()) View.VISIBLE else View.GONE

        // Example: "S01E02 Pilot.mkv" loses the leading tag and then the extension, giving
        // "Pilot"; a title that strips to nothing falls back to the raw title.
        val cleanTitle = rawTitle
            .replace(leadingEpisodeRegex, "")
            .trim()
            .replace(extensionRegex, "")
            .trim()
        holder.title.text = cleanTitle.ifBlank { rawTitle }
        // Uses the same larger-of-two size rule as the group total.
        holder.size.text = Formatter.formatShortFileSize(context, maxOf(item.totalBytes, item.downloadedBytes))

        holder.playButton.setOnClickListener { onPlay(item) }
        holder.deleteButton.setOnClickListener { onDelete(item) }
        holder.itemView.setOnClickListener { onPlay(item) }
    }

    private class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.resource_poster)
        val title: TextView = view.findViewById(R.id.resource_title)
        val subtitle: TextView = view.findViewById(R.id.resource_subtitle)
        val statusText: TextView = view.findViewById(R.id.resource_status_text)
        val progressText: TextView = view.findViewById(R.id.resource_progress_text)
        val progressBar: LinearProgressIndicator = view.findViewById(R.id.resource_progress_bar)
        val actionButton: ImageView = view.findViewById(R.id.resource_primary_action)
        val deleteButton: ImageButton = view.findViewById(R.id.resource_delete)
    }

    private class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.group_poster)
        val title: TextView = view.findViewById(R.id.group_title)
        val info: TextView = view.findViewById(R.id.group_info)
        val arrow: ImageButton = view.findViewById(R.id.group_arrow)
        val playButton: ImageButton = view.findViewById(R.id.group_play)
        val deleteButton: ImageButton = view.findViewById(R.id.group_delete)
    }

    private class EpisodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.episode_number)
        val title: TextView = view.findViewById(R.id.episode_title)
        val size: TextView = view.findViewById(R.id.episode_size)
        val playButton: ImageButton = view.findViewById(R.id.episode_play)
        val deleteButton: ImageButton = view.findViewById(R.id.episode_delete)
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_GROUP = 1
        private const val TYPE_EPISODE = 2

        /**
         * Matches a tag such as s1e2 or S01E12 anywhere in the title. The next regex matches one
         * only at the start, plus trailing spaces. The last matches the final dot and everything
         * after it.
         */
        private val seasonEpisodeRegex = Regex("""S\d{1,2}E\d{1,2}""", RegexOption.IGNORE_CASE)
        private val leadingEpisodeRegex = Regex("""^S\d{1,2}E\d{1,2}\s*""", RegexOption.IGNORE_CASE)
        private val extensionRegex = Regex("""\.[^.]+$""")

        /**
         * Sorts first by the digits of seasonName joined into a number, so "Season 2" is 2, then
         * by episode. A season with no digits, or a non-positive episode, becomes Int.MAX_VALUE
         * and sorts last.
         */
        private val episodeComparator = compareBy<MediaDownloadEntity>(
            { item ->
                item.seasonName
                    .orEmpty()
                    .replace(Regex("""\D+"""), "")
                    .toIntOrNull()
                    ?: Int.MAX_VALUE
            },
            { it.episode.takeIf { number -> number > 0 } ?: Int.MAX_VALUE }
        )

        sealed interface DownloadRow {
            val key: String
        }

        data class DownloadItemRow(val item: MediaDownloadEntity) : DownloadRow {
            /**
             * Uses id, or taskId when id is blank; this key feeds getItemId.
             */
            override val key: String = item.id.ifBlank { item.taskId }
        }

        data class DownloadGroupRow(
            val group: DownloadGroup,
            val expanded: Boolean
        ) : DownloadRow {
            override val key: String = group.key
        }

        data class DownloadEpisodeRow(
            val item: MediaDownloadEntity,
            val groupKey: String
        ) : DownloadRow {
            override val key: String = item.id.ifBlank { item.taskId }
        }

        /** Only stable episode data can be collated into a season bucket. */
        private val MediaDownloadEntity.hasGroupKey: Boolean
            get() = !groupId.isNullOrBlank() && !seriesKey.isNullOrBlank()

        /**
         * Paused and error records show their own statusMessage when present; unknown statuses
         * show the raw status text.
         */
        private fun statusLabel(item: MediaDownloadEntity): String = when (item.status) {
            "completed" -> getLocalizedString(R.string.status_completed)
            "paused" -> item.statusMessage ?: getLocalizedString(R.string.status_paused)
            "error" -> item.statusMessage ?: getLocalizedString(R.string.status_error)
            "queued" -> getLocalizedString(R.string.status_queued)
            "downloading" -> getLocalizedString(R.string.status_downloading)
            else -> item.status
        }

        /**
         * Example: 512 of 2048 bytes gives "25% · " followed by both sizes; with no total, only
         * the downloaded size is shown.
         */
        private fun formatProgress(context: Context, item: MediaDownloadEntity): String {
            if (item.status == "completed") return ""
            val total = item.totalBytes
            val loaded = item.downloadedBytes
            return if (total > 0) {
                val percent = ((loaded * 100) / total).toInt().coerceIn(0, 100)
                "$percent% · ${Formatter.formatShortFileSize(context, loaded)} / ${Formatter.formatShortFileSize(context, total)}"
            } else {
                Formatter.formatShortFileSize(context, loaded)
            }
        }

        private fun loadPoster(imageView: ImageView, imageUrl: String?) {
            if (imageUrl.isNullOrBlank()) {
                // Clearing cancels any pending load into a recycled view before the placeholder is
                // set, so an earlier request cannot overwrite it.
                Glide.with(imageView).clear(imageView)
                imageView.setImageResource(R.drawable.placeholder_poster)
                return
            }
            Glide.with(imageView)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(imageView)
        }
    }
}
