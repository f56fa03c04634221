/*
 * Turns one addition into an InfoCard during composition. Items with an episode number get an
 * episode label and never get the new badge. Other items get a label based on how many calendar
 * days have passed since their added timestamp, measured in the system time zone, and show the
 * badge only when added today. The select callback is wrapped once per callback and addition pair
 * through remember, and source details are passed straight to the card.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Builds the info-card content for one addition/episode item.
 * Determines the relative-time label, picks a "new" badge flag and wires up
 * select-handling via the caller's [onSelect] callback.
 */
class PanoramaCardRenderer(
    private val context: Context,
    private val onSelect: (HomePanoramaAddition) -> Unit,
) {
    @Composable
    operator fun invoke(
        addition: HomePanoramaAddition,
        cardModifier: Modifier,
    ) {
        val date = addition.title
        val now = java.time.LocalDate.now()
        val item = addition.addedAtMillis
        val day1 = addition.episodeNumber
        val relativeTime =
            if (day1 != null) {
                context.getString(R.string.new_episode_number, day1)
            } else {
                val addedDate = Instant.ofEpochMilli(item).atZone(ZoneId.systemDefault()).toLocalDate()
                // Counts whole calendar days from the added date to today. For example, an item
                // added three days ago gives 3 and the days_ago string. A timestamp later than
                // today gives a negative count, which is labelled like today.
                val daysBetween = ChronoUnit.DAYS.between(addedDate, now)
                if (daysBetween <= 0) {
                    context.getString(R.string.just_added)
                } else if (daysBetween == 1L) {
                    context.getString(R.string.yesterday)
                } else {
                    context.getString(R.string.days_ago, daysBetween.toInt())
                }
            }
        val isNew =
            if (addition.episodeNumber == null) {
                val today = java.time.LocalDate.now()
                // Compares dates rather than instants, so an item added at 23:59 stops being new
                // at midnight.
                Instant.ofEpochMilli(item).atZone(ZoneId.systemDefault()).toLocalDate() == today
            } else {
                false
            }
        val source = addition.source
        InfoCard(
            title = date,
            imageUrl = addition.posterUrl,
            modifier = cardModifier,
            subtitle = relativeTime,
            isLeftAligned = false,
            showNewBadge = isNew,
            positionLabel = null,
            sourceName = source.name,
            sourceType = source.type,
            sourceIcon = source.folder?.getIdentifier(),
            showBadgeAtTop = true,
            onSelect = remember(onSelect, addition) { ForwardRequestAction(onSelect, addition) },
        )
    }
}
