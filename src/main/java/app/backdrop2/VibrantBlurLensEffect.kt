package app.backdrop2

import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.effects.vibrancy

/**
 * Applies, in this order, vibrancy, a blur of 8 and then a lens of 18 and 22, which is stronger
 * than the lens in LightGlassEffect. Each number is multiplied by density.
 */
class VibrantBlurLensEffect : (BackdropEffectScope) -> Unit {
    override fun invoke(scope: BackdropEffectScope) {
        scope.vibrancy()
        scope.blur(8f * scope.density)
        scope.lens(
            18f * scope.density,
            22f * scope.density,
        )
    }
}
