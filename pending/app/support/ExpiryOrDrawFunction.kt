/*
 * One function type serves two callers, and kind picks the branch. DnsResultCache uses kind 0 to
 * filter map entries by expiry. Kind 1 receives a CacheDrawScope and returns the scope's draw
 * result with the handle drawn.
 */
package app.support

import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import app.selection.SelectionHandleDrawable

/**
 * Depending on [kind], either tells whether a map entry's expiry time is at or before [value],
 * or draws a selection handle tinted with the color [value].
 */
class ExpiryOrDrawFunction(
    val value: Long,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(entry: Any?): Any? = when (kind) {
        0 -> {
            val mapEntry = entry as Map.Entry<*, *>
            val expiryMillis = (mapEntry.value as Number).toLong()
            // The boundary counts as expired: with value 1000, an entry at 1000 is expired and one
            // at 1001 is not.
            expiryMillis <= value
        }
        else -> {
            val scope = entry as CacheDrawScope
            val radius = scope.size.width / 2f
            val createHandleImage = scope.createHandleImage(radius)
            // The color is rebuilt from the packed bits held in value; SrcIn keeps the handle's
            // shape and paints it in that color.
            val filter = BlendModeColorFilter(Color(value.toULong()), BlendMode.SrcIn)
            val handle = SelectionHandleDrawable(radius, createHandleImage, filter)
            scope.onDrawWithContent(handle)
        }
    }
}
