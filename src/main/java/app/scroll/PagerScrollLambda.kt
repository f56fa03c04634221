package app.scroll

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

class PagerScrollLambda(
    private val totalScrolled: Ref.FloatRef,
    private val scrollScope: ScrollScope,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        // Scroll only by the part of the animated value not consumed yet
        val scrolled = scrollScope.scrollBy(value - totalScrolled.element)
        // Adds only what was consumed, which can be less at a bound: value 30 and total 20 request
        // 10, and consuming 6 leaves total 26.
        totalScrolled.element += scrolled
    }
}
