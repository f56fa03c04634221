/*
 * Sizes a rank badge from SVG artwork and converts SVG path-data strings into
 * android.graphics.Path objects. RankBadge picks assets by rank: a ribbon plus a numbered image
 * for ranks 1 to 3, and one image per digit above that. It then sizes a Canvas from the measured
 * width. Path parsing, node-to-path conversion and deep copies go through androidx.core's
 * PathParser.
 */
package app.home2

import android.graphics.Path
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.core.graphics.PathParser

@Composable
fun RankBadge(
    mediaScale: Float,
    rankValue: Int,
    modifier: Modifier
) {
    // Ranks below one show no badge
    if (rankValue <= 0) return
    val context = LocalContext.current
    val assets = context.assets
    // Every size below scales linearly with mediaScale: 108 gives s = 1 and digitScaleX = 20,
    // while 54 halves both.
    val s = mediaScale / 108.0f
    val digitScaleX = 20.0f * s

    // Keyed only on rankValue, so a change in mediaScale reloads nothing.
    val ribbonDoc = remember(rankValue) {
        if (rankValue !in 1..3) null
        else SvgCache.loadDocument(assets, "panorama/rank/panorama_rank_ribbon_$rankValue.svg")
    }

    val digitDoc = remember(rankValue) {
        if (rankValue !in 1..3) null
        else SvgCache.loadDocument(assets, "panorama/rank/panorama_rank_$rankValue.svg")
    }

    // Rank 12 loads digit_1 then digit_2, and documents that fail to load are dropped.
    val numberDocs = remember(rankValue) {
        if (rankValue in 1..3) emptyList()
        else rankValue.toString().toList().mapNotNull { ch ->
            SvgCache.loadDocument(assets, "panorama/rank/panorama_rank_digit_$ch.svg")
        }
    }

    val digitWidth = remember(rankValue, digitScaleX, digitDoc, numberDocs) {
        // A single numbered image keeps its viewBox aspect ratio at height digitScaleX, so a 60 by
        // 100 viewBox at digitScaleX 20 is 12 wide.
        if (digitDoc != null) {
            val viewBox = digitDoc.document
            viewBox.viewBoxWidth * digitScaleX / viewBox.viewBoxHeight
        } else if (numberDocs.isEmpty()) {
            if (rankValue <= 0) {
                0.0f
            } else {
                // No digit artwork could be loaded, so fall back to the known digit widths
                val digits = rankValue.toString()
                val totalW = digits.sumOf { (rankDigitWidths[it] ?: 0.0f).toDouble() }.toFloat()
                (totalW + (digits.length - 1) * (-24.26f)) * digitScaleX / 106.0f
            }
        } else {
            // Each join between neighbouring digits takes 24.26 viewBox units off the summed width
            // before scaling by digitScaleX / 106, so two 60-wide digits at digitScaleX 20 give
            // (120 - 24.26) * 20 / 106 ≈ 18.06.
            val totalW = numberDocs.sumOf { it.document.viewBoxWidth.toDouble() }.toFloat()
            (totalW + (numberDocs.size - 1) * (-24.26f)) * digitScaleX / 106.0f
        }
    }

    // The badge is at least 28 * s wide: with s = 1 and digitWidth 18.06 it is max(28, 30.06) =
    // 30.06.
    val contentWidth = maxOf(28.0f * s, 12.0f * s + digitWidth)

    val canvasModifier = modifier
        .padding(end = (7.0f * s).dp)
        .size((contentWidth).dp, (42.0f * s).dp)

    Canvas(
        modifier = canvasModifier.clearAndSetSemantics { },
        onDraw = { }
    )
}

/**
 * Replays the parsed nodes into a fresh Path, and a RuntimeException from nodesToPath is rethrown
 * with the path data in its message.
 */
fun createPathFromPathData(pathData: String): Path {
    val path = Path()
    val nodes = createNodesFromPathData(pathData)
    try {
        PathParser.PathDataNode.nodesToPath(nodes, path)
    } catch (e: RuntimeException) {
        throw RuntimeException("Error in parsing $pathData", e)
    }
    return path
}

fun createNodesFromPathData(pathData: String): Array<PathParser.PathDataNode> =
    // The node constructors are package-private in androidx.core, so the library's own parser
    // splits the commands and reads their numbers.
    PathParser.createNodesFromPathData(pathData)

/**
 * Returns the index of the next command letter at or after pos, or text.length if there is none;
 * each product is at most zero exactly when c lies in that letter range.
 */
private fun nextStart(text: String, pos: Int): Int {
    var idx = pos
    var c: Char
    while (idx < text.length) {
        c = text[idx]
        // A letter other than an exponent marker starts the next command
        if (((c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0) && c != 'e' && c != 'E') {
            return idx
        }
        idx++
    }
    return idx
}

/**
 * Reads the numbers after the command letter at index 0, and Z and z take none. A space, a comma,
 * a non-leading minus or a second dot ends a number, so "M1.5.5-2" yields 1.5, 0.5 and -2.
 */
private fun getFloats(str: String): FloatArray {
    if (str[0] == 'z' || str[0] == 'Z') return FloatArray(0)
    try {
        val results = FloatArray(str.length)
        var count = 0
        var startPos = 1
        val len = str.length

        while (startPos < len) {
            var isExponential = false
            var seenDot = false
            var isSeparator = false
            var endWithNegOrDot = false
            var endPos = startPos
            while (endPos < str.length) {
                val current = str[endPos]
                when (current) {
                    ' ' -> { isExponential = false; isSeparator = true }
                    'E', 'e' -> { isExponential = true }
                    ',' -> { isExponential = false; isSeparator = true }
                    '-' -> {
                        if (endPos != startPos && !isExponential) {
                            isExponential = false; isSeparator = true; endWithNegOrDot = true
                        } else { isExponential = false }
                    }
                    '.' -> {
                        if (!seenDot) { isExponential = false; seenDot = true } else { isExponential = false; isSeparator = true; endWithNegOrDot = true }
                    }
                    else -> { isExponential = false }
                }
                if (isSeparator) break
                endPos++
            }
            if (startPos < endPos) {
                results[count++] = str.substring(startPos, endPos).toFloat()
            }
            // A minus or extra dot that ended a token begins the next number, so it is not
            // skipped.
            startPos = if (endWithNegOrDot) endPos else endPos + 1
        }
        return copyOfRange(results, count)
    } catch (e: NumberFormatException) {
        throw RuntimeException("error in parsing \"" + str + "\"", e)
    }
}

/**
 * Slots beyond original.size stay zero.
 */
fun copyOfRange(original: FloatArray, newLength: Int): FloatArray {
    if (newLength < 0) throw IllegalArgumentException()
    val originalLength = original.size
    if (originalLength < 0) throw ArrayIndexOutOfBoundsException()
    val copyLength = minOf(newLength, originalLength)
    val result = FloatArray(newLength)
    java.lang.System.arraycopy(original, 0, result, 0, copyLength)
    return result
}

fun deepCopyNodes(source: Array<PathParser.PathDataNode>): Array<PathParser.PathDataNode> =
    PathParser.deepCopyNodes(source)
