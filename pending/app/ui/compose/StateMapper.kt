package app.ui.compose

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.unit.IntSize
import com.melrelio.app.data.model.MediaFolder

/**
 * mode selects the mapping: 0 gives a folder key, 1 gives a vector to IntSize, and anything else
 * restores a grid.
 */
class StateMapper(@JvmField val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Key made of the folder's fields, its joined sources and its resource identifier
                val folder = value as MediaFolder
                val sourceKey = folder.sources.joinToString(",", transform = SourceKeyMapper(0))
                // A missing resource leaves an empty last segment, so the key ends with a colon.
                val resourceKey = folder.plexResource?.identifier ?: ""
                return "${folder.name}:${folder.id}:$sourceKey:$resourceKey"
            }
            1 -> {
                // Rounds the animated vector to a non-negative size
                val vector = value as AnimationVector2D
                val width = Math.round(vector.v1).coerceAtLeast(0)
                val height = Math.round(vector.v2).coerceAtLeast(0)
                return IntSize(width, height)
            }
            else -> {
                // Restores a grid state from its saved first index and scroll offset
                val list = value as List<*>
                // Expects at least two numbers: the first visible index, then the scroll offset.
                return LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
        }
    }
}
