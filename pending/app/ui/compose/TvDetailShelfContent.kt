package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.res.FeedbackUtils

/**
 * Column content for a TV detail shelf: a localized title, a 16dp gap, then a ShelfRow whose items
 * report the chosen item through onSelect.
 */
class TvDetailShelfContent(val items: ArrayList<*>, val onSelect: Function1<Any?, Unit>) : Function3<ColumnScope, Composer, Int, Unit> {
    private val content: @Composable ColumnScope.() -> Unit = {
        // Only the title gets the 48dp horizontal inset. The spacer and the row are not padded
        // here.
        Text(
            FeedbackUtils.getLocalizedString(2131887451),
            Modifier.padding(horizontal = 48.dp),
            color = colorResource(2131099861),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(16.dp))
        // The row content is remembered, so it keeps its identity across recompositions while
        // still using the current items and onSelect.
        ShelfRow(remember(items, onSelect) { ItemRowComposable(items, onSelect) } as @Composable () -> Unit)
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}
