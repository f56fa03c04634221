/*
 * Helpers for the detail screen that label playable choices so equal summaries stay
 * distinguishable, cache whether the app runs as an instant app, and walk a jsoup node tree
 * without recursion. The instant-app cache is companion-level state guarded by @Synchronized. It
 * is refreshed whenever a different application context arrives. Labels are returned in the order
 * each summary group first appears.
 */
package app.mediadetail

import android.content.Context
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.jsoup.helper.Validate
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

abstract class MediaUtils {
    companion object {
        private var appContext: Context? = null
        private var instantAppCache: Boolean? = null

        /**
         * Maps each choice id to a display label. Choices sharing the same summary
         * are told apart by their first distinguishing label part, else by an index suffix.
         */
        fun buildUniqueLabels(
            context: MediaDetailActivity,
            choices: List<DetailPlayableChoice>,
        ): Map<String, String> {
            val items =
                choices.map { choice ->
                    SortField(
                        id = choice.id,
                        summary = choice.formatSummary(context),
                        sourceIdentifier = choice.sourceIdentifier,
                        fileSize = choice.formatFileSize(context),
                        labels = choice.buildLabels(context),
                    )
                }
            // After this early return, every group produced by groupBy holds at least one item.
            if (items.isEmpty()) return emptyMap()

            val resolved = LinkedHashMap<String, String>()
            // Grouping ignores case and surrounding spaces, so "HD" and " hd" fall into one group.
            items
                .groupBy { it.summary.trim().lowercase() }
                .forEach { (_, group) ->
                    if (group.size <= 1) {
                        val single = group.first()
                        resolved[single.id] = single.summary.trim()
                        return@forEach
                    }

                    // Label positions are tried in order, and the first one at which every
                    // suffixed text differs ignoring case is taken. For two "1080p" choices
                    // labelled [HEVC, EN] and [HEVC, DE], position 0 gives equal text. Position 1
                    // gives "1080p · EN" and "1080p · DE".
                    val maxLabelParts = group.maxOf { it.labels.size }
                    var unique: Map<String, String>? = null
                    stablePartLoop@ for (i in 0 until maxLabelParts) {
                        val candidate = LinkedHashMap<String, String>(group.size.coerceAtLeast(16))
                        group.forEach { item ->
                            val part = item.labels.getOrNull(i)?.trim().orEmpty()
                            val base = item.summary.trim()
                            candidate[item.id] = if (part.isNotEmpty()) "$base · $part" else base
                        }
                        if (candidate.values.map { it.lowercase() }.distinct().size == group.size) {
                            unique = candidate
                            break@stablePartLoop
                        }
                    }

                    if (unique != null) {
                        resolved.putAll(unique)
                        return@forEach
                    }

                    // If no label position separates the choices but source plus file size does,
                    // the plain summaries are kept even though they read the same.
                    val hintedUnique =
                        group.map { item ->
                            val source = item.sourceIdentifier.trim().lowercase()
                            val size = item.fileSize.orEmpty().trim().lowercase()
                            "$source|$size"
                        }.distinct().size == group.size

                    if (hintedUnique) {
                        group.forEach { item -> resolved[item.id] = item.summary.trim() }
                    } else {
                        // As a last resort the group is numbered from 1 in list order, e.g. "1080p
                        // #1" and "1080p #2".
                        group.forEachIndexed { index, item ->
                            resolved[item.id] = "${item.summary.trim()} #${index + 1}"
                        }
                    }
                }

            return resolved
        }

        /** Result is cached for the current application context. */
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val app = context.applicationContext
            // The value is recomputed when nothing is cached or the application context is a
            // different object from the cached one.
            if (appContext == null || instantAppCache == null || appContext !== app) {
                instantAppCache = null
                instantAppCache = app.packageManager.isInstantApp
                appContext = app
            }
            return instantAppCache!!
        }

        /** Non-recursive depth-first walk that copes with nodes being removed during head(). */
        fun traverse(
            nodeVisitor: NodeVisitor,
            root: Node,
        ) {
            Validate.notNull(root)
            var node: Node? = root
            var depth = 0
            while (node != null) {
                // The parent, its child count and the next sibling are read before head(), so a
                // node removed by the visitor can be detected and the walk resumed.
                val prevParent = node.parentNode()
                val prevSize = prevParent?.childNodeSize() ?: 0
                val next = node.nextSibling()
                nodeVisitor.head(node, depth)
                // If head() detached the node and the parent shrank, the walk continues at the
                // saved next sibling, or climbs to the parent when the node was last. Otherwise it
                // continues with the child now at the node's former index.
                if (prevParent != null && !node.hasParent()) {
                    if (prevSize != prevParent.childNodeSize()) {
                        if (next == null) {
                            depth--
                            node = prevParent
                            continue
                        }
                        node = next
                        continue
                    }
                    node = prevParent.childNode(node.siblingIndex())
                }
                // The walk descends to the first child and increments depth. A leaf instead gets
                // tail() calls while climbing through ancestors that have no next sibling.
                if (node.childNodeSize() > 0) {
                    node = node.childNode(0)
                    depth++
                } else {
                    while (node != null) {
                        // Climbing stops at depth 0, so the walk never rises above root.
                        if (node.nextSibling() != null || depth <= 0) break
                        nodeVisitor.tail(node, depth)
                        node = node.parentNode()
                        depth--
                    }
                    nodeVisitor.tail(node, depth)
                    // The walk ends after root's own tail(), so root's siblings are never visited.
                    if (node == root) break
                    node = node?.nextSibling()
                }
            }
        }
    }
}

/** One playable choice with the label parts buildUniqueLabels tells choices apart by. */
private data class SortField(
    val id: String,
    val summary: String,
    val sourceIdentifier: String,
    val fileSize: String?,
    val labels: List<String>,
)
