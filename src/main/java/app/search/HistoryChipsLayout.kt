/*
 * Lays out search-history chips in a FlowRow with 8dp gaps. While expandedState and showState are
 * both false, it estimates each chip's width from measured text. It then keeps only the leading
 * entries that fit in two rows; otherwise it shows all history. The trimmed list, the full list
 * and both states go to RendererSetup.
 */
package app.search

import app.home2.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithConstraintsScope.HistoryChipsLayout(
    history: List<String>,
    expandedState: MutableState<Boolean>,
    showState: MutableState<Boolean>,
    colors: AppColors,
    onSelect: (String) -> Unit,
    onRemove: (String) -> Unit,
) {
    // 按 chip 文案宽度估行，收起时最多显示两行
    val fontResolver = LocalFontFamilyResolver.current
    val d = LocalDensity.current
    val layoutDir = LocalLayoutDirection.current
    val measurer = remember(fontResolver, d, layoutDir) { TextMeasurer(fontResolver, d, layoutDir) }
    val textStyle = TextStyle(fontSize = TextSizes.fontSize14)
    val availPx = with(d) { maxWidth.toPx() }
    val shown = if (!expandedState.value && !showState.value) {
        remember(history, availPx) {
            with(d) {
                val rowGap = 8.dp.toPx()
                val lineGap = 34.dp.toPx()
                // 单个 chip 宽度上限 150dp，且不超过可用宽度
                val chipMaxPx = 150.dp.toPx().coerceAtMost(availPx)
                val widths = history.map { q ->
                    val textW = measurer.measure(q, textStyle).size.width.toFloat()
                    // 文字宽度加 28dp 水平内边距
                    (textW + 28.dp.toPx()).coerceAtMost(chipMaxPx)
                }
                // With no usable width, all entries are shown instead of trimmed.
                if (availPx <= 0f) history else {
                    val out = mutableListOf<String>()
                    var rowW = 0f
                    var lines = 0
                    for ((i, w) in widths.withIndex()) {
                        val sep = if (rowW > 0f) rowGap else 0f
                        if (rowW + sep + w > availPx) { lines++; rowW = 0f }
                        // 第二行非最后一项时，还需留出 34dp 的位置
                        if (lines >= 2 || lines == 1 && i < widths.lastIndex &&
                            (if (rowW > 0f) rowGap else 0f) + rowW + w + rowGap + lineGap > availPx) {
                            break
                        }
                        rowW += (if (rowW > 0f) rowGap else 0f) + w
                        out += history[i]
                    }
                    out
                }
            }
        }
    } else history

    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        RendererSetup(
            options = shown,
            allOptions = history,
            styles = colors,
            onSelect = onSelect,
            onLongPress = onRemove,
            showAll = expandedState,
            showMore = showState
        )(this)
    }
}
