/*
 * Declares a drawing-surface contract: primitives for arcs, circles, images, lines, paths and
 * rectangles that take their offsets and sizes as Long values, plus size and center helpers that
 * read the current size from getDrawContext() on every call. The companion's $default helpers fill
 * in omitted arguments from a bit mask, then call the matching interface method. Several helpers
 * derive a default size by subtracting the chosen top-left offset from the scope size through
 * offsetSize_PENXr5M, so the offset must be settled before the size. record_JVtK1S4 hands drawing
 * off to a GraphicsLayer, using this scope's density and layout direction.
 */
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.getCenter_uvyYCjk
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface DrawScope : Density {

    fun drawArc_yD3GUKo(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, style: Stroke)

    fun drawCircle_V9BoPsw(gradient: RadialGradient, radius: Float, center: Long)

    fun drawCircle_VaOC9Bg(color: Long, radius: Float, center: Long, style: DrawStyle)

    fun drawImage_AZ2fEMs(
        image: AndroidImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: ColorFilter?,
        quality: Int
    )

    fun drawLine_NGM6Ib0(color: Long, start: Long, end: Long, strokeWidth: Float)

    fun drawPath_GBMwjPU(path: AndroidPath, brush: Brush, alpha: Float, style: DrawStyle, blendMode: Int)

    fun drawRect_AsUm42w(brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, blendMode: Int)

    fun drawRect_n_J9OG0(color: Long, topLeft: Long, size: Long, alpha: Float, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRoundRect_ZuiqVtQ(brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle)

    fun drawRoundRect_u_Aw5IA(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle)

    /**
     * Recomputed from the draw context on each call, so the result follows the size the context
     * reports at that moment rather than a cached value.
     */
    fun getCenter_F1C5BW0(): Long {
        return getCenter_uvyYCjk(getDrawContext().getSize_NH_jbRc())
    }

    fun getDrawContext(): DrawContext

    fun getLayoutDirection(): LayoutDirection

    fun getSize_NH_jbRc(): Long {
        return getDrawContext().getSize_NH_jbRc()
    }

    /**
     * Passes this scope as the Density and its layout direction as read at call time; size is the
     * packed size the layer records at.
     */
    fun record_JVtK1S4(size: Long, layer: GraphicsLayer, block: (DrawScope) -> Unit) {
        // The block is handed the recording scope supplied by the layer.
        layer.record_mL_hObY(this, getLayoutDirection(), size) { block(this) }
    }

    // In the *$default helpers, each set bit of mask makes the matching argument fall back to its default.
    companion object {
        @JvmStatic
        fun `drawArc_yD3GUKo$default`(
            scope: DrawScope,
            color: Long,
            startAngle: Float,
            sweepAngle: Float,
            topLeft: Long,
            size: Long,
            stroke: Stroke,
            mask: Int
        ) {
            // Bit 0x10 zeroes the offset first because the bit 0x20 size default subtracts this
            // final offset. With a 200x100 scope and topLeft (20, 10), the arc gets size 180x90
            // and so ends at the scope's bottom-right corner.
            var offset = topLeft
            if ((mask and 0x10) != 0) {
                offset = 0L
            }
            scope.drawArc_yD3GUKo(
                color, startAngle, sweepAngle, offset,
                if ((mask and 0x20) != 0) offsetSize_PENXr5M(scope.getSize_NH_jbRc(), offset) else size,
                stroke
            )
        }

        @JvmStatic
        fun `drawCircle_VaOC9Bg$default`(scope: DrawScope, color: Long, radius: Float, center: Long, stroke: Stroke, mask: Int) {
            // Bit 2 sets the radius to half the smaller scope dimension, so a 200x100 scope gives
            // 50. Bit 4 centres the circle on the scope, and bit 0x10 replaces the stroke with
            // Fill.
            scope.drawCircle_VaOC9Bg(
                color,
                if ((mask and 2) != 0) Size.getMinDimension_impl(scope.getSize_NH_jbRc()) / 2.0F else radius,
                if ((mask and 4) != 0) scope.getCenter_F1C5BW0() else center,
                if ((mask and 0x10) != 0) Fill else stroke
            )
        }

        @JvmStatic
        fun `drawImage_AZ2fEMs$default`(
            scope: DrawScope,
            bitmap: AndroidImageBitmap,
            srcSize: Long,
            dstSize: Long,
            alpha: Float,
            filter: ColorFilter?,
            quality: Int,
            mask: Int
        ) {
            // srcOffset is always 0L and filter is passed through unchanged. Bit 0x10 makes the
            // destination size equal srcSize, bit 0x20 sets alpha to 1, and bit 0x200 sets quality
            // to 1.
            scope.drawImage_AZ2fEMs(
                bitmap, 0L, srcSize,
                if ((mask and 0x10) != 0) srcSize else dstSize,
                if ((mask and 0x20) != 0) 1.0F else alpha,
                filter,
                if ((mask and 0x200) != 0) 1 else quality
            )
        }

        @JvmStatic
        fun `drawPath_GBMwjPU$default`(scope: DrawScope, path: AndroidPath, brush: Brush, alpha: Float, stroke: Stroke, mask: Int) {
            // The blend mode never comes from the caller: it is 3 when bit 0x20 is set and 0
            // otherwise. Bits 4 and 8 default alpha to 1 and style to Fill.
            scope.drawPath_GBMwjPU(
                path, brush,
                if ((mask and 4) != 0) 1.0F else alpha,
                if ((mask and 8) != 0) Fill else stroke,
                if ((mask and 0x20) != 0) 3 else 0
            )
        }

        @JvmStatic
        fun `drawPath_LG529CI$default`(scope: LayoutNodeDrawScope, path: AndroidPath, color: Long) {
            // No mask is involved; path and color are forwarded as given.
            scope.drawPath_LG529CI(path, color)
        }

        @JvmStatic
        fun `drawRect_AsUm42w$default`(
            scope: DrawScope,
            brush: Brush,
            topLeft: Long,
            size: Long,
            alpha: Float,
            style: DrawStyle,
            mask: Int
        ) {
            // As in the arc helper, the offset is resolved before bit 4 derives the size from it.
            // The blend mode is 3 with bit 0x40 and 6 without it.
            val offset = if ((mask and 2) != 0) 0L else topLeft
            scope.drawRect_AsUm42w(
                brush, offset,
                if ((mask and 4) != 0) offsetSize_PENXr5M(scope.getSize_NH_jbRc(), offset) else size,
                if ((mask and 8) != 0) 1.0F else alpha,
                if ((mask and 0x10) != 0) Fill else style,
                if ((mask and 0x40) != 0) 3 else 6
            )
        }

        @JvmStatic
        fun `drawRect_n_J9OG0$default`(scope: DrawScope, color: Long, size: Long, alpha: Float, filter: ColorFilter?, mask: Int) {
            // topLeft is fixed at 0L, so the bit 4 default size is the whole scope size. Bit 0x20
            // drops the filter, and bit 0x40 picks blend mode 3 over 0.
            scope.drawRect_n_J9OG0(
                color, 0L,
                if ((mask and 4) != 0) offsetSize_PENXr5M(scope.getSize_NH_jbRc(), 0L) else size,
                if ((mask and 8) != 0) 1.0F else alpha,
                if ((mask and 0x20) != 0) null else filter,
                if ((mask and 0x40) != 0) 3 else 0
            )
        }

        @JvmStatic
        fun `drawRoundRect_ZuiqVtQ$default`(
            scope: DrawScope,
            brush: Brush,
            topLeft: Long,
            size: Long,
            cornerRadius: Long,
            style: DrawStyle,
            mask: Int
        ) {
            val offset = if ((mask and 2) != 0) 0L else topLeft
            // Alpha is always 1.0F here and cornerRadius is passed unchanged; only offset, size
            // and style have mask defaults.
            scope.drawRoundRect_ZuiqVtQ(
                brush, offset,
                if ((mask and 4) != 0) offsetSize_PENXr5M(scope.getSize_NH_jbRc(), offset) else size,
                cornerRadius,
                1.0F,
                if ((mask and 0x20) != 0) Fill else style
            )
        }

        @JvmStatic
        fun `drawRoundRect_u_Aw5IA$default`(scope: DrawScope, color: Long, size: Long, cornerRadius: Long, stroke: Stroke, mask: Int) {
            // As in the solid rectangle helper, topLeft is 0L, so the bit 4 size covers the full
            // scope.
            scope.drawRoundRect_u_Aw5IA(
                color, 0L,
                if ((mask and 4) != 0) offsetSize_PENXr5M(scope.getSize_NH_jbRc(), 0L) else size,
                cornerRadius,
                if ((mask and 0x10) != 0) Fill else stroke
            )
        }

        // Subtracts the packed offset from the packed size, component by component.
        private fun offsetSize_PENXr5M(size: Long, offset: Long): Long {
            // The upper 32 bits hold the width's float bits and the lower 32 hold the height's.
            // For example, size 200x100 minus offset (20, 10) packs 180x90.
            val width = Float.fromBits((size shr 32).toInt()) - Float.fromBits((offset shr 32).toInt())
            val height = Float.fromBits((size and 0xffffffffL).toInt()) - Float.fromBits((offset and 0xffffffffL).toInt())
            // Masking the height keeps the sign extension of toLong() on a negative height from
            // overwriting the width in the upper half.
            return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        }
    }
}
