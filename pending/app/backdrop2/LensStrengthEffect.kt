package app.backdrop2

import com.kyant.backdrop.`DrawBackdropNode$effectScope$1`
import com.kyant.backdrop.effects.lens

class LensStrengthEffect(
    private val amount: Float,
) : (`DrawBackdropNode$effectScope$1`) -> Unit {
    override fun invoke(scope: `DrawBackdropNode$effectScope$1`) {
        // An amount of 0 gives 8 and 10 dp. An amount of 1 gives 14 and 18 dp.
        scope.lens(
            (8f + 6f * amount) * scope.density,
            (10f + 8f * amount) * scope.density,
        )
    }
}
