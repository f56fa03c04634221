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
class SpringState(response: Float, @JvmField var dampingRatio: Float, @JvmField val threshold: Float) {
    var response = response
        set(v) { field = v; stiffness = stiffnessOf(v) }
    @JvmField var stiffness = stiffnessOf(response)
    private val damping get() = 4.0 * PI * dampingRatio / (response / 1000.0)

    @JvmField var value = 0f
    @JvmField var target = 0f
    @JvmField var velocity = 0f

    val settled: Boolean get() = abs(target - value) < threshold && abs(velocity) < threshold

    private fun stiffnessOf(response: Float) = (2.0 * PI / (response / 1000.0)).let { it * it }.toFloat()

    /** Advances the spring over the frame from startNanos to nowNanos, in steps of at most 4 ms. */
    fun integrate(startNanos: Long, nowNanos: Long) {
        var remaining = (nowNanos - startNanos).coerceAtLeast(0L) / 1_000_000_000.0
        while (remaining > 0.0) {
            val dt = min(remaining, 0.004)
            val force = stiffness * (target - value) - damping * velocity
            velocity = (velocity + force * dt).toFloat()
            value = (value + velocity * dt).toFloat()
            remaining -= dt
        }
    }
}
