/*
 * Applies, in this order, vibrancy, a blur of 8 and a lens with values 12 and 16. Each number is
 * multiplied by density to convert it to pixels.
 */
package app.backdrop2

import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.effects.vibrancy

class LightGlassEffect : (BackdropEffectScope) -> Unit {
    override fun invoke(scope: BackdropEffectScope) {
        scope.vibrancy()
        scope.blur(8f * scope.density)
        scope.lens(
            12f * scope.density,
            16f * scope.density,
        )
    }
}
