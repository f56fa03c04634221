package app.backdrop

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.min

/**
 * One animated value of the home tab bar, pulled towards target by a damped spring.
 * response is the spring's period in milliseconds; dampingRatio 1 is critically damped, below it
 * overshoots. The spring counts as settled once both its distance to target and its speed (units
 * per second) are under threshold.
 */
class SpringState(var response: Float, var dampingRatio: Float, private val threshold: Float) {
    private val stiffness get() = (2.0 * PI / (response / 1000.0)).let { it * it }
    private val damping get() = 4.0 * PI * dampingRatio / (response / 1000.0)

    var position = 0f
    var target = 0f
    var velocity = 0f

    val settled: Boolean get() = abs(target - position) < threshold && abs(velocity) < threshold

    /** Advances the spring over the frame from startNanos to nowNanos, in steps of at most 4 ms. */
    fun integrate(startNanos: Long, nowNanos: Long) {
        var remaining = (nowNanos - startNanos).coerceAtLeast(0L) / 1_000_000_000.0
        while (remaining > 0.0) {
            val dt = min(remaining, 0.004)
            val force = stiffness * (target - position) - damping * velocity
            velocity = (velocity + force * dt).toFloat()
            position = (position + velocity * dt).toFloat()
            remaining -= dt
        }
    }
}
