/*
 * Binds cloud file entries to list rows, picking an icon and colours per file kind, up to three
 * info lines, a playback progress bar and the click and accessibility actions. Callers fill items,
 * labels and progressById, and onBindViewHolder reads them on every bind, so a change shows only
 * after a notify call. setProgressList makes that call itself.
 */
package app.cloud.files

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.aliyun.MediaFile
import com.melrelio.app.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import app.model.VideoPlayProgress

class CloudFileAdapter(
    val itemClickListener: (MediaFile) -> Unit,
    val moreClickListener: (MediaFile) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read directly by getItemCount and onBindViewHolder, so whoever edits this list must also
     * send the matching notify call.
     */
    val items = ArrayList<MediaFile>()
    val progressById = LinkedHashMap<String, VideoPlayProgress>()
    /**
     * Keyed by absolutePath and looked up only for folders; a label that is found is wrapped in
     * the cloud_scan_complete string.
     */
    val labels = LinkedHashMap<String, String>()
    val displayFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Tried in order on time strings that are not already in display form; the two UTC patterns
     * shift the time into the device zone, because displayFormat uses the default zone.
     */
    val parseFormats = listOf(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") },
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") },
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    )

    /**
     * Replaces the whole map; if two entries share a fileId the later one wins, and every row is
     * rebound afterwards.
     */
    fun setProgressList(progressList: List<VideoPlayProgress>) {
        progressById.clear()
        progressList.forEach { progressById[it.fileId] = it }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CloudItemViewHolder
        val item = items[position]
        val context = holder.itemView.context
        val folderLabel = if (item.isFolder) labels[item.absolutePath] else null
        holder.nameView.text = item.name
        holder.itemView.alpha = if (item.name.startsWith('.')) 0.45f else 1f
        val extension = item.name.substringAfterLast('.', "")
        val fileKind = if (item.isFolder) {
            FileKind.FOLDER
        } else {
            // Trimmed and lower-cased, so a name such as "Movie.ISO" still maps to the disc kind.
            val normalizedExtension = extension.trim().lowercase(Locale.ROOT)
            when {
                normalizedExtension == "iso" -> FileKind.DISC
                item.isVideo -> FileKind.VIDEO
                item.isShared -> FileKind.AUDIO
                item.isHidden -> FileKind.IMAGE
                else -> FileKind.byExtension[normalizedExtension] ?: FileKind.OTHER
            }
        }
        holder.thumbnail.apply {
            setImageResource(fileKind.iconRes)
            imageTintList = ColorStateList.valueOf(context.getColor(fileKind.colors.tintColor))
            backgroundTintList = ColorStateList.valueOf(context.getColor(fileKind.colors.backgroundColor))
        }
        val sizeText = item.size
        val dateText = item.mimeType
        val pathText = folderLabel?.let { context.getString(R.string.cloud_scan_complete, it) }
        val formattedTime = item.formattedTime.orEmpty()
        // A string already shaped like the display pattern is kept. Otherwise the first pattern
        // that parses wins and is reformatted. If every parse fails, runCatching swallows the
        // error and the raw string is used, so an empty time stays empty and its row is hidden.
        val timeValue = formattedTime.takeUnless { it.matches(Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}""")) }?.let { raw ->
            parseFormats.firstNotNullOfOrNull { fmt ->
                runCatching { fmt.parse(raw)?.let { displayFormat.format(it) } }.getOrNull()
            }
        } ?: formattedTime
        // The mimeType text is shown only when it is non-blank and size is above zero; a null size
        // counts as zero.
        val sizeRow = dateText.takeIf { !it.isNullOrBlank() && (sizeText ?: 0L) > 0L }
        val labelRow = pathText.takeIf { !it.isNullOrBlank() }
        val rows = listOf(
            sizeRow,
            labelRow,
            // The time is only shown when there is neither size nor label text
            timeValue.takeIf { it.isNotBlank() && sizeRow == null && labelRow == null }
        )
        holder.dateView.apply {
            text = rows[0]
            isGone = rows[0] == null
        }
        holder.sizeView.apply {
            text = rows[1]
            isGone = rows[1] == null
        }
        holder.pathView.apply {
            text = rows[2]
            isGone = rows[2] == null
        }
        val hasInfo = rows.any { it != null }
        // The menu button appears only when both the first and the second rows are present.
        holder.menuButton.visibility = if (rows[0] != null && rows[1] != null) View.VISIBLE else View.GONE
        holder.selectBox.isGone = !hasInfo
        val savedProgress = if (item.isVideo) progressById[item.absolutePath] else null
        // Non-finite values become 0 and the rest are clamped to 0..1, then scaled by the bar's
        // max: 0.37 with max 100 gives 37, 1.4 gives 100, and 0 hides the bar.
        val progressValue = savedProgress?.progressPercentage?.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 0f
        holder.progress.apply {
            isGone = progressValue <= 0f
            progress = (progressValue * max).toInt()
        }
        // Listeners are set again on every bind, so a recycled row never calls back with an
        // earlier item.
        holder.itemView.setOnClickListener { itemClickListener.invoke(item) }
        holder.itemView.setOnLongClickListener { moreClickListener.invoke(item); true }
        // Gives screen readers a labelled long-click action that runs the same callback as a long
        // press.
        ViewCompat.replaceAccessibilityAction(holder.itemView, AccessibilityActionCompat.ACTION_LONG_CLICK, context.getString(R.string.video_more_actions), AccessibilityViewCommand { _, _ -> moreClickListener.invoke(item); true })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CloudItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cloud_file, parent, false))
    }
}
