/*
 * Draws a parsed vector document onto an Android Canvas, optionally recolored with a single tint.
 * At construction, each document element becomes a draw node holding its prebuilt fill and stroke
 * paints, and each path element has its Path built once, so draw only replays transforms and
 * paints. draw maps the view box into the requested rectangle, then applies each element's own
 * transforms and paints its fill before its stroke, in document order. When a tint is given,
 * getTintedPaint swaps each paint for a cached copy that uses the tint color in place of the
 * paint's color or gradient.
 */
package app.home2

import android.graphics.Canvas
import android.graphics.Paint
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.tan

class DocumentRenderer(
    val document: PanoramaSvgDocument
) {
    /**
     * Gradient bounds are x, y, width and height. A rectangle uses its own box, but a path uses
     * the whole view box, so a relative gradient on a path spans the document rather than the
     * path's outline.
     */
    val drawables = document.elements.map { element ->
        val bounds = when (element) {
            is TransformedRect -> floatArrayOf(
                element.x,
                element.y,
                element.width,
                element.height
            )

            is VectorPathNode -> floatArrayOf(
                document.viewBoxMinX,
                document.viewBoxMinY,
                document.viewBoxWidth,
                document.viewBoxHeight
            )
        }
        // A fill paint is built for every element. It is null when the fill is none or names a
        // gradient the document lacks, and draw then skips the fill.
        val fillPaint = createPaint(
            style = element.renderer.fill,
            style2 = android.graphics.Paint.Style.FILL,
            w = element.renderer,
            bounds = bounds
        )
        // A stroke paint exists only for a positive stroke width, so a zero or negative width
        // draws no outline whatever the stroke color.
        val strokePaint = if (element.renderer.strokeWidth > 0f) {
            createPaint(
                style = element.renderer.stroke,
                style2 = android.graphics.Paint.Style.STROKE,
                w = element.renderer,
                bounds = bounds
            )
        } else {
            null
        }
        when (element) {
            is TransformedRect -> {
                PaintDrawNode(
                    element = element,
                    fillPaint = fillPaint,
                    strokePaint = strokePaint
                )
            }

            is VectorPathNode -> {
                PathDrawNode(
                    element = element,
                    path = PanoramaRankPaths.createPathFromPathData(element.pathData),
                    fillPaint = fillPaint,
                    strokePaint = strokePaint
                )
            }
        }
    }
    val paintCache = ConcurrentHashMap<Long, Paint>()

    /**
     * Turns a fill or stroke style into an antialiased Paint, or returns null for none. style2
     * chooses FILL or STROKE, and only STROKE copies width, cap, join and miter limit from w. Cap
     * and join strings other than those listed fall back to BUTT and MITER, the SVG defaults.
     */
    fun createPaint(
        style: PaintStyle,
        style2: android.graphics.Paint.Style,
        w: SvgStyle,
        bounds: FloatArray
    ): android.graphics.Paint? {
        return when (style) {
            SvgPaintNone -> null

            is SolidColor2 -> {
                android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                    this.style = style2
                    if (style2 == android.graphics.Paint.Style.STROKE) {
                        strokeWidth = w.strokeWidth
                        strokeCap = when (w.strokeLineCap) {
                            "round" -> android.graphics.Paint.Cap.ROUND
                            "square" -> android.graphics.Paint.Cap.SQUARE
                            else -> android.graphics.Paint.Cap.BUTT
                        }
                        strokeJoin = when (w.strokeLineJoin) {
                            "round" -> android.graphics.Paint.Join.ROUND
                            "bevel" -> android.graphics.Paint.Join.BEVEL
                            else -> android.graphics.Paint.Join.MITER
                        }
                        strokeMiter = w.strokeMiterLimit
                    }
                    color = style.argb
                }
            }

            is GradientRef -> {
                // A reference to a gradient id that is absent from the document yields null, so
                // that fill or stroke is simply not drawn.
                val gradient = document.gradients[style.id] ?: return null
                val stops = gradient.stops
                val colors = IntArray(stops.size) { index -> stops[index].argb }
                val positions = FloatArray(stops.size) { index -> stops[index].offset }
                var startX = gradient.startX
                var startY = gradient.startY
                var endX = gradient.endX
                var endY = gradient.endY
                // Relative gradient coordinates are mapped into the element's bounds.
                if (!gradient.userSpaceOnUse) {
                    // Example: for a rect with bounds 10, 20, 100, 50, a startX of 0.25 and an
                    // endX of 1 give a shader running from x 35 to x 110.
                    startX = bounds[0] + startX * bounds[2]
                    startY = bounds[1] + startY * bounds[3]
                    endX = bounds[0] + endX * bounds[2]
                    endY = bounds[1] + endY * bounds[3]
                }
                android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                    this.style = style2
                    if (style2 == android.graphics.Paint.Style.STROKE) {
                        strokeWidth = w.strokeWidth
                        strokeCap = when (w.strokeLineCap) {
                            "round" -> android.graphics.Paint.Cap.ROUND
                            "square" -> android.graphics.Paint.Cap.SQUARE
                            else -> android.graphics.Paint.Cap.BUTT
                        }
                        strokeJoin = when (w.strokeLineJoin) {
                            "round" -> android.graphics.Paint.Join.ROUND
                            "bevel" -> android.graphics.Paint.Join.BEVEL
                            else -> android.graphics.Paint.Join.MITER
                        }
                        strokeMiter = w.strokeMiterLimit
                    }
                    shader = android.graphics.LinearGradient(
                        startX,
                        startY,
                        endX,
                        endY,
                        colors,
                        positions,
                        android.graphics.Shader.TileMode.CLAMP
                    )
                }
            }
        }
    }

    /**
     * Renders the whole document scaled to fill the x, y, width, height rectangle. A null tint
     * keeps the original paints; any other value recolors every fill and stroke to that one color.
     */
    fun draw(
        canvas: Canvas,
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        tint: Int?
    ) {
        // Nothing is drawn for an empty target or an empty view box; an empty view box would
        // otherwise divide by zero in the scale below.
        if (width <= 0f || height <= 0f || document.viewBoxWidth <= 0f || document.viewBoxHeight <= 0f) {
            return
        }
        // The outer save and restore keep the view box mapping off the caller's canvas. Example: a
        // view box of 0 0 24 24 drawn at x 100 with width 48 gives a scale of 2, so a point at 12
        // lands at 124.
        canvas.save()
        canvas.translate(x, y)
        canvas.scale(width / document.viewBoxWidth, height / document.viewBoxHeight)
        canvas.translate(-document.viewBoxMinX, -document.viewBoxMinY)
        drawables.forEachIndexed { index, drawable ->
            canvas.save()
            // The per-element save and restore confine these transforms to one element. They apply
            // in list order, and each canvas call affects what is drawn after it, so the last
            // transform listed acts on the shape first, as in an SVG transform list. Skew angles
            // become shear factors through tan, so 45 degrees gives 1.
            drawable.element.transforms.forEach { transform ->
                when (transform) {
                    is TranslateTransform -> canvas.translate(transform.tx, transform.ty)
                    is RotateTransform -> canvas.rotate(
                        transform.degrees,
                        transform.pivotX,
                        transform.pivotY
                    )

                    is ScaleTransform -> canvas.scale(transform.scaleX, transform.scaleY)
                    is SkewXTransform -> canvas.skew(
                        tan(Math.toRadians(transform.degrees.toDouble())).toFloat(),
                        0f
                    )

                    is SkewYTransform -> canvas.skew(
                        0f,
                        tan(Math.toRadians(transform.degrees.toDouble())).toFloat()
                    )
                }
            }
            when (drawable) {
                is PaintDrawNode -> {
                    // Each element owns two cache slots: twice its index for the fill and one more
                    // for the stroke. Element 3 uses slots 6 and 7, so no two paints share a
                    // tinted copy.
                    drawable.fillPaint?.let { paint ->
                        canvas.drawRect(
                            drawable.element.x,
                            drawable.element.y,
                            drawable.element.x + drawable.element.width,
                            drawable.element.y + drawable.element.height,
                            getTintedPaint((index * 2), paint, tint)
                        )
                    }
                    drawable.strokePaint?.let { paint ->
                        canvas.drawRect(
                            drawable.element.x,
                            drawable.element.y,
                            drawable.element.x + drawable.element.width,
                            drawable.element.y + drawable.element.height,
                            getTintedPaint((index * 2) + 1, paint, tint)
                        )
                    }
                }

                is PathDrawNode -> {
                    drawable.fillPaint?.let { paint ->
                        canvas.drawPath(
                            drawable.path,
                            getTintedPaint((index * 2), paint, tint)
                        )
                    }
                    drawable.strokePaint?.let { paint ->
                        canvas.drawPath(
                            drawable.path,
                            getTintedPaint((index * 2) + 1, paint, tint)
                        )
                    }
                }
            }
            canvas.restore()
        }
        canvas.restore()
    }

    /**
     * Returns paint itself when tint is null. Otherwise it returns the cached tinted copy for this
     * slot and tint, creating it on first use so later frames reuse the same object.
     */
    fun getTintedPaint(
        slot: Int,
        paint: android.graphics.Paint,
        tint: Int?
    ): android.graphics.Paint {
        if (tint == null) return paint
        // The paint slot goes into the high 32 bits, the tint color into the low 32 bits.
        val cacheKey = (slot.toLong() shl 32) or (tint.toLong() and 0xFFFFFFFFL)
        // Masking the tint to 32 bits stops a negative ARGB value (any alpha of 0x80 or above)
        // from sign-extending over the slot bits. For example, slot 7 with tint 0xFF00FF00 gives
        // key 0x00000007FF00FF00.
        return paintCache.getOrPut(cacheKey) {
            // The copy keeps style, stroke settings and antialiasing. The shader is cleared
            // because a gradient shader would otherwise be painted instead of the flat tint color.
            android.graphics.Paint(paint).apply {
                shader = null
                color = tint
            }
        }
    }
}
