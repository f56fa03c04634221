/*
 * Composes one panorama item card from an AppearanceDismissLambda: it builds a status text from
 * either a count or the item's age in days, flags items dated today, and passes these with the
 * title, meta image, label and badge to ComposableRenderers.PanoramaItemCard.
 */
package app.feed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.animation.OpenAdditionAction
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class PanoramaItemRenderer(
    private val palette: FlingHandler,
    private val shapes: OffsetProvider2,
    private val context: Context,
    private val actions: OpenAdditionAction
) {
    @Composable
    operator fun invoke(stat: AppearanceDismissLambda) {
        val title = stat.title
        val tonal = palette.fraction()
        val today = LocalDate.now()
        val timestamp = stat.timestamp
        val count = stat.count
        val dismissText = if (count != null) {
            context.getString(2131887179, count.toInt())
        } else {
            val addedOn = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
            // Counts calendar days in the system zone, not 24-hour spans, so a timestamp from late
            // yesterday gives 1 even minutes later, and a future date gives a negative value that
            // is treated as today.
            val days = ChronoUnit.DAYS.between(addedOn, today)
            when {
                days <= 0L -> context.getString(2131887176)
                days == 1L -> context.getString(2131887185)
                else -> context.getString(2131887142, days.toInt())
            }
        }
        val viewed = count == null &&
            Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now()
        val meta = stat.meta
        val label = meta.label
        val badgeText = meta.badge?.displayText()
        // Keyed on actions and stat, so the click lambda keeps its identity across recompositions.
        val onClick = remember(actions, stat) { { actions.open(stat) } }
        ComposableRenderers.PanoramaItemCard(
            title,
            stat.subtitle,
            tonal,
            shapes,
            dismissText,
            viewed,
            label,
            meta.image,
            badgeText,
            true,
            onClick
        )
    }
}
