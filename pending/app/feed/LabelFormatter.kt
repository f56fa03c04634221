/*
 * Turns feed items, modules and item details into localized display strings. describeItem first
 * picks a label case from the item's update state and badge kind, then maps that case to a string
 * resource, choosing short or long variants from shortForm. describeModule maps each tab module to
 * its title. describeDetails joins an optional vote segment and an optional duration segment with
 * a middle dot, and returns null when neither applies.
 */
package app.feed

import android.content.Context
import com.melrelio.app.service.scraper.MediaType
import com.melrelio.app.R
import java.text.NumberFormat
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

object LabelFormatter {
    fun describeItem(context: Context, item: PanoramaFeaturedWork, shortForm: Boolean): String {
        val key = item.key
        val detail = item.ranked.media.details()
        val runtimeMinutes = detail?.runtimeMinutes()
        val badge = item.badge
        val kind = badge?.kind
        // Zero or negative badge values count as no rank, so labels that carry a rank get null and
        // fall back to their subtitle strings.
        val badgeCount = badge?.value?.takeIf { it > 0 }
        val label = when {
            // An updating item with a positive runtimeMinutes wins over any badge, and that value
            // is shown as the season count; requireNotNull cannot fail because a positive value is
            // never null.
            item.isUpdating && (runtimeMinutes ?: 0) > 0 -> UpdatingSeason(
                seasonCount = requireNotNull(runtimeMinutes)
            )

            else -> {
                // The inner when yields null for melrelio_hot and for a missing kind, and the outer
                // when then resolves that null.
                when (val hitValue = when (kind) {
                    "editorial_recommendation",
                    "editorial_hot" -> EditorialLabel

                    "douban_weekly" -> DoubanWeeklyLabel(badgeCount)
                    "douban_hot" -> DoubanHotLabel(badgeCount)
                    "douban_realtime" -> DoubanRealtimeLabel(badgeCount)
                    "tmdb_now_playing" -> TmdbNowPlayingLabel(key.type)
                    "tmdb_trending" -> TmdbTrendingLabel(badgeCount)
                    "melrelio_hot" -> null
                    null -> null
                    // Other badge kinds without a positive rank get no weekly-rank fallback.
                    else -> badgeCount?.let { RankedLabel(key.type, it) } ?: UnknownLabel
                }) {
                    null -> {
                        // A positive badge value is preferred over weeklyRank: badge 0 with
                        // weeklyRank 7 gives RankedLabel 7, while both at or below 0 give
                        // UnknownLabel.
                        val fallbackRank = badgeCount ?: item.weeklyRank
                        if (fallbackRank > 0) {
                            RankedLabel(key.type, fallbackRank)
                        } else {
                            UnknownLabel
                        }
                    }

                    else -> hitValue
                }
            }
        }

        // Every label case maps to exactly one string, and shortForm matters only for the
        // updating, Douban weekly, Douban realtime and ranked cases.
        return when (label) {
            is UpdatingSeason -> {
                val seasonLabel = context.getString(
                    R.string.discover_more_state_season_count,
                    label.seasonCount
                )
                // The short form drops the updating prefix, and the long form joins it to the
                // season text with a middle dot.
                if (shortForm) {
                    seasonLabel
                } else {
                    "${context.getString(R.string.discover_more_state_updating)} · $seasonLabel"
                }
            }

            EditorialLabel -> context.getString(R.string.discover_more_tab_editorial)

            is DoubanWeeklyLabel -> {
                when (val hitValue = label.rank) {
                    null -> context.getString(R.string.home_chart_douban_weekly_subtitle)
                    else -> context.getString(
                        if (shortForm) R.string.home_chart_douban_weekly_rank_short else R.string.home_chart_douban_weekly_rank,
                        hitValue
                    )
                }
            }

            is DoubanRealtimeLabel -> {
                when (val hitValue = label.rank) {
                    null -> context.getString(R.string.home_chart_douban_realtime_subtitle)
                    else -> context.getString(
                        if (shortForm) R.string.home_chart_douban_realtime_rank_short else R.string.home_chart_douban_realtime_rank,
                        hitValue
                    )
                }
            }

            is DoubanHotLabel -> {
                // Douban hot and TMDB trending ignore shortForm.
                when (val hitValue = label.rank) {
                    null -> context.getString(R.string.home_chart_douban_hot_subtitle)
                    else -> context.getString(R.string.home_chart_douban_hot_rank, hitValue)
                }
            }

            is TmdbTrendingLabel -> {
                when (val hitValue = label.rank) {
                    null -> context.getString(R.string.melrelio_recommendation_tmdb_trending_title)
                    else -> context.getString(R.string.home_chart_tmdb_trending_rank, hitValue)
                }
            }

            is TmdbNowPlayingLabel -> {
                // Only MOVIE picks the movie subtitle; every other media type gets the TV one.
                context.getString(
                    if (label.type == MediaType.MOVIE) {
                        R.string.home_chart_tmdb_now_playing_movie_subtitle
                    } else {
                        R.string.home_chart_tmdb_now_playing_tv_subtitle
                    }
                )
            }

            is RankedLabel -> {
                // Ranked labels, whether they come from an unrecognised badge kind or from
                // weeklyRank, all use the Douban weekly item strings, chosen by form and by
                // whether the type is MOVIE.
                context.getString(
                    when {
                        shortForm && label.type == MediaType.MOVIE -> R.string.home_chart_douban_weekly_item_short_movie
                        shortForm -> R.string.home_chart_douban_weekly_item_short_tv
                        label.type == MediaType.MOVIE -> R.string.home_chart_douban_weekly_item_movie
                        else -> R.string.home_chart_douban_weekly_item_tv
                    },
                    label.rank
                )
            }

            UnknownLabel -> context.getString(R.string.discover_more_tab_all)
        }
    }

