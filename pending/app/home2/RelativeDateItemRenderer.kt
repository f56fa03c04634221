/*
 * Shows one recently added home item as a poster card whose subtitle is either its episode label
 * or how long ago the item was added. Days are counted as calendar dates in the device's time
 * zone. The recent flag is set only for items with no episode number that were added today.
 */
package app.home2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

@Composable
fun RelativeDateItemRenderer(
    layout: PanoramaLayout,
    colors: AppColors,
    context: Context,
    callbacks: HomeMediaServerCallback,
    item: HomePanoramaAddition
) {
    val title = item.title
    val imageUrl = item.posterUrl
    val thumbnailHeight = layout.thumbnailHeight()
    val today = LocalDate.now()

    val subtitle = if (item.episodeNumber != null) {
        context.getString(R.string.metaverse_home_series_episode_label, item.episodeNumber)
    } else {
        val addedDate = Instant.ofEpochMilli(item.addedAtMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        // This counts whole calendar days, not 24-hour spans, so an item added late the previous
        // evening reads as yesterday, and a date three days back passes 3 to the days-ago string.
        val daysAgo = ChronoUnit.DAYS.between(addedDate, today)
        when {
            // A zero or negative count, such as an added time ahead of the device clock, is shown
            // as today.
            daysAgo <= 0 -> context.getString(R.string.metaverse_home_series_recent_today)
            daysAgo == 1L -> context.getString(R.string.metaverse_home_series_recent_yesterday)
            else -> context.getString(
                R.string.metaverse_home_series_recent_days_ago,
                daysAgo.toInt()
            )
        }
    }

    val isRecent = item.episodeNumber == null && Instant.ofEpochMilli(item.addedAtMillis)
        .atZone(ZoneId.systemDefault())
        .toLocalDate() == LocalDate.now()
    val serverName = item.source.name
    val type = item.source.type
    val libraryName = item.source.folder?.displayName()
    // remember keeps one click lambda until callbacks or item changes, so PosterCard does not
    // receive a new function on every recomposition.
    val onClick = remember(callbacks, item) {
        {
            callbacks.onServerMediaClicked(item)
        }
    }
    PosterCard(
        title = title,
        imageUrl = imageUrl,
        thumbnailHeight = thumbnailHeight,
        colors = colors,
        subtitle = subtitle,
        isRecent = isRecent,
        serverName = serverName,
        type = type,
        libraryName = libraryName,
        posterPriority = true,
        onClick = onClick
    )
}
