/*
 * Draws detail-screen artwork center-cropped into the top contentHeight pixels of the view, with a
 * small box-blurred copy masked in below it and dark gradients that follow the scroll position.
 * loadImage asks Glide for a bitmap sized to computeScaledWidth by contentHeight and sends it to
 * an ArtworkTarget, skipping the request when the key has not changed, while preloadImage warms
 * the cache with the same size and options. onDraw rebuilds the blurred bitmap only when the
 * drawable instance changes. It then draws the background, an optional overlay at overlayAlpha,
 * and either fixed side fades or a gradient driven by the scroll position. releaseResources stops
 * the fade and recycles the overlay bitmap.
 */
package com.melrelio.app.ui.detail

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.melrelio.app.R
import app.mediadetail.ArtworkKey
import app.mediadetail.ArtworkTarget
import kotlin.math.ceil
import kotlin.math.roundToInt

class DetailArtworkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Every layout setter invalidates, so a change in scroll or size redraws the gradients at
     * once; contentBottom only moves the far end of the scroll gradient.
     */
    var contentBottom: Float = 0f
        set(value) { field = value; invalidate() }
    var scrollOffset: Float = 0f
        set(value) { field = value; invalidate() }
    var extraOffset: Float = 0f
        set(value) { field = value; invalidate() }
    /**
     * Height in pixels of the artwork area; loading and drawing both skip while it is zero or
     * less.
     */
    var contentHeight = 0f
        set(value) { field = value; invalidate() }
    /**
     * When true, the image spans exactly the view width and is top-aligned; otherwise it is at
     * least 16:9 of contentHeight and centered vertically.
     */
    var fillWidth = false
        set(value) { field = value; invalidate() }
    /**
     * Turns off the blurred bitmap and replaces the scroll gradient with fixed vertical and
     * left-edge fades.
     */
    var sideGradient = false
        set(value) { field = value; invalidate() }

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * DST_IN keeps the destination only where the shader is opaque, so drawing the gradient masks
     * the blurred layer below it.
     */
    private val edgePaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
    private val overlayPaint = Paint()
    private val fadePaint = Paint()
    /**
     * The drawable the current blur was built from, compared by identity; it is nulled when the
     * width changes so the blur is rebuilt.
     */
    internal var lastDrawable: Drawable? = null
    internal var blurredBitmap: Bitmap? = null

    private val density = resources.displayMetrics.density
    private val baseColor = Color.parseColor("#0E131B")
    internal var imageUrl: String? = null
    /**
     * The key of the last requested load; null means nothing is loaded, which lets a null imageUrl
     * return early.
     */
    private var loadedKey: ArtworkKey? = null
    internal var currentTarget: ArtworkTarget? = null
    internal var preloadTarget: ArtworkTarget? = null
    internal var isImageLoaded = false
    internal var placeholderVisible = false

    /**
     * The overlay artwork is drawn over the main image at overlayAlpha, where 0 hides it, and
     * overlayBitmap is used as its blurred layer.
     */
    internal var overlayDrawable: Drawable? = null
    internal var overlayBitmap: Bitmap? = null
    internal var overlayAlpha = 0f
    internal var fadeAnimator: ValueAnimator? = null
    internal var pendingTarget: ArtworkTarget? = null

    /**
     * Example: width 1080 and contentHeight 810 give max(1080, 1440) = 1440 unless fillWidth is
     * set.
     */
    private fun computeScaledWidth(): Float {
        return if (fillWidth) {
            width.toFloat()
        } else {
            maxOf(width.toFloat(), contentHeight * 16f / 9f)
        }
    }

    // Draws the drawable center-cropped into the top contentHeight of the view.
    private fun drawFitted(canvas: Canvas, drawable: Drawable) {
        val saved = canvas.save()
        canvas.clipRect(0f, 0f, width.toFloat(), contentHeight)
        // Drawables with no intrinsic size are stretched over the area instead of being cropped.
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            val sourceWidth = drawable.intrinsicWidth.coerceAtLeast(1)
            val sourceHeight = drawable.intrinsicHeight.coerceAtLeast(1)
            // The larger ratio makes the image cover both dimensions. A 1000x500 source with
            // scaled width 1440 and height 810 gets scale 1.62, becomes 1620x810, and is shifted x
            // by (1080-1620)/2 = -270.
            val scale = maxOf(computeScaledWidth() / sourceWidth, contentHeight / sourceHeight)
            canvas.translate(
                (width - sourceWidth * scale) / 2f,
                if (!fillWidth) (contentHeight - sourceHeight * scale) / 2f else 0f
            )
            canvas.scale(scale, scale)
            drawable.setBounds(0, 0, sourceWidth, sourceHeight)
            drawable.draw(canvas)
            canvas.restoreToCount(saved)
            return
        }
        drawable.setBounds(0, 0, width, contentHeight.toInt())
        drawable.draw(canvas)
        canvas.restoreToCount(saved)
    }

    private fun drawBackground(canvas: Canvas, drawable: Drawable, blurred: Bitmap?) {
        drawFitted(canvas, drawable)
        // Without a blur only the fitted image is drawn.
        if (sideGradient || blurred == null) return
        // The separate layer makes the DST_IN mask cut only the blurred copy, not the sharp image
        // already on the canvas.
        val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val paint = imagePaint
        // imagePaint is shared, so the saturation filter is cleared again once both blur draws
        // finish.
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(1.8f) })
        
        canvas.drawBitmap(blurred, null, RectF(0f, 0f, width.toFloat(), contentHeight), paint)
        // The bottom four rows of the blur are stretched from contentHeight to the view bottom,
        // carrying the artwork's lower edge colors down.
        canvas.drawBitmap(
            blurred, Rect(0, (blurred.height - 4).coerceAtLeast(0), blurred.width, blurred.height),
            RectF(0f, contentHeight, width.toFloat(), height.toFloat()), paint
        )
        paint.colorFilter = null
        val overlayCenter = (if (fillWidth) 115f else 180f) * density
        // The mask is transparent above gradientStart and opaque below gradientEnd. At density 1
        // with scrollOffset 300 and fillWidth false, it runs from 120 to max(160, 295) = 295.
        val gradientStart = maxOf(0f, scrollOffset - overlayCenter)
        val gradientEnd = maxOf(gradientStart + 40f * density, scrollOffset - 5f * density)
        edgePaint.shader = LinearGradient(
            0f, gradientStart, 0f, gradientEnd,
            0, Color.BLACK, Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), edgePaint)
        canvas.restoreToCount(saved)
    }

    /**
     * Listeners are removed before cancel, so cancelling runs no update or end callbacks.
     */
    fun releaseResources(clearGlide: Boolean) {
        val animator = fadeAnimator
        fadeAnimator = null
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        overlayBitmap?.recycle()
        overlayBitmap = null
        overlayDrawable = null
        val pending = pendingTarget
        pendingTarget = null
        // A pending request that is also the preload target is left in Glide.
        if (clearGlide && pending != null && pending !== preloadTarget) {
            Glide.with(this).clear(pending)
        }
        invalidate()
    }

    fun loadImage(force: Boolean) {
        // A null URL clears a loaded image, its targets and its overlay, then shows ic_movie; if
        // nothing was loaded it does nothing.
        val url = imageUrl ?: run {
            if (loadedKey == null) return
            loadedKey = null
            releaseResources(clearGlide = true)
            // distinct stops the same target from being cleared twice when current and preload are
            // one object.
            listOf(currentTarget, preloadTarget).filterNotNull().distinct()
                .forEach { Glide.with(this).clear(it) }
            currentTarget = null
            preloadTarget = null
            isImageLoaded = false
            setImageResource(R.drawable.ic_movie)
            return
        }
        // Before layout the size is unknown; onSizeChanged calls this again.
        if (width <= 0 || contentHeight <= 0f) return
        val targetWidth = ceil(computeScaledWidth()).toInt()
        val targetHeight = ceil(contentHeight).toInt()
        // The key includes the request size, so a resize leads to a new load.
        val key = ArtworkKey(url, targetWidth, targetHeight)
        if (!force && loadedKey == key) return
        loadedKey = key
        // The previous target is cleared unless it is the preload target.
        currentTarget?.takeIf { it !== preloadTarget }?.let { Glide.with(this).clear(it) }
        val target = ArtworkTarget(this, key)
        currentTarget = target
        // disallowHardwareConfig lets onDraw draw the result into the software canvas used for the
        // blur; cropping is done by drawFitted, so Glide only downsamples to fit.
        Glide.with(this)
            .load(url)
            .dontTransform()
            .disallowHardwareConfig()
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .override(targetWidth, targetHeight)
            .placeholder(R.drawable.ic_movie)
            .error(R.drawable.ic_movie)
            .dontAnimate()
            .into(target)
    }

    /**
     * Uses the size and options of loadImage so the preloaded entry can serve a later load; it
     * sets no key or target on the view.
     */
    fun preloadImage(url: String?) {
        val candidate = url?.takeIf { it.isNotBlank() } ?: return
        if (width <= 0 || contentHeight <= 0f) return
        val targetWidth = ceil(computeScaledWidth()).toInt()
        val targetHeight = ceil(contentHeight).toInt()
        Glide.with(this)
            .load(candidate)
            .dontTransform()
            .disallowHardwareConfig()
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .override(targetWidth, targetHeight)
            .placeholder(R.drawable.ic_movie)
            .error(R.drawable.ic_movie)
            .dontAnimate()
            .preload(targetWidth, targetHeight)
    }

    /**
     * A width change drops lastDrawable so the blur is rebuilt at the new aspect.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            lastDrawable = null
        }
        loadImage(force = false)
    }

    override fun onDetachedFromWindow() {
        // Pending Glide requests are kept on detach; only the fade and overlay are released.
        releaseResources(clearGlide = false)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val d = drawable ?: return
        if (contentHeight <= 0f || width == 0) return
        // The blur is rebuilt only for a new drawable instance.
        if (lastDrawable !== d) {
            lastDrawable = d
            blurredBitmap?.recycle()
            // Small box-blurred copy of the artwork, stretched under and below the image.
            blurredBitmap = if (sideGradient) {
                null
            } else {
                val radius = 3
                val bitmapWidth = 96
                // Example: contentHeight 810 and width 1080 give round(810*96/1080) = 72, so the
                // blur is 96x72; the height is kept between 1 and 192.
                val bitmapHeight = (contentHeight * bitmapWidth / width).roundToInt().coerceIn(1, 192)
                val blurred = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                Canvas(blurred).let { blurCanvas ->
                    blurCanvas.scale(bitmapWidth / width.toFloat(), bitmapHeight / contentHeight)
                    drawFitted(blurCanvas, d)
                }
                var pixels = IntArray(bitmapWidth * bitmapHeight)
                var output = IntArray(pixels.size)
                blurred.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
                // Three passes of a separable 7-pixel box blur, each horizontal then vertical,
                // with samples clamped at the edges; Color.rgb drops alpha, so the result is
                // opaque.
                repeat(3) {
                    listOf(true, false).forEach { horizontal ->
                        val primaryCount = if (horizontal) bitmapHeight else bitmapWidth
                        val crossCount = if (horizontal) bitmapWidth else bitmapHeight
                        val windowSize = radius * 2 + 1
                        for (primary in 0 until primaryCount) {
                            for (secondary in 0 until crossCount) {
                                var red = 0; var green = 0; var blue = 0
                                for (step in -radius..radius) {
                                    val clamped = (secondary + step).coerceIn(0, crossCount - 1)
                                    val sampleX = if (horizontal) clamped else primary
                                    val sampleY = if (horizontal) primary else clamped
                                    val color = pixels[sampleY * bitmapWidth + sampleX]
                                    red += Color.red(color); green += Color.green(color); blue += Color.blue(color)
                                }
                                val writeX = if (horizontal) secondary else primary
                                val writeY = if (horizontal) primary else secondary
                                output[writeY * bitmapWidth + writeX] =
                                    Color.rgb(red / windowSize, green / windowSize, blue / windowSize)
                            }
                        }
                        // The buffers swap so the next pass reads this pass's output.
                        pixels = output.also { output = pixels }
                    }
                }
                blurred.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
                blurred
            }
        }
        drawBackground(canvas, d, blurredBitmap)
        // Overlay artwork drawn on top at overlayAlpha.
        overlayDrawable?.takeIf { overlayAlpha > 0f }?.let { overlay ->
            val count = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), (overlayAlpha * 255).roundToInt())
            drawBackground(canvas, overlay, overlayBitmap)
            canvas.restoreToCount(count)
        }
        if (sideGradient) {
            // A fixed fade to baseColor at the bottom, plus a left fade over 62% of the width.
            overlayPaint.shader = LinearGradient(0f, 0f, 0f, maxOf(contentHeight, height.toFloat()),
                intArrayOf(0, ColorUtils.setAlphaComponent(baseColor, 40), ColorUtils.setAlphaComponent(baseColor, 180), baseColor), floatArrayOf(0f, .42f, .78f, 1f), Shader.TileMode.CLAMP)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
            fadePaint.shader = LinearGradient(0f, 0f, width * .62f, 0f,
                intArrayOf(ColorUtils.setAlphaComponent(baseColor, 170), ColorUtils.setAlphaComponent(baseColor, 64), 0), floatArrayOf(0f, .55f, 1f), Shader.TileMode.CLAMP)
            canvas.drawRect(0f, 0f, width * .62f, contentHeight, fadePaint)
            return
        }
        val gradientStart = maxOf(0f, scrollOffset - (if (fillWidth) 115f else 180f) * density)
        val gradientEnd = maxOf(scrollOffset + 340f * density, contentBottom + 210f * density)
        // Each stop is held at or above the one before, so the positions never decrease. At
        // density 1 with scrollOffset 400, contentBottom 600 and fillWidth false, the end is 810
        // and the stops are about 0.27, 0.45, 0.57 and 0.70.
        val first = (gradientStart / gradientEnd).coerceIn(0f, .90f)
        val second = ((scrollOffset - 36f * density) / gradientEnd).coerceIn(first, .94f)
        val third = ((scrollOffset + 64f * density) / gradientEnd).coerceIn(second, .97f)
        val fourth = ((scrollOffset + 170f * density) / gradientEnd).coerceIn(third, .99f)
        overlayPaint.shader = LinearGradient(0f, 0f, 0f, gradientEnd,
            intArrayOf(0, 0, ColorUtils.setAlphaComponent(baseColor, 102), ColorUtils.setAlphaComponent(baseColor, 178), ColorUtils.setAlphaComponent(baseColor, 232), baseColor),
            floatArrayOf(0f, first, second, third, fourth, 1f), Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
    }

    private companion object {
        const val INITIAL_VALUE = 0
    }
}