    fun describeModule(
        context: Context,
        module: DragState,
        collectionsById: Map<String, PanoramaCollection>
    ): String {
        // A collection module shows the title from collectionsById, or the raw collection id when
        // there is no entry or its title is null.
        return when (module) {
            ModuleAll -> context.getString(R.string.discover_more_tab_all)
            ModuleHot -> context.getString(R.string.discover_more_tab_hot)
            ModuleRecommended -> context.getString(R.string.discover_more_tab_recommended)
            ModuleWeekly -> context.getString(R.string.discover_more_tab_weekly)
            ModuleRealtime -> context.getString(R.string.discover_more_tab_realtime)
            ModuleNowPlaying -> context.getString(R.string.discover_more_tab_now_playing)
            ModuleTrending -> context.getString(R.string.discover_more_tab_editorial)
            is ModuleCollection -> collectionsById[module.collectionId]?.title ?: module.collectionId
        }
    }

    fun describeDetails(context: Context, item: PanoramaItem): String? {
        val segments = mutableListOf<String>()

        // Votes are shown in the plain form only for released items; otherwise the branches below
        // decide.
        val voteCount = item.votes?.takeIf { item.isReleased() }
        if (voteCount != null) {
            segments += context.getString(R.string.home_item_votes, voteCount)
        } else if (item.votes != null && item.rating != null) {
            // For an unreleased item with both votes and a rating, the vote count is formatted
            // with integer grouping for the first configured locale and shown beside the rating.
            val formattedRating = NumberFormat
                .getIntegerInstance(context.resources.configuration.locales[0])
                .format(item.votes)
            segments += context.getString(
                R.string.home_item_votes_detailed,
                item.rating,
                formattedRating
            )
        } else if (item.votes != null) {
            // An unreleased item with votes but no rating uses the plain vote-count string.
            segments += context.getString(R.string.melrelio_ai_vote_count, item.votes)
        } else if (item.supportsFullList) {
            // With no votes at all, a headline appears only if the item supports the full list.
            segments += context.getString(R.string.home_item_vote_headline)
        }

        // The abs checks reject infinities and NaN, and the remaining checks require both times to
        // be positive and in order.
        val duration = if (
            abs(item.startTime) <= Double.MAX_VALUE &&
            abs(item.endTime) <= Double.MAX_VALUE &&
            item.endTime > 0 &&
            item.startTime > 0 &&
            item.startTime < item.endTime
        ) {
            // The difference is divided by 60 and rounded up, with a floor of 1: start 100 and end
            // 3790 give ceil(61.5) = 62.
            max(1, ceil((item.endTime - item.startTime) / 60).toInt())
        } else {
            null
        }
        if (duration != null) {
            val normalizedDuration = max(1, duration)
            // Under 60 only minutes are shown, 62 becomes 1 hour and 2 minutes, and 120 uses the
            // hours-only string with 2.
            val durationText = if (normalizedDuration < 60) {
                context.getString(R.string.melrelio_ai_duration_minutes, normalizedDuration)
            } else {
                val minutes = normalizedDuration % 60
                if (minutes == 0) {
                    context.getString(R.string.melrelio_ai_duration_hours, normalizedDuration / 60)
                } else {
                    context.getString(
                        R.string.melrelio_ai_duration_hours_minutes,
                        normalizedDuration / 60,
                        minutes
                    )
                }
            }
            segments += context.getString(R.string.melrelio_ai_duration_format, durationText)
        }

        // Returns null rather than an empty string when no segment was added.
        return segments.takeIf { it.isNotEmpty() }?.joinToString(" · ")
    }
}
