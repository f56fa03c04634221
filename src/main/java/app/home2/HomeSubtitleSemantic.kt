package app.home2

import catalog.MediaType2

/**
 * What the subtitle under a featured or ranked work tells, before it becomes a label: a season
 * count, an editorial pick, a chart position (null when the chart gives none), or nothing.
 */
sealed class HomeSubtitleSemantic {
    data class ItemCount(val count: Int) : HomeSubtitleSemantic()
    object EditorialPicks : HomeSubtitleSemantic()
    data class DoubanHot(val position: Int?) : HomeSubtitleSemantic()
    data class DoubanRealtime(val position: Int?) : HomeSubtitleSemantic()
    data class DoubanWeekly(val position: Int?) : HomeSubtitleSemantic()
    data class TmdbTrending(val position: Int?) : HomeSubtitleSemantic()
    data class TmdbNowPlaying(val type: MediaType2) : HomeSubtitleSemantic()
    data class GlobalTrending(val type: MediaType2, val position: Int) : HomeSubtitleSemantic()
    object None : HomeSubtitleSemantic()
}
