/*
 * Draws a pill-shaped bar in two passes with one shared paint. The full-width track goes down
 * first and the fill is drawn over it from the left edge.
 */
package app.iptv.ui

import androidx.appcompat.app.AppCompatActivity
import app.aliyun.EvvanorFileFactory

/**
 * Rounded bar: a faint track in the foreground colour, filled in the accent colour up to [progress].
 */
class RoundProgressView(context: AppCompatActivity, private val dark: Boolean) : android.view.View(context) {

    /**
     * Flag 1 turns on anti-aliasing, which keeps the rounded ends smooth.
     */
    private val paint: android.graphics.Paint = android.graphics.Paint(1)

    var progress: Float = 0f
        get() = field

        set(value) {
            // Clamping keeps the fill inside the bar, so 1.3 becomes 1 and -0.2 becomes 0. The
            // invalidate call then schedules a redraw with the new value.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    public override fun onDraw(canvas: android.graphics.Canvas) {
        // A corner radius of half the height makes both ends full semicircles.
        val r = getHeight() / 2f
        paint.setColor(
            EvvanorFileFactory.withAlpha(
                0.14f,
                EvvanorFileFactory.foregroundColor(
                    getContext(),
                    dark
                ))
        )
        canvas.drawRoundRect(
            0f,
            0f,
            getWidth().toFloat(),
            getHeight().toFloat(), r, r, paint
        )
        // The fill reuses the same paint object, so its colour must be set again before every fill
        // pass.
        paint.setColor(getContext().getColor(2131099848))
        // The fill width is the view width times progress, so 200 px at 0.25 gives 50 px.
        canvas.drawRoundRect(
            0f,
            0f,
            (getWidth() * progress),
            getHeight().toFloat(),
            r,
            r,
            paint
        )
    }
}
