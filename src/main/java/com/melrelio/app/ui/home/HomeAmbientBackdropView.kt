package com.melrelio.app.ui.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.graphics.ColorUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.melrelio.app.R

import imaging.CenterCropBandTransformation

/**
 * Full-bleed ambient backdrop for the home screen header.
 *
 * Draws the avatar in "center-crop" mode (cover) so it fills the entire view
 * with no padding. Two layers of color treatment sit on top of it:
 *
 *  - A [R.color.primary] tint wash, scaled with how much of the bitmaps is
 *    currently visible.
 *  - A bottom-up vignette gradient (transparent → [R.color.bg] at the very
 *    bottom) blends the photo into the surrounding surface so there's no hard
 *    edge at the bottom of the backdrop.
 *
 * Image swaps crossfade across 600 ms via a [ValueAnimator]-driven alpha blend
 * between the previous and incoming bitmaps.
 *
 * Glide loads at full size (no `.override`) so the bitmap has enough resolution
 * to survive the scale-up to a wide/short header.
 *
 * Set the avatar by calling [setImageUrl] with the URL string (or `null` to
 * clear). The view handles fetching via Glide on its own.
 */
class HomeAmbientBackdropView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var currentBitmap: Bitmap? = null
    private var previousBitmap: Bitmap? = null
    var currentUrl: String? = null
        private set

    /** 0.0 → previous fully visible, 1.0 → current fully visible. */
    private var fadeProgress: Float = 1f
    private var fadeAnimator: ValueAnimator? = null
    private var target: CustomTarget<Bitmap>? = null

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val tintPaint = Paint()
    private val vignettePaint = Paint()

    private val bitmapMatrix = Matrix()
    private val tintColor = context.getColor(R.color.primary)
    private val vignetteColor = context.getColor(R.color.bg)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // 440 dp in pixels, for example 880 px at density 2.
        val preferredHeight = 440 * resources.displayMetrics.density
        val height =
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                // Unconstrained: use the preferred height. Otherwise cap the backdrop at
                // 80% of the available height. The bitmap is center-cropped against
                // whatever dimensions we report.
                MeasureSpec.UNSPECIFIED -> preferredHeight
                else -> minOf(preferredHeight, MeasureSpec.getSize(heightMeasureSpec) * 0.8f)
            }
        setMeasuredDimension(width, height.toInt())
    }

    // Rebuilt on every size change because the gradient's end point is the view height.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Vertical "hood" fade only. Subtle seed-color tint happens separately
        // above the bitmap so it survives being faded out at the bottom.
        val colors = IntArray(HOOD_STOPS.size)
        for (i in HOOD_STOPS.indices) {
            // HOOD_ALPHAS are inverted here, so 1 at the top gives a transparent bg and 0 at the
            // bottom gives opaque bg; 0.85 becomes alpha 38 and 0.35 becomes 165.
            val alpha = (255 * (1f - HOOD_ALPHAS[i])).toInt()
            colors[i] = ColorUtils.setAlphaComponent(vignetteColor, alpha)
        }
        vignettePaint.shader =
            LinearGradient(0f, 0f, 0f, h.toFloat(), colors, HOOD_STOPS, Shader.TileMode.CLAMP)
    }

    /**
     * Loads [url] as the new backdrop, crossfading from any prior bitmap. Passing
     * `null` clears the view.
     */
    fun setImageUrl(url: String?) {
        // Repeating the same URL, including null on an empty view, does not restart the load or
        // the fade.
        if (url == currentUrl) return
        currentUrl = url

        // Cancel any in-flight Glide request before kicking off the next one so a
        // late-arriving bitmap can't overwrite the newer URL's image.
        target?.let { Glide.with(this).clear(it) }
        target = null

        if (url == null) {
            crossfadeTo(null)
            return
        }
        // Full-size decode (no .override) so the bitmap can survive the cover-scale
        // up to our header dimensions without blurring.
        val newTarget =
            object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    crossfadeTo(resource)
                }

                override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                    // Leave the existing bitmap in place; don't flash to empty on transient failures.
                }

                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                    // No-op: the visible image is kept.
                }
            }
        Glide.with(this)
            .asBitmap()
            .load(url)
            .transform(CenterCropBandTransformation.INSTANCE)
            .into(newTarget)
        // Stored so the next call or a null URL can clear this request before starting another.
        target = newTarget
    }

    private fun crossfadeTo(next: Bitmap?) {
        // Ignore no-op swaps (e.g. setImageUrl(null) on an already-empty view).
        if (next == null && currentBitmap == null && previousBitmap == null) return

        // Read before cancel(), which stops the animator and would make isRunning false.
        val wasMidFade = fadeAnimator?.isRunning == true
        fadeAnimator?.cancel()

        // The current bitmap becomes the previous one; without a current bitmap the
        // old previous one is only kept if a fade was still running.
        val newPrevious =
            when {
                // A fade already in progress is cut short here: the old previous bitmap is dropped
                // and the current one becomes the fixed layer underneath.
                currentBitmap != null -> currentBitmap
                wasMidFade -> previousBitmap
                else -> null
            }

        previousBitmap = newPrevious
        currentBitmap = next
        // Every swap restarts the fade from the new previous layer at full visibility.
        fadeProgress = 0f

        fadeAnimator =
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = CROSSFADE_MS
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    fadeProgress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
    }

    override fun onDraw(canvas: Canvas) {
        // Each bitmap layer is drawn with its own alpha; their combined coverage
        // scales the tint and lets us skip drawing when nothing is visible.
        val prev = previousBitmap
        val curr = currentBitmap
        // With a current bitmap, the previous one stays opaque underneath while the new one fades
        // in over it. With no current bitmap, the previous one fades out on its own.
        val prevAlpha = if (prev == null) 0f else if (curr == null) 1f - fadeProgress else 1f
        val currAlpha = if (curr == null) 0f else fadeProgress

        // Combined coverage of the two layers. For example, prev 1 and curr 0.5 give 1, and a
        // fading-out prev at 0.3 gives 0.3.
        val composite = 1f - (1f - prevAlpha) * (1f - currAlpha)
        // The tint and the hood are skipped as well, so an empty view draws nothing.
        if (composite <= 0f) return

        prev?.let { drawCenterCropped(canvas, it, prevAlpha) }
        curr?.let { drawCenterCropped(canvas, it, currAlpha) }

        // Very faint seed-color wash, scaled to composite so it fades out with
        // the last bitmap rather than ghosting over an empty view.
        tintPaint.color = ColorUtils.setAlphaComponent(tintColor, (Color.alpha(tintColor) * composite).toInt())
        // The tint keeps its own alpha and scales it by coverage, so an alpha of 40 at composite
        // 0.5 draws at 20.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), tintPaint)

        // Top-to-bottom surface hood, always drawn at full opacity regardless of
        // the transition state.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), vignettePaint)
    }

    /**
     * Draws [bitmap] cover-cropped to the view with the given [alpha]. Center-crop
     * scales the bitmap up so it covers the view entirely, then centers the
     * overflow so nothing gets letterboxed.
     */
    private fun drawCenterCropped(canvas: Canvas, bitmap: Bitmap, alpha: Float) {
        if (alpha <= 0f) return
        // The larger ratio makes the bitmap cover both axes. A 500x500 bitmap in a 1080x880 view
        // scales by 2.16 to 1080x1080.
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val dx = (width - bitmap.width * scale) / 2f
        // In that example dy is (880 - 1080) / 2 = -100, so 100 px are cropped off the top and off
        // the bottom.
        val dy = (height - bitmap.height * scale) / 2f
        bitmapMatrix.setScale(scale, scale)
        bitmapMatrix.postTranslate(dx, dy)
        // Maps alpha 0..1 to the paint's 0..255 range, truncating.
        bitmapPaint.alpha = (alpha * 255).toInt()
        canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint)
    }

    override fun onDetachedFromWindow() {
        // Cancel any in-flight fade so we don't keep invalidating a detached view.
        fadeAnimator?.cancel()
        // The view settles on the current bitmap fully visible and releases the previous one.
        fadeProgress = 1f
        previousBitmap = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val CROSSFADE_MS = 600L

        // Four-stop vertical gradient defining the "hood" the photo slides under,
        // fading into bg towards the bottom.
        private val HOOD_STOPS = floatArrayOf(0f, 0.40f, 0.75f, 1f)
        private val HOOD_ALPHAS = floatArrayOf(1f, 0.85f, 0.35f, 0f)
    }
}
