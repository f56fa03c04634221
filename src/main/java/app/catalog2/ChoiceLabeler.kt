/*
 * Builds distinct display labels for playable choices, sets an optional trace counter, and walks
 * jsoup nodes depth-first. Each label starts from the choice's quality title. Choices whose titles
 * collide get a badge appended, keep their plain titles, or receive numbered suffixes.
 */
package app.catalog2

import android.os.Build
import android.os.Trace
import com.melrelio.app.ui.detail.MediaDetailActivity
import java.util.Locale
import org.jsoup.helper.Validate
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

object ChoiceLabeler {

    data class LabelInput(
        val id: String,
        val baseTitle: String,
        val sourceIdentifier: String,
        val sizeText: String?,
        val disambiguationCandidates: List<String?>,
    )

    fun buildChoiceLabels(
        activity: MediaDetailActivity,
        choices: List<DetailPlayableChoice>,
    ): Map<String, String> {

        val inputs = choices.map {
            LabelInput(
                id = it.id,
                baseTitle = it.buildQualityLabel(activity),
                sourceIdentifier = it.sourceName,
                sizeText = it.formatFileSize(activity),
                disambiguationCandidates = it.buildBadges(activity)
            )
        }

        if (inputs.isEmpty()) return emptyMap()

        val out = mutableMapOf<String, String>()
        /**
         * Groups by the trimmed, lowercased title, so "HD " and "hd" collide and need
         * disambiguation.
         */
        val grouped = inputs.groupBy { it.baseTitle.trim().lowercase(Locale.ROOT) }

        for ((_, group) in grouped) {
            if (group.size <= 1) {
                out[group.first().id] = group.first().baseTitle.trim()
                continue
            }

            var chosenMap: MutableMap<String, String>? = null

            // Tries the badge columns in order. For example, badges [4K, HDR] and [4K, DV] fail at
            // column 0, where both labels end in "· 4K", and succeed at column 1.
            val lastIndex = group.maxOfOrNull { it.disambiguationCandidates.size } ?: 0
            for (col in 0 until lastIndex) {

                val candidate = mutableMapOf<String, String>()

                for (item in group) {
                    val badge = item.disambiguationCandidates.getOrNull(col)?.trim().orEmpty()

                    val title =
                        if (badge.isNotEmpty()) item.baseTitle.trim() + " · " + badge
                        else item.baseTitle.trim()

                    candidate[item.id] = title
                }

                val normalized = candidate.values
                    .map { it.lowercase(Locale.ROOT) }

                // A column is accepted only if every label in the group differs when case is
                // ignored; an item with no badge in that column keeps its bare title.
                if (normalized.distinct().size == group.size) {
                    chosenMap = candidate
                    break
                }
            }

            if (chosenMap != null) {
                out.putAll(chosenMap)
                continue
            }

            val compositeMap = group.map { item ->
                val source = item.sourceIdentifier.trim().lowercase(Locale.ROOT)
                val size = item.sizeText.orEmpty().trim().lowercase(Locale.ROOT)
                "$source|$size"
            }

            // When source and size already tell the items apart, the bare titles are kept even
            // though they repeat.
            if (compositeMap.distinct().size == group.size) {
                for (item in group) {
                    out[item.id] = item.baseTitle.trim()
                }
                continue
            }

            // As a last resort, numbers items in group order, for example "1080p #1" and "1080p
            // #2".
            group.forEachIndexed { index, item ->
                out[item.id] = item.baseTitle.trim() + " #${index + 1}"
            }
        }

        return out
    }

    fun traceValue(name: String, value: Long) {
        // Trace.setCounter exists only from API 29 (Q), so older devices skip the counter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.setCounter(name, value)
        }
    }

    // Depth-first walk calling head/tail; copes with the visitor removing or replacing the current node.
    fun traverse(
        visitor: NodeVisitor,
        root: Node,
    ) {
        Validate.notNull(root)
        var node = root
        var depth = 0

        while (true) {
            // The parent, its child count and the next sibling are captured before head runs,
            // because the visitor may detach the node.
            val parent = node.parentNode()
            val origSize = parent?.childNodeSize() ?: 0
            val next = node.nextSibling()

            visitor.head(node, depth)

            // If head removed the node and the child count shrank, the walk resumes at the saved
            // next sibling or climbs to the parent. If the node was replaced, the walk switches to
            // the replacement at the same index.
            if (parent != null && !node.hasParent()) {
                if (origSize != parent.childNodeSize()) {
                    if (next == null) {
                        depth--
                        node = parent
                        continue
                    }

                    node = next
                    continue
                }
                node = parent.childNode(node.siblingIndex())
            }

            if (node.childNodeSize() > 0) {
                node = node.childNode(0)
                depth++
            } else {
                // Climbs until a next sibling exists, calling tail on each finished node; depth 0
                // stops the climb at the root's level.
                while (node.nextSibling() == null && depth > 0) {
                    visitor.tail(node, depth)
                    node = node.parentNode()!!
                    depth--
                }

                visitor.tail(node, depth)
                // Stops after tail on the root, so the root's own siblings are never visited.
                if (node == root) {
                    break
                }
                node = node.nextSibling() ?: break
            }
        }
    }
}
