/*
 * Jumps the offset animatable that the registry returns for the key by the given delta, then
 * springs it to zero with stiffness 400.
 */
package app.ui.compose

import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset

class AnimateOffsetAction(
    private val key: String,
    private val offset: Offset,
    private val targets: Map<String, Offset>,
) {
    suspend operator fun invoke() {
        val animatable = AnimatableRegistry.cardOffsetFor(key, targets)
        animatable.snapTo(animatable.value + offset)
        animatable.animateTo(Offset.Zero, spring(stiffness = 400f))
    }
}
