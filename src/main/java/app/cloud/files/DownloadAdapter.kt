/*
 * Turns a list of download records into RecyclerView rows. Each record gets its own row, or, when
 * grouping is on, records that share a group id become collapsible groups. Callers set items and
 * grouped, then call rebuildRows, which recomputes visibleRows and redraws the list. Every
 * count, id, view type and bind reads visibleRows. The three row kinds map to three holder types,
 * and each bind wires clicks to the constructor callbacks for play, pause, resume and delete.
 * Tapping a group's toggle icon flips its id in expandedGroups and rebuilds, so a group's open
 * state carries over between rebuilds.
 */
package app.cloud.files

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaDownloadEntity
import app.analytics.getLocalizedString
import com.bumptech.glide.Glide
import com.melrelio.app.R
import java.util.Locale

class DownloadAdapter(
    private val onPlay: (MediaDownloadEntity) -> Unit,
    private val onPause: (MediaDownloadEntity) -> Unit,
    private val onResume: (MediaDownloadEntity) -> Unit,
    private val onDelete: (MediaDownloadEntity) -> Unit,
    private val onDeleteGroup: (List<MediaDownloadEntity>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row model whose key feeds the stable ids. Group keys carry a "group:" prefix, so a group id
     * never yields the same string as a record id. A record appears either as a flat row or as a
     * child row, never both.
     */
    private sealed class RowItem {
        abstract val key: String

        data class FlatRowItem(val item: MediaDownloadEntity) : RowItem() {
            override val key: String = item.fileId
        }

        data class GroupRowItem(val group: DownloadGroup, val expanded: Boolean) : RowItem() {
            override val key: String = "group:${group.id}"
        }

        data class ChildRowItem(val item: MediaDownloadEntity, val groupId: String) : RowItem() {
            override val key: String = item.fileId
        }
    }

    /**
     * Setting items or grouped changes nothing on screen until rebuildRows runs.
     */
    var items: List<MediaDownloadEntity> = emptyList()
    private var visibleRows: List<RowItem> = emptyList()
    /**
     * Ids of expanded groups, kept across rebuilds, so a group stays open when items are replaced.
     */
    val expandedGroups = mutableSetOf<String>()
    var grouped = false

    init {
        // Ids come from getItemId, which hashes each row's key.
        setHasStableIds(true)
    }

    fun rebuildRows() {
        visibleRows = if (!grouped) {
            items.map { RowItem.FlatRowItem(it) }
        } else {
            val groupedRows = mutableListOf<RowItem>()
            // Only records that have both a group id and an episode id are bucketed, and each
            // bucket is sorted by season, then title.
            val groupedById = items
                .filter { it.hasGroupKey() }
                .groupBy { it.sourceMediaId.orEmpty() }
                .mapValues { entry -> entry.value.sortedWith(EPISODE_COMPARATOR) }
            // Group ids already emitted. A group is placed once, at the position of its first
            // member in items, and its later members are skipped.
            val rendered = mutableSetOf<String>()

            items.forEach { item ->
                val groupId = item.sourceMediaId
                // Records without a full group key stay flat in their original order. The null
                // check also lets groupId be used as non-null below.
                if (!item.hasGroupKey() || groupId.isNullOrBlank()) {
                    groupedRows += RowItem.FlatRowItem(item)
                    return@forEach
                }

                if (!rendered.add(groupId)) return@forEach
                val children = groupedById[groupId].orEmpty()
                when {
                    // A group row needs at least two records; a lone member is shown as a plain
                    // flat row.
                    children.size > 1 -> {
                        // The title prefers the first non-blank series name and falls back to the
                        // first child's title. totalBytes adds, per child, the larger of total and
                        // downloaded bytes, so a child with total 0 and 500 downloaded adds 500.
                        val group = DownloadGroup(
                            id = groupId,
                            title = children.firstNotNullOfOrNull { it.sourceMediaName?.takeIf(String::isNotBlank) } ?: children.first().name,
                            posterUrl = children.firstNotNullOfOrNull { it.posterUrl?.takeIf(String::isNotBlank) },
                            seasonLabel = children.mapNotNull { it.sourceSeasonIndex.takeIf { season -> season > 0 } }
                                .distinct()
                                .sorted()
                                .let { seasons ->
                                    when {
                                        // The season label uses distinct positive seasons: none
                                        // gives an empty label, one goes through the formatter,
                                        // and several give a range. For example, seasons 2, 1, 2
                                        // become [1, 2] and then "S1-S2".
                                        seasons.isEmpty() -> ""
                                        seasons.size == 1 -> "S${seasons.first()}"
                                        else -> "S${seasons.first()}-S${seasons.last()}"
                                    }
                                },
                            totalBytes = children.sumOf { maxOf(it.totalBytes, it.currentBytes) },
                            records = children
                        )
                        // Children follow their group row directly, in sorted order, only while
                        // the group is expanded.
                        val expanded = expandedGroups.contains(groupId)
                        groupedRows += RowItem.GroupRowItem(group, expanded)
                        if (expanded) {
                            children.forEach { child ->
                                groupedRows += RowItem.ChildRowItem(child, groupId)
                            }
                        }
                    }
                    children.size == 1 -> groupedRows += RowItem.FlatRowItem(children.first())
                    else -> groupedRows += RowItem.FlatRowItem(item)
                }
            }
            groupedRows
        }
        // Every rebuild redraws the whole list rather than dispatching per-row changes.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = visibleRows.size

    /**
     * The key's hash is widened to Long, so the same record keeps its id across rebuilds.
     */
    override fun getItemId(position: Int): Long = visibleRows[position].key.hashCode().toLong()

    override fun getItemViewType(position: Int): Int = when (visibleRows[position]) {
        is RowItem.FlatRowItem -> VIEW_TYPE_FLAT
        is RowItem.GroupRowItem -> VIEW_TYPE_GROUP_WRAPPER
        is RowItem.ChildRowItem -> VIEW_TYPE_CHILD
    }

    /**
     * Flat rows fall through to the else branch and use DownloadGroupViewHolder. This mapping must
     * match the casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_GROUP_WRAPPER -> SourceViewHolder(
                inflater.inflate(R.layout.item_collection_wrapper, parent, false)
            )
            VIEW_TYPE_CHILD -> RecordViewHolder(
                inflater.inflate(R.layout.item_collection_record, parent, false)
            )
            else -> DownloadGroupViewHolder(
                inflater.inflate(R.layout.item_download_group, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = visibleRows[position]) {
            is RowItem.FlatRowItem -> (holder as DownloadGroupViewHolder).bind(row.item)
            is RowItem.GroupRowItem -> (holder as SourceViewHolder).bind(row.group, row.expanded)
            is RowItem.ChildRowItem -> (holder as RecordViewHolder).bind(row.item)
        }
    }

    /**
     * The subtitle joins the series name, only when it differs from the title, with "S<n>" for a
     * positive season, e.g. "Show · S2". sizeText shows the status label: paused and error rows
     * prefer errorMessage, and unknown statuses show the raw string.
     */
    private fun DownloadGroupViewHolder.bind(item: MediaDownloadEntity) {
        val context = itemView.context
        title.text = item.name

        subtitle.text = buildList {
            item.sourceMediaName?.takeIf { it.isNotBlank() && it != item.name }?.let(::add)
            item.sourceSeasonIndex.takeIf { it > 0 }?.let { add("S$it") }
        }.joinToString(" · ")
        statusText.text = formatProgress(context, item)
        sizeText.text = when (item.status) {
            "completed" -> getLocalizedString(R.string.download_status_completed)
            "downloading" -> getLocalizedString(R.string.download_status_downloading)
            "paused" -> item.errorMessage ?: getLocalizedString(R.string.download_status_paused)
            "error" -> item.errorMessage ?: getLocalizedString(R.string.download_status_error)
            "queued" -> getLocalizedString(R.string.download_status_queued)
            else -> item.status
        }

        // Completed records hide all progress. An unknown total gives an indeterminate bar, but
        // only while downloading.
        val isCompleted = item.status == "completed"
        progress.visibility = if (isCompleted) View.GONE else View.VISIBLE
        statusText.visibility = if (isCompleted) View.GONE else View.VISIBLE
        progress.isIndeterminate = item.totalBytes <= 0L && item.status == "downloading"
        // The percent is integer-divided and clamped, e.g. 250 of 1000 bytes gives 25. A zero or
        // negative total shows 0.
        progress.progress = if (item.totalBytes > 0L) {
            ((item.currentBytes * 100) / item.totalBytes).toInt().coerceIn(0, 100)
        } else {
            0
        }
        statusText.text = formatProgress(context, item)

        loadThumbnail(icon, item.posterUrl)

        expandIcon.setImageResource(
            when (item.status) {
                "downloading" -> R.drawable.ic_pause
                "completed" -> R.drawable.ic_play
                else -> R.drawable.ic_download
            }
        )

            // Downloading and queued records pause, paused and error records resume, and completed
            // ones play from position 0. Other statuses do nothing.
            expandIcon.setOnClickListener { 
                when (item.status) {
                    "downloading" -> onPause(item)
                    "paused", "error" -> onResume(item)
                    "completed" -> onPlay(item)
                    "queued" -> onPause(item)
                    else -> { /* other states — ignore */ }
                }
            }

        // The menu button deletes only this record, and tapping the row plays it from the start.
        menuButton.setOnClickListener { onDelete(item) }
        itemView.setOnClickListener { onPlay(item) }
    }

    /**
     * The subtitle joins the episode count, the season label when present and the group's summed
     * size.
     */
    private fun SourceViewHolder.bind(
        group: DownloadGroup,
        expanded: Boolean
    ) {
        val context = itemView.context
        titleText.text = group.title
        subtitleText.text = buildList {
            add(getLocalizedString(R.string.download_group_episode_count, group.records.size))
            if (group.seasonLabel.isNotBlank()) {
                add(group.seasonLabel)
            }
            add(Formatter.formatShortFileSize(context, group.totalBytes))
        }.joinToString(" · ")
        loadThumbnail(thumbnail, group.posterUrl)
        // The toggle icon is turned 180 degrees while the group is expanded.
        checkIcon.rotation = if (expanded) 180f else 0f
        // Tapping the group plays its first record in sorted order, which is the lowest season,
        // then the first title.
        itemView.setOnClickListener { onPlay(group.records.first()) }
        // Flips this group's expansion and rebuilds all rows.
        checkIcon.setOnClickListener {
            if (expandedGroups.contains(group.id)) {
                expandedGroups.remove(group.id)
            } else {
                expandedGroups.add(group.id)
            }
            rebuildRows()
        }
        // moreIcon deletes only the first record, while selectedIcon hands the whole group to the
        // group delete callback.
        moreIcon.setOnClickListener { onDelete(group.records.first()) }
        selectedIcon.setOnClickListener { onDeleteGroup(group.records) }
    }

    private fun RecordViewHolder.bind(item: MediaDownloadEntity) {
        val context = itemView.context
        // The label is the first season-episode tag found anywhere in the title, upper-cased, e.g.
        // "s01e02" gives "S01E02". With no match, a positive season goes through
        // EpisodeLabelFormatter; otherwise the label is empty and hidden.
        val episodeLabel = episodeRegex.find(item.name)?.value?.uppercase(Locale.getDefault())
            ?: item.sourceSeasonIndex.takeIf { it > 0 }?.let { "S$it" }
            ?: ""
        titleText.text = episodeLabel
        titleText.visibility = if (episodeLabel.isNotBlank()) View.VISIBLE else View.GONE
        // Strips a leading episode tag, then the last extension, e.g. "S01E02 Pilot.mkv" becomes
        // "Pilot". If nothing is left, the full title is used.
        subtitleText.text = item.name
            .replace(episodePrefixRegex, "")
            .trim()
            .replace(extensionRegex, "")
            .trim()
            .ifBlank { item.name }
        // Shows the larger of total and downloaded bytes, the same rule as the group total.
        sizeText.text = Formatter.formatShortFileSize(context, item.totalBytes.coerceAtLeast(item.currentBytes))
        icon.setOnClickListener { onDelete(item) }
        menuButton.setOnClickListener { onDelete(item) }
        itemView.setOnClickListener { onPlay(item) }
    }

    companion object {
        private const val VIEW_TYPE_FLAT = 0
        private const val VIEW_TYPE_GROUP_WRAPPER = 1
        private const val VIEW_TYPE_CHILD = 2

        /**
         * Orders a group's children by season number, then title.
         */
        val EPISODE_COMPARATOR: Comparator<MediaDownloadEntity> =
            compareBy<MediaDownloadEntity>({ it.sourceSeasonIndex }, { it.name })
        /**
         * episodeRegex finds a tag anywhere, with one or two digits in each part.
         * episodePrefixRegex matches only at the start, together with the spaces after it.
         * extensionRegex takes the last dot and everything after it.
         */
        val episodeRegex = Regex("S\\d{1,2}E\\d{1,2}", RegexOption.IGNORE_CASE)
        val episodePrefixRegex = Regex("^S\\d{1,2}E\\d{1,2}\\s*", RegexOption.IGNORE_CASE)
        val extensionRegex = Regex("\\.[^.]+$")

        /**
         * A null or blank URL shows the placeholder without a load. Otherwise the placeholder
         * shows while loading and on failure.
         */
        fun loadThumbnail(view: ImageView, url: String?) {
            if (!url.isNullOrBlank()) {
                Glide.with(view)
                    .load(url)
                    .placeholder(R.drawable.poster_placeholder)
                    .error(R.drawable.poster_placeholder)
                    .into(view)
                return
            }
            Glide.with(view).clear(view)
            view.setImageResource(R.drawable.poster_placeholder)
        }

        /**
         * Completed records give an empty string. With a known total, the result is the percent
         * followed by the downloaded and total sizes; otherwise it is only the downloaded size.
         */
        fun formatProgress(context: Context, item: MediaDownloadEntity): String {
            if (item.status == "completed") {
                return ""
            }
            val total = item.totalBytes
            val downloaded = item.currentBytes
            if (total > 0L) {
                val percent = (100 * downloaded / total).toInt().coerceIn(0, 100)
                return "$percent% · " + Formatter.formatShortFileSize(context, downloaded) +
                    " / " + Formatter.formatShortFileSize(context, total)
            }
            return Formatter.formatShortFileSize(context, downloaded)
        }

        // Only items that carry both keys can be grouped.
        fun MediaDownloadEntity.hasGroupKey(): Boolean =
            !sourceMediaId.isNullOrBlank() && !sourceEpisodeId.isNullOrBlank()
    }
}
