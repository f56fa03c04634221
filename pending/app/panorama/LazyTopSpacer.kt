/*
 * Content for a lazy-list item that Compose calls with the item scope, its composer and change
 * flags, and which skips drawing when the flags say nothing changed.
 */
package app.panorama

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlin.jvm.functions.Function3

/**
 * Empty space above the first list item, taller when the layout is wide.
 */
class LazyTopSpacer(val spacing: Float, val config: PanoramaLayout) :
        Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(`$this$item`: LazyItemScope, composer: Composer, changed: Int) {
            if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
                // Wide with spacing 10 gives 60 + 10 + 6 = 76 dp; narrow with the same spacing
                // gives 52 + 10 + 6 = 68 dp.
                Spacer(Modifier.height(((if (config.isWide) 60 else 52) + spacing + 6).dp))
            } else {
                composer.skipToGroupEnd()
            }
    }
}
