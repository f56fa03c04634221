/*
 * Semantics block that labels a chart item for accessibility with the title of its ranked work.
 */
package app.home2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ItemDescriptionSetter(private val item: ChartSeries) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = item.ranked.work.title
    }
}
