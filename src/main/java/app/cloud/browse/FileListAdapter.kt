/*
 * Shows cloud files as list rows and redraws every row whenever the files or the playback progress
 * are replaced. Each bind picks the icon and its colours from FileCategoryResolver, and chooses
 * which of size, opened label and date to show. It also draws a progress bar for media, and sends
 * clicks to onItemClick. Long clicks and the accessibility long-click action both go to
 * onMoreClick.
 */
package app.cloud.browse

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import app.browse.model.CloudFile
import app.model.VideoPlayProgress
import com.melrelio.app.R

class FileListAdapter(
    private val onItemClick: (CloudFile) -> Unit,
    private val onMoreClick: (CloudFile) -> Unit
) : RecyclerView.Adapter<FileViewHolder>() {

    /**
     * The list is read in place by the bind and by getPlayableItems, and is only swapped wholesale
     * by submitList. The labels are looked up by a directory's pathOrRoot.
     */
    internal val items = mutableListOf<CloudFile>()
    /**
     * submitProgress fills this with fileId keys, while the bind reads it with each media row's
     * path.
     */
    private val progressById = mutableMapOf<String, VideoPlayProgress>()
    internal val labelsByKey = mutableMapOf<String, String>()
    /**
     * The output format; a raw date already in this shape is shown unchanged.
     */
    private val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
    /**
     * Tried in order, and the first pattern that parses wins. The stricter millisecond form comes
     * before the plain-seconds form.
     */
    private val dateParsers = listOf(
        java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.getDefault()),
        java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.getDefault()),
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()),
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
    ).also { parsers ->
        parsers[0].timeZone = java.util.TimeZone.getTimeZone("UTC")
        // Only the two forms with a literal Z are read as UTC, so the bind shows those instants in
        // the device's zone. The other two forms are read in the device's zone already.
        parsers[1].timeZone = java.util.TimeZone.getTimeZone("UTC")
    }

    /**
     * Replaces all progress, keyed by entry.fileId, and the last of any duplicate keys wins. Every
     * row is rebound because any visible media row may have changed.
     */
    fun submitProgress(progressList: List<VideoPlayProgress>) {
        progressById.clear()
        progressList.forEach { entry ->
            progressById[entry.fileId] = entry
        }
        notifyDataSetChanged()
    }

    /** Replaces all rows with [list] and redraws them. */
    fun submitList(list: List<CloudFile>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** The listed files the player can open, in list order. */
    fun getPlayableItems(): List<CloudFile> = items.filter { it.isMediaFile }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        return FileViewHolder(v)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // Only directories can carry an opened label; files never do.
        val openedLabel = if (item.isDirectory) labelsByKey[item.pathOrRoot] else null
        holder.name.text = item.name
        // Names starting with a dot are drawn at 45% opacity.
        holder.itemView.alpha = if (item.name.startsWith(".")) 0.45f else 1f
        // The extension is the text after the last dot, or empty when there is none. For example,
        // "clip.tar.MKV" gives "MKV", with no case change at this step.
        val resolvedFileStyle = FileCategoryResolver.categorize(
            item.name.substringAfterLast('.', "").trim(),
            item.isDirectory,
            item.isVideo,
            item.isAudio,
            item.isImage
        )
        holder.icon.setImageResource(resolvedFileStyle.iconRes)
        holder.icon.imageTintList = ColorStateList.valueOf(
            context.getColor(resolvedFileStyle.palette.foreground)
        )
        holder.icon.backgroundTintList = ColorStateList.valueOf(
            context.getColor(resolvedFileStyle.palette.background)
        )

        // A null, zero or negative size gives no size text.
        val sizeText = item.size?.takeIf { it > 0L }?.let { android.text.format.Formatter.formatFileSize(context, it) }
        val openedText = openedLabel?.let { context.getString(R.string.file_opened_label, it) }
        val dateText = item.modifiedDate
            ?.takeIf { it.isNotBlank() }
            ?.let { rawDate ->
                if (rawDate.matches(Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}"""))) {
                    rawDate
                } else {
                    dateParsers.firstNotNullOfOrNull { parser ->
                        runCatching { dateFormat.format(parser.parse(rawDate) ?: return@runCatching null) }.getOrNull()
                    } ?: rawDate
                }
            }

        val visibleSizeText = sizeText?.takeIf { it.isNotBlank() }
        val visibleOpenedText = openedText?.takeIf { it.isNotBlank() }
        // The date appears only when neither the size nor the opened label is shown, so a folder
        // with an opened label hides its date.
        val visibleDateText = dateText?.takeIf {
            it.isNotBlank() && visibleSizeText == null && visibleOpenedText == null
        }

        holder.size.text = visibleSizeText
        holder.size.visibility = if (visibleSizeText != null) View.VISIBLE else View.GONE
        holder.detail.text = visibleOpenedText
        holder.detail.visibility = if (visibleOpenedText != null) View.VISIBLE else View.GONE
        holder.date.text = visibleDateText
        holder.date.visibility = if (visibleDateText != null) View.VISIBLE else View.GONE
        // The detail row appears only when the size and the opened label are both present.
        holder.detailRow.visibility = if (visibleSizeText != null && visibleOpenedText != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.infoRow.visibility = if (
            visibleSizeText != null || visibleOpenedText != null || visibleDateText != null
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // NaN or infinite progress counts as 0, and a missing entry also counts as 0. The value is
        // then clamped to 0..1. For example, 0.37 with a max of 100 fills 37, and 1.4 is clamped
        // to a full bar.
        val progress = if (item.isMediaFile) {
            val p = progressById[item.path]?.progressPercentage ?: 0f
            if (p.isFinite()) p else 0f
        } else {
            0f
        }
        val clampedProgress = progress.coerceIn(0f, 1f)
        if (clampedProgress > 0f) {
            holder.progress.visibility = View.VISIBLE
            holder.progress.progress = (clampedProgress * holder.progress.max).toInt()
        } else {
            holder.progress.visibility = View.GONE
            holder.progress.progress = 0
        }

        // The listeners are set again on every bind, so a recycled view always acts on the item
        // now bound to it.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
        holder.itemView.setOnLongClickListener {
            onMoreClick(item)
            true
        }

        // The default accessibility long-click is relabelled to "open options" and goes to the
        // same onMoreClick as a touch long-press.
        ViewCompat.replaceAccessibilityAction(
            holder.itemView,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            context.getString(R.string.action_open_options),
            { _, _ ->
                onMoreClick(item)
                true
            }
        )
    }
}
