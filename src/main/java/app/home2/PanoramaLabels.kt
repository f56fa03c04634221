/*
 * Turns panorama data into display strings from Android resources. moduleTitle maps each module
 * kind to a fixed title, or to a collection's title. buildMetaLine joins an optional count segment
 * and an optional length segment. buildSubtitle first reduces a chart series to a
 * HomeSubtitleSemantic and then renders that to text, with preferEpisodeBadge picking some string
 * variants. The object holds no state.
 */
package app.home2

import android.content.Context
import app.data.model.MediaItem
import app.home.ResumeItem
import catalog.MediaType2
import com.melrelio.app.R
import java.text.NumberFormat
import kotlin.math.ceil

internal object PanoramaLabels {
    /**
     * The when has no else branch, so every VisibilityRule subtype needs a case here. A collection
     * module whose id is missing from collectionsById shows the raw collectionId as its title.
     */
    fun moduleTitle(
        context: Context,
        module: VisibilityRule,
        collectionsById: Map<String, HomePanoramaCollection>
    ): String = when (module) {
        FeaturedCategory ->
            context.getString(
                R.string.panorama_available_module_editorial_feature
            )
        // ConnectAction takes the empty-library message as its title.
        ConnectAction ->
            context.getString(
                R.string.library_empty_message
            )
        HotMoviesCategory ->
            context.getString(
                R.string.panorama_available_module_hot_movies
            )
        HotTvCategory ->
            context.getString(
                R.string.panorama_available_module_hot_tv
            )
        ResumeCategory ->
            context.getString(
                R.string.panorama_available_module_resume
            )
        AdditionsAction ->
            context.getString(
                R.string.panorama_category_latest_media_updated
            )
        RecommendationsCategory ->
            context.getString(
                R.string.panorama_available_module_recommendations
            )
        is CollectionSource ->
            collectionsById[module.collectionId]?.title
                ?: module.collectionId
    }

    /**
     * Returns null when neither a count segment nor a length segment applies. Otherwise the
     * segments are joined in order: count first, then length.
     */
    fun buildMetaLine(
        context: Context,
        item: ResumeItem
    ): String? {
        val segments = mutableListOf<String>()
        val total = item.total
        val matchedTotal = item.matchedTotal
        // At most one count segment is added, by priority: a complete total, then total with a
        // matched count, then total alone, then the full-list label. If none of these hold, no
        // count is shown.
        if (total != null && item.isComplete) {
            segments +=
                context.getString(
                    R.string.collection_total_complete,
                    total
                )
        } else if (
            total != null &&
            matchedTotal != null
        ) {
            // Only total gets locale grouping from the first configured locale, for example 1234
            // as "1,234" in English; matchedTotal is passed as it is.
            val locale =
                context.resources.configuration.locales[0]
            val format =
                NumberFormat.getIntegerInstance(locale)
            segments +=
                context.getString(
                    R.string.collection_total_loaded,
                    matchedTotal,
                    format.format(total)
                )
        } else if (total != null) {
            segments +=
                context.getString(
                    R.string.collection_total,
                    total
                )
        } else if (item.supportsFullList) {
            segments +=
                context.getString(
                    R.string.collection_total_episode
                )
        }

        // Whole minutes between start and end, only for a finite, positive, ordered range.
        val start = item.startTime
        val end = item.endTime
        // Partial minutes round up. For example, start 100.0 and end 250.0 give 150 / 60 = 2.5,
        // and ceil makes that 3 minutes.
        val durationMinutes =
            if (
                start.isFinite() &&
                end.isFinite() &&
                end > 0.0 &&
                start > 0.0 &&
                start < end
            ) {
                maxOf(1, ceil((end - start) / 60).toInt())
            } else {
                null
            }

        val lengthText =
            durationMinutes?.let { rawMinutes ->
                val minutes = maxOf(1, rawMinutes)
                val durationText =
                    if (minutes < 60) {
                        context.getString(
                            R.string.media_duration_minutes,
                            minutes
                        )
                    } else {
                        // For example, 135 minutes gives 2 hours and 15 minutes, which uses the
                        // hours-and-minutes string. 120 minutes gives rest 0, which uses the
                        // hours-only string.
                        val hours = minutes / 60
                        val rest = minutes % 60
                        if (rest == 0) {
                            context.getString(
                                R.string.media_duration_hours,
                                hours
                            )
                        } else {
                            context.getString(
                                R.string.media_duration_hours_minutes,
                                hours,
                                rest
                            )
                        }
                    }
                context.getString(
                    R.string.media_meta_length,
                    durationText
                )
            }
        if (lengthText != null) {
            segments += lengthText
        }

        // Two segments give "A · B"; an empty list gives null instead of an empty string.
        return segments.takeIf { it.isNotEmpty() }
            ?.joinToString(" \u00b7 ")
    }

