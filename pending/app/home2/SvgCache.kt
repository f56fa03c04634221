/*
 * Caches one parsed SVG renderer per asset path in a concurrent map; a miss opens and parses the
 * asset, and any failure returns null with nothing cached.
 */
package app.home2

import android.content.res.AssetManager
import java.util.concurrent.ConcurrentHashMap

// 에셋 경로별로 파싱한 SVG 문서를 캐시한다. 읽기나 파싱에 실패하면 null.
object SvgCache {
    private val cache = ConcurrentHashMap<String, DocumentRenderer>()

    fun loadDocument(assets: AssetManager, path: String): DocumentRenderer? {
        cache[path]?.let { return it }
        val doc = runCatching {
            assets.open(path).use { stream ->
                DocumentRenderer(SvgParser.parseSvg(stream))
            }
        }.getOrNull() ?: return null
        // If another thread cached this path first, its renderer is returned instead.
        return cache.putIfAbsent(path, doc) ?: doc
    }
}
