package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.TextKt
import app.res.FeedbackUtils

/**
 * Column content for a TV detail shelf: a localized title, a 16dp gap, then a ShelfRow whose items
 * report the chosen item through onSelect.
 */
class TvDetailShelfContent(val items: ArrayList<*>, val onSelect: Function1<Any?, Unit>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips the body when the composer reports unchanged inputs and allows skipping.
        if (composer.shouldExecute(changed and 1, changed and 0x11 != 0x10)) {
            val text = FeedbackUtils.getLocalizedString(2131887451)
            val companion = Modifier
            // Only the title gets the 48dp horizontal inset. The spacer and the row are not padded
            // here.
            val offset = companion.padding(horizontal = 48.dp)
            val fontSize = 20.sp
            val weight = FontWeight.SemiBold

            TextKt.Text__4IGK_g(
                text,
                offset,
                ColorResources_androidKt.colorResource(2131099861, composer),
                fontSize,
                weight,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199728,
                0,
                131024
            )

            SpacerKt.Spacer(composer, companion.height(16.dp))

            // The row lambda is remembered under a fixed key, so it keeps its identity across
            // recompositions while still using the current items and onSelect.
            ShelfRow(
                ComposableLambdaKt.rememberComposableLambda(
                    -937190096,
                    ItemRowComposable(items, onSelect),
                    composer
                ),
                composer,
                6
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
