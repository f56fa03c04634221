/*
 * resolvePath fetches one node per level through fetchNode and times itself with the elapsed
 * callback. Every failure, timeouts included, surfaces as ApiException rather than as a partial
 * path.
 */
package app.search

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 搜索用的小工具：名字归一化、Gson 取值，以及沿父链拼出节点路径。
 */
object PathResolver {

    /** NFKD 分解后去掉组合符号，再按 ROOT 区域转小写。 */
    @JvmStatic
    fun normalize(value: String): String {
        // For example, "Café" decomposes into e plus a combining accent, the mark is dropped, and
        // the result is "cafe".
        val stripped = java.text.Normalizer.normalize(value, java.text.Normalizer.Form.NFKD)
            .replace(Regex("\\p{M}"), "")
        return stripped.lowercase(java.util.Locale.ROOT)
    }

    /** 取 Gson 基本类型元素的非空文本；null、非基本类型、布尔值与空串均返回 null。 */
    @JvmStatic
    fun JsonElement?.asNonEmptyString(): String? {
        // Numbers pass through as their text form, so 42 gives "42".
        val p = this as? JsonPrimitive ?: return null
        if (p.asJsonPrimitive.isBoolean) return null
        val s = p.asJsonPrimitive.asString
        return s.takeIf { it.isNotEmpty() }
    }

    /**
     * 从 [childId] 沿父链逐层向上直到 [rootId]，拼出路径。
     * 总时限 20 秒，单步最多 10 秒，最多 32 层。
     */
    suspend fun resolvePath(
        childId: String,
        rootId: String,
        elapsed: () -> Long,
        fetchNode: NodeLookup
    ): ResolvedPath {
        // 起点就是根时路径为空串。
        if (childId == rootId) return ResolvedPath("", "", null)
        val startedAt = elapsed()
        val segments = ArrayList<String>()
        val lineage = LinkedHashSet<String>()
        var topResult: FolderResult? = null
        var currentId = childId
        while (currentId != rootId) {
            val remaining = 20000L - (elapsed() - startedAt)
            if (remaining <= 0L) throw ApiException("path: timed out")
            // The set records every visited id, so a parent chain that loops back fails here as
            // too deep; at most 32 nodes are fetched.
            if (lineage.size >= 32 || !lineage.add(currentId)) throw ApiException("path: too deep")
            // 单步等待不超过 10 秒，也不超过剩余预算。
            val node = try {
                // With 15 s already spent, this step may wait at most 5 s.
                withTimeout(remaining.coerceAtMost(10000L)) {
                    fetchNode(currentId)
                }
            } catch (e: TimeoutCancellationException) {
                throw ApiException("path: timed out")
            }
            // 身份核对：返回节点的 id 须与请求一致，且名字非空。
            if (node.fileId != currentId || node.name.isEmpty()) throw ApiException("path: node")
            // Only the first fetched node, which is the child itself, supplies the returned name
            // and parent id.
            if (topResult == null) topResult = node
            segments += node.name
            // 没有父节点即断链。
            val breach = node.parentFileId?.takeIf { it.isNotEmpty() }
                ?: throw ApiException("path: orphan")
            currentId = breach
        }
        val top = topResult ?: throw ApiException("path: empty")
        // Segments were gathered child first, so a child C under B under the root yields "/B/C",
        // C's name and B's id.
        return ResolvedPath(
            "/" + segments.asReversed().joinToString("/"),
            top.name,
            top.parentFileId
        )
    }
}