    /**
     * Branch order sets priority. An updating series with a positive season count wins over any
     * badge. Named badge kinds come next. Then "melrelio_hot" or a missing badge, then any other
     * kind that has a position, else None.
     */
    fun buildSubtitle(
        context: Context,
        item: ChartSeries,
        preferEpisodeBadge: Boolean
    ): String {
        val seasonCount =
            item.ranked.work.tvSeries?.numberOfSeasons
        val badge = item.badge
        val collectionKind = badge?.kind
        // A rank of zero or below becomes null, so the ranked branches fall back to their unranked
        // strings. For example, douban_hot with rank 0 shows the plain Douban hot label.
        val collectionPosition =
            badge?.rank?.takeIf { it > 0 }

        // A badge kind that isn't named below and has no positive rank ends as None.
        val semantic = when {
            item.isUpdating &&
                seasonCount != null &&
                seasonCount > 0 ->
                HomeSubtitleSemantic.ItemCount(seasonCount)
            collectionKind == "editorial_recommendation" ||
                collectionKind == "editorial_hot" ->
                HomeSubtitleSemantic.EditorialPicks
            collectionKind == "douban_hot" ->
                HomeSubtitleSemantic.DoubanHot(
                    collectionPosition
                )
            collectionKind == "tmdb_now_playing" ->
                HomeSubtitleSemantic.TmdbNowPlaying(
                    item.workId.type
                )
            collectionKind == "douban_realtime" ->
                HomeSubtitleSemantic.DoubanRealtime(
                    collectionPosition
                )
            collectionKind == "douban_weekly" ->
                HomeSubtitleSemantic.DoubanWeekly(
                    collectionPosition
                )
            collectionKind == "tmdb_trending" ->
                HomeSubtitleSemantic.TmdbTrending(
                    collectionPosition
                )
            collectionKind == "melrelio_hot" ||
                collectionKind == null -> {
                // Without a usable badge position, fall back to the item's own rank.
                val position = collectionPosition ?: item.rank
                // For example, melrelio_hot with badge rank 0 and item.rank 5 gives GlobalTrending
                // at position 5. If item.rank is also 0, the result is None.
                if (position > 0) {
                    HomeSubtitleSemantic.GlobalTrending(
                        item.workId.type,
                        position
                    )
                } else {
                    HomeSubtitleSemantic.None
                }
            }
            // An unrecognized kind that has a positive badge rank is shown like global trending,
            // with its badge rank.
            collectionPosition != null ->
                HomeSubtitleSemantic.GlobalTrending(
                    item.workId.type,
                    collectionPosition
                )
            else -> HomeSubtitleSemantic.None
        }

        return when (semantic) {
            is HomeSubtitleSemantic.ItemCount -> {
                // With preferEpisodeBadge the count stands alone. Otherwise it is prefixed by the
                // new-season label and " · ".
                val text =
                    context.getString(
                        R.string.collection_count,
                        semantic.count
                    )
                if (preferEpisodeBadge) {
                    text
                } else {
                    context.getString(
                        R.string.tmdb_new_season
                    ) + " \u00b7 " + text
                }
            }
            HomeSubtitleSemantic.EditorialPicks ->
                context.getString(
                    R.string.panorama_available_module_recommendations
                )
            is HomeSubtitleSemantic.DoubanRealtime -> {
                val position = semantic.position
                if (position != null) {
                    // preferEpisodeBadge picks the episode variant only for the Douban realtime
                    // and weekly ranks. Douban hot and TMDB trending ignore it.
                    context.getString(
                        if (preferEpisodeBadge) R.string.panorama_douban_realtime_rank_episodes else R.string.panorama_douban_realtime_rank,
                        position
                    )
                } else {
                    context.getString(R.string.panorama_douban_realtime)
                }
            }
            is HomeSubtitleSemantic.DoubanWeekly -> {
                val position = semantic.position
                if (position != null) {
                    context.getString(
                        if (preferEpisodeBadge) R.string.panorama_douban_weekly_rank_episodes else R.string.panorama_douban_weekly_rank,
                        position
                    )
                } else {
                    context.getString(R.string.panorama_douban_weekly)
                }
            }
            is HomeSubtitleSemantic.DoubanHot -> {
                val position = semantic.position
                if (position != null) {
                    context.getString(R.string.panorama_douban_hot_rank, position)
                } else {
                    context.getString(R.string.panorama_douban_hot)
                }
            }
            is HomeSubtitleSemantic.TmdbTrending -> {
                val position = semantic.position
                if (position != null) {
                    context.getString(R.string.panorama_tmdb_trending_rank, position)
                } else {
                    context.getString(R.string.panorama_tmdb_trending)
                }
            }
            is HomeSubtitleSemantic.TmdbNowPlaying ->
                context.getString(
                    if (semantic.type == MediaType2.MOVIE) {
                        R.string.panorama_now_playing_movies
                    } else {
                        R.string.panorama_now_airing_series
                    }
                )
            is HomeSubtitleSemantic.GlobalTrending ->
                context.getString(
                    if (preferEpisodeBadge) {
                        // preferEpisodeBadge switches global trending from the hot labels to the
                        // new labels, split by movie or other type.
                        if (
                            semantic.type ==
                                MediaType2.MOVIE
                        ) {
                            R.string.dashboard_status_new_movie
                        } else {
                            R.string.dashboard_status_new_tv
                        }
                    } else if (
                        semantic.type ==
                            MediaType2.MOVIE
                    ) {
                        R.string.dashboard_status_hot_movie
                    } else {
                        R.string.dashboard_status_hot_tv
                    },
                    semantic.position
                )
            // None falls back to the editorial feature label, so each path returns a resource
            // string and never null.
            HomeSubtitleSemantic.None ->
                context.getString(
                    R.string.panorama_available_module_editorial_feature
                )
        }
    }

}
