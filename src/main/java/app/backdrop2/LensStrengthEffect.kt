/*
 * Applies a lens whose two values grow linearly with amount and are multiplied by density. At
 * amount 0 they are 8 and 10; at amount 1 they are 14 and 18.
 */
package app.backdrop2

import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.effects.lens

class LensStrengthEffect(
    private val amount: Float,
) : (BackdropEffectScope) -> Unit {
    override fun invoke(scope: BackdropEffectScope) {
        scope.lens(
            (8f + 6f * amount) * scope.density,
            (10f + 8f * amount) * scope.density,
        )
    }
}
