/*
 * Merges the same film or series found in several media sources into one entry per work.
 * Candidates are grouped by media kind and TMDB key, reduced to one candidate per source, and
 * ordered stably. A seed candidate is then picked to supply the entry's main fields, with the
 * other variants filling gaps. The result is filtered by media kind and sorted by the chosen mode.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.ui.actor.ActorMergedWork
import com.melrelio.app.ui.actor.ActorWorkSourceCandidate
import java.text.Collator
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import kotlin.text.isNotEmpty

object CrossSourceMatcher {
    @JvmStatic
    internal fun selectMatches(
        candidates: List<ActorWorkSourceCandidate>,
        currentSourceId: String?,
        filter: WorkFilter,
        sort: ActorSortMode
    ): List<ActorMergedWork> {
        // PRIMARY strength ignores case and accent differences, so "Émile" and "emile" compare
        // equal. The same collator orders variants here and sorts the final list.
        val collator = Collator.getInstance(Locale.getDefault()).apply { strength = Collator.PRIMARY }
        // Candidates with an empty trimmed title are dropped. Works with a TMDB key merge across
        // sources under "<kind>|tmdb|<id>". Works without one get a key containing their source
        // and item identity, so they never merge with anything.
        val mergedGroups = candidates.filter { it.trimmedTitle.isNotEmpty() }.groupBy { candidate ->
            val normalizedTmdbId = candidate.tmdbLookupKey
            if (normalizedTmdbId != null) {
                "${candidate.mediaKind.key}|tmdb|$normalizedTmdbId"
            } else {
                "${candidate.mediaKind.key}|single|${candidate.sourceIdentifier}|${candidate.itemIdentity}"
            }
        }.mapValues { (_, values) ->
            values.groupBy { it.sourceIdentifier }
                .map { (_, sameSourceGroup) ->
                    sameSourceGroup.reduce { current, next ->
                        val currentTime = current.lastPlayedAtValid
                        val nextTime = next.lastPlayedAtValid
                        when {
                            // A newer valid play time wins, and a timed candidate beats an untimed
                            // one. When neither has a time, or the times are equal, the higher
                            // score decides and a tie keeps the earlier candidate.
                            nextTime != null && currentTime != null && nextTime != currentTime -> if (nextTime > currentTime) next else current
                            nextTime != null && currentTime == null -> next
                            nextTime == null && currentTime != null -> current
                            else -> {
                                // Score is used only when play times do not decide. For example, a
                                // candidate with a poster and a role (2+1=3) beats one with only a
                                // year (1).
                                val currentScore = score(current)
                                val nextScore = score(next)
                                if (nextScore > currentScore) next else current
                            }
                        }
                    }
                }
        }.mapNotNull { (workKey, variants) ->
            if (variants.isEmpty()) {
                return@mapNotNull null
            }
            // Sorting by source name, falling back to the identifier, then by title makes the
            // variant order, and every "first" fallback below, independent of input order.
            val stableVariants = variants.sortedWith(compareBy<ActorWorkSourceCandidate, String>(collator) { it.sourceName ?: it.sourceIdentifier }.thenBy { it.title })
            require(stableVariants.isNotEmpty())
            // 注解：代表作优先按“播放时间可用且最新”判定；若没有可信时间戳，再回退到当前源。
            val playedCandidate = stableVariants
                .filter { it.lastPlayedAtValid != null }
                .maxWithOrNull(compareBy<ActorWorkSourceCandidate> { it.lastPlayedAtValid })
            // A blank or null current source id is ignored rather than matched.
            val currentCandidate = currentSourceId?.takeIf { it.isNotBlank() }?.let { sourceId ->
                stableVariants.firstOrNull { it.sourceIdentifier == sourceId }
            }
            // The seed is chosen in this order: the most recently played variant, then the variant
            // from the current source, then the lowest sourceOrder with ties broken by name and
            // item identity. The final first() is reached only if minWithOrNull returns null.
            var seedMatch = playedCandidate ?: currentCandidate ?: run {
                val fallbackCollator = Collator.getInstance(Locale.getDefault()).apply { strength = Collator.PRIMARY }
                stableVariants.minWithOrNull(
                    compareBy<ActorWorkSourceCandidate> { it.sourceOrder }
                        .thenBy(fallbackCollator) { it.sourceName ?: it.sourceIdentifier }
                        .thenBy { it.itemIdentity ?: "" }
                )
            }
                ?: stableVariants.first()
            // 注解：进度优先取有播放时间的来源；没有时再取任一来源的进度。
            val latestPlayed = stableVariants
                .filter { it.lastPlayedAtValid != null }
                .maxWithOrNull(compareBy<ActorWorkSourceCandidate> { it.lastPlayedAtValid }
                    .thenBy { it.inProgressFractionValid ?: Double.MIN_VALUE })
            // The fraction comes from the latest-played variant, with ties on time going to the
            // larger fraction. Otherwise it is the first non-null fraction in stable order, or
            // null.
            val playedFraction = latestPlayed?.inProgressFractionValid
                ?: stableVariants.firstNotNullOfOrNull { it.inProgressFractionValid }
            // Each optional field takes the seed's value first and falls back to the first variant
            // that has one. The rating is the highest across all variants, and the id is the
            // grouping key.
            ActorMergedWork(
                id = workKey,
                mediaKind = seedMatch.mediaKind,
                tmdbId = seedMatch.tmdbLookupKey,
                title = seedMatch.trimmedTitle.ifEmpty { stableVariants.firstOrNull { it.trimmedTitle.isNotEmpty() }?.trimmedTitle ?: "" },
                releaseYear = seedMatch.releaseYearValid ?: stableVariants.firstNotNullOfOrNull { it.releaseYearValid },
                rating = stableVariants.maxOfOrNull { it.ratingValue } ?: 0.0,
                role = seedMatch.roleText ?: stableVariants.firstNotNullOfOrNull { it.roleText },
                posterUrl = seedMatch.posterUrlText
                    ?: stableVariants.firstNotNullOfOrNull { it.posterUrlText },
                inProgressFraction = playedFraction,
                lastPlayedAtMillis = latestPlayed?.lastPlayedAtValid,
                primaryCandidate = seedMatch,
                allCandidates = stableVariants
            )
        }
        return mergedGroups
            .filter {
                // Ordinal 0 keeps every work, 1 keeps only movies and 2 keeps only TV. Any other
                // ordinal throws.
                when (filter.ordinal) {
                    0 -> true
                    1 -> it.mediaKind == MediaKind.MOVIE
                    2 -> it.mediaKind == MediaKind.TV
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            .sortedWith(ActorSortComparator(sort, collator))
    }

    /**
     * Scores range from 0 to 4, and a poster counts twice as much as a role or a release year.
     */
    private fun score(candidate: ActorWorkSourceCandidate): Int {
        return (if (candidate.posterUrlText != null) 2 else 0) +
            (if (candidate.roleText != null) 1 else 0) +
            (if (candidate.releaseYearValid != null) 1 else 0)
    }

}
