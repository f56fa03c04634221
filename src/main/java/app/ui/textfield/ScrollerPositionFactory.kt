/*
 * Rebuilds a TextFieldScrollerPosition from saved values. Fewer than two items, or items of other
 * types, make the destructuring or the casts throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.textfield

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition

// 从保存的列表 [offset, isVertical] 恢复滚动位置
internal fun ScrollerPositionFactory(): (List<*>) -> TextFieldScrollerPosition {
    return { params: List<*> ->
        val (initialOffsetRaw, isVerticalRaw) = params
        val isVertical = isVerticalRaw as Boolean
        val initialOffset = initialOffsetRaw as Float
        // true maps to vertical scrolling, false to horizontal.
        val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
        TextFieldScrollerPosition(orientation, initialOffset)
    }
}
