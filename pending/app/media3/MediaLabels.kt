package app.media3

import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper
import app.res.FeedbackUtils

/**
 * Display labels for media cards.
 *
 * Active items with a positive count get a count badge; everything else falls back
 * to the first four characters of the path.
 */
internal object MediaLabels {
    /**
     * Never returns null: a null path yields an empty string, and paths shorter than four
     * characters are returned whole.
     */
    fun labelOf(
        media: PlaybackRecord
    ): String =
        when (media) {
            is HomeMedia -> {
                // Count only for active items with a positive value; otherwise the path prefix is
                // used.
                val seasonNumber = media.seasonCount.takeIf { media.isActive && it > 0 }
                seasonNumber?.let {
                    FeedbackUtils.getLocalizedString(2131887434, it)
                }
            }

            is EmbyMediaWrapper -> media.embyItem.id?.toInt()?.takeIf { media.isActive && it > 0 }?.let {
                FeedbackUtils.getLocalizedString(2131887435, it)
            }

            is PlexMediaWrapper -> media.plexMedia.currentConnection?.toInt()?.takeIf { media.isActive && it > 0 }?.let {
                FeedbackUtils.getLocalizedString(2131887435, it)
            }

            else -> null
        }
            ?: media.path?.take(4).orEmpty()
}
