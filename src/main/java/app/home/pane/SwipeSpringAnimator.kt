package app.home.pane

import android.animation.ValueAnimator
import android.view.Choreographer
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt

// Springs the layout's progress back to `startOffset`, writing the displacement
// back onto the layout each frame.
class SwipeSpringAnimator(
    private val layout: HomeSourceSwipeLayout,
    private val startOffset: Float,
    private val spring: HomeSourceSpring,
    private val offset: Double,
    private val velocity: Double,
    private val onEnd: () -> Unit,
) : Choreographer.FrameCallback {

    private var startTimeNanos: Long = 0L
    /**
     * Setting this ends the frame loop on the next frame without calling onEnd.
     */
    var finished = false

    // The spring equations run in seconds; the elapsed time is divided by the
    // device's animator duration scale so the spring follows the system setting.
    private val durationScale: Double =
        ValueAnimator.getDurationScale().toDouble()

    /**
     * Seconds of spring time until the motion falls under the rest bounds used in doFrame; 0 when
     * it already starts at rest. The envelope decays at ratio × freq, or for an overdamped spring
     * at its slower root.
     */
    val motionDuration: Double = run {
        if (abs(offset) < 0.0005 && abs(velocity) < 0.01) return@run 0.0
        val ratio = spring.dampingRatio
        val freq = spring.naturalFrequency
        val rate = if (ratio <= 1.0) ratio * freq else (ratio - sqrt(ratio * ratio - 1)) * freq
        if (rate <= 0.0) return@run Double.POSITIVE_INFINITY
        val amplitude = abs(offset) + abs(velocity) / freq
        ln(amplitude / 0.0005).coerceAtLeast(0.0) / rate
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (finished) return
        if (startTimeNanos == 0L) startTimeNanos = frameTimeNanos

        val rawSeconds = (frameTimeNanos - startTimeNanos) / 1_000_000_000.0
        val elapsed = rawSeconds / durationScale

        val ratio = spring.dampingRatio.toDouble()
        val freq = spring.naturalFrequency.toDouble()
        // Underdamped case. With ratio 0.5 and freq 10, damped = sqrt(0.75) * 10 ≈ 8.66 rad/s.
        val (value, velocityValue) = if (ratio < 1.0) {
            val damped = sqrt(1 - ratio * ratio) * freq
            val decay = exp(-ratio * freq * elapsed)
            // Chosen so the curve starts at offset with speed velocity when elapsed is 0.
            val c2 = (velocity + ratio * freq * offset) / damped
            Pair(
                decay * (cos(damped * elapsed) * offset + sin(damped * elapsed) * c2),
                decay * (
                    cos(damped * elapsed) * (c2 * damped - ratio * freq * offset) -
                        sin(damped * elapsed) * (ratio * freq * c2 + offset * damped)
                    ),
            )
        } else if (ratio == 1.0) {
            val decay = exp(-freq * elapsed)
            val velocityTerm = velocity + freq * offset
            Pair(
                decay * (offset + velocityTerm * elapsed),
                decay * (velocityTerm - freq * (offset + velocityTerm * elapsed)),
            )
        } else {
            // Overdamped case: both roots are real and negative, so each term decays without
            // oscillating, and c1 + c2 = offset keeps the starting value.
            val root = sqrt(ratio * ratio - 1) * freq
            val r1 = root - ratio * freq
            val r2 = -root - ratio * freq
            val c2 = (velocity - r1 * offset) / (r2 - r1)
            val c1 = offset - c2
            Pair(
                exp(r1 * elapsed) * c1 + exp(r2 * elapsed) * c2,
                c1 * r1 * exp(r1 * elapsed) + c2 * r2 * exp(r2 * elapsed),
            )
        }

        // Both bounds must hold, so a spring that crosses zero at speed keeps running.
        if (durationScale <= 0.0 || (abs(value) < 0.0005 && abs(velocityValue) < 0.01)) {
            // Settle exactly at rest (startOffset + 0 = startOffset).
            HomeSourceSwipeLayout.applyProgress(layout, startOffset)
            // Cleared before onEnd, so an animator that onEnd assigns to the layout is not wiped.
            layout.animator = null
            onEnd()
        } else {
            // Allows 0.02 of overshoot past the 0..1 progress range.
            val displayed = (startOffset + value).toFloat()
                .coerceIn(-0.02f, 1 + 0.02f)
            HomeSourceSwipeLayout.applyProgress(layout, displayed)
            Choreographer.getInstance().postFrameCallback(this)
        }
    }
}
