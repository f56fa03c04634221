// CharMappings is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.epg

import androidx.lifecycle.ViewModel
import com.melrelio.app.ui.actor.ActorMergedWork
import com.melrelio.app.ui.actor.ActorWorkSourceCandidate
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.SortComparator
import com.melrelio.app.ui.actor.SortOrder
import com.melrelio.app.ui.actor.WorkFilter
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.text.Collator
import java.util.Locale
import kotlinx.serialization.json.internal.CharMappings

/**
 * Only the InitialState object or an instance of OtherState counts as a placeholder: equality is
 * used for the first and a type check for the second.
 */
sealed class ChannelListBuilder {
    fun isPlaceholder() = this == InitialState || this is OtherState
}

    /**
     * Works in four steps: group candidates by merge key, keeping one candidate per source in each
     * group; build one ActorMergedWork per group; keep the kinds allowed by filter; then sort.
     * Candidates with an empty trimmedTitle are skipped, so empty or all-blank input gives an
     * empty list.
     */
    fun buildMergedList(
        candidates: ArrayList<ActorWorkSourceCandidate>,
        primaryId: String?,
        filter: WorkFilter,
        sort: SortOrder
    ): List<ActorMergedWork> {
        // Group candidates that have a title by merge key (tmdbLookupKey or single-item)
        val groups = mutableMapOf<String, MutableList<ActorWorkSourceCandidate>>()

        for (cand in candidates) {
            if (cand.trimmedTitle.isEmpty()) continue

            val sourceId = cand.sourceIdentifier
            val mediaKind = cand.mediaKind
            val tmdbKey = cand.tmdbLookupKey
            // Candidates of the same media kind that share a tmdbLookupKey land in one group
            // whatever their source. Without a key, the group belongs to that source and
            // itemIdentity alone, so such an item never merges with others.
            val groupKey = if (tmdbKey != null) {
                "${mediaKind.value}|tmdb|$tmdbKey"
            } else {
                "${mediaKind.value}|single|$sourceId|${cand.itemIdentity}"
            }

            val list = groups.getOrPut(groupKey) { mutableListOf() }
            // A group holds at most one candidate per sourceIdentifier. A later one from the same
            // source either replaces it or is dropped.
            val existingIndex = list.indexOfFirst { it.sourceIdentifier == sourceId }

            if (existingIndex < 0) {
                list.add(cand)
            } else {

                // Prefer candidate with more recent watch time.
                // Otherwise prefer a candidate that has a watch time when the existing one has none,
                // then more complete metadata.
                val existing = list[existingIndex]
                val existingLast = existing.lastPlayedAtValid
                val candLast = cand.lastPlayedAtValid

                // For example, existing watched at 100 and candidate at 200, so the candidate
                // wins. When times are equal or both missing, completeness scores decide: poster
                // counts 2, role and year 1 each. Poster only (2) ties role plus year (2), and the
                // existing entry stays, since only a strictly higher score replaces it.
                val replace = if (candLast != null && existingLast != null && candLast != existingLast) {
                    candLast > existingLast
                } else if (candLast != null && existingLast == null) {
                    true
                } else {
                    val existingCompleteness = (if (existing.posterUrlText != null) 2 else 0) +
                            (if (existing.roleText != null) 1 else 0) +
                            (if (existing.releaseYearValid != null) 1 else 0)
                    val candCompleteness = (if (cand.posterUrlText != null) 2 else 0) +
                            (if (cand.roleText != null) 1 else 0) +
                            (if (cand.releaseYearValid != null) 1 else 0)
                    candCompleteness > existingCompleteness
                }
                if (replace) {
                    list[existingIndex] = cand
                }
            }
        }

        // Build merged work items
        val collator = Collator.getInstance(Locale.getDefault()).apply { strength = Collator.PRIMARY }
        val mergedWorks = groups.mapNotNull { (key, itemsList) ->
            if (itemsList.isEmpty()) return@mapNotNull null

            // PRIMARY strength ignores case and accent differences. Sources keep this title order,
            // and the fallbacks below rely on it.
            val sorted = itemsList.sortedWith(compareBy { item ->
                collator.getCollationKey(item.trimmedTitle)
            })

            require(sorted.isNotEmpty())

            // Prefer representative by most recent watch time; fall back to primary; then best collation
            val representative = sorted.filter { it.lastPlayedAtValid != null }
                .maxWithOrNull(compareBy { it.lastPlayedAtValid })
                ?: (if (primaryId != null && primaryId.isNotBlank()) sorted.find { it.sourceIdentifier == primaryId } else null)
                ?: run {
                    // This is reached only when no source has a watch time and no source matches a
                    // non-blank primaryId. The smallest title by collation is chosen.
                    val fallbackCollator = Collator.getInstance(Locale.getDefault()).apply { strength = Collator.PRIMARY }
                    sorted.minWithOrNull(compareBy { item ->
                        fallbackCollator.getCollationKey(item.trimmedTitle)
                    })
                }
                ?: sorted.first()

            // Aggregate fields from the most recently watched source
            val bestMatch = sorted.filter { it.lastPlayedAtValid != null }
                .maxWithOrNull(compareBy { it.lastPlayedAtValid })
            // Progress follows the most recently watched source. If that source has none, or
            // nothing was watched, the first non-null value in title order is used.
            val inProgressFraction = bestMatch?.inProgressFractionValid
                ?: sorted.firstNotNullOfOrNull { it.inProgressFractionValid }

            // Title, year, role and poster come from the representative, falling back to the first
            // source in title order that has a value. Rating is the highest among sources.
            // lastPlayedAt is the latest watch time, or null when no source was watched.
            ActorMergedWork(
                mergeKey = key,
                mediaKind = representative.mediaKind,
                tmdbLookupKey = representative.tmdbLookupKey,
                displayTitle = representative.trimmedTitle.takeIf { it.isNotEmpty() } ?: sorted.find { it.trimmedTitle.isNotEmpty() }?.trimmedTitle ?: "" ,
                releaseYear = representative.releaseYearValid ?: sorted.firstNotNullOfOrNull { it.releaseYearValid },
                ratingValue = sorted.maxOfOrNull { it.ratingValue } ?: 0.0,
                roleText = representative.roleText ?: sorted.firstNotNullOfOrNull { it.roleText },
                posterUrlText = representative.posterUrlText ?: sorted.firstNotNullOfOrNull { it.posterUrlText },
                inProgressFraction = inProgressFraction,
                lastPlayedAt = bestMatch?.lastPlayedAtValid,
                representative = representative,
                sources = sorted
            )
        }

        // Filter by type
        val filtered = mergedWorks.filter { work ->
            when (filter) {
                WorkFilter.ALL -> true
                WorkFilter.MOVIES -> work.mediaKind == MediaKind.MOVIE
                WorkFilter.TV -> work.mediaKind == MediaKind.TV
            }
        }

        // Sort
        val sortComparator = SortComparator(sort, collator)
        // The final order comes from SortComparator, built with the requested sort and the same
        // PRIMARY-strength collator used for titles.
        return filtered.sortedWith(sortComparator)
    }

// Token class of a JSON character; characters beyond the table map to 0
fun charToTokenClass(c: Char): Byte =
    if (c < '~') CharMappings.CHAR_TO_TOKEN[c.code] else 0

/**
 * Builds a ViewModel through reflection, using only a public no-argument constructor. A missing or
 * non-public constructor, and the caught reflection errors, are rethrown as RuntimeException
 * naming the class.
 */
fun createViewModel(modelClass: Class<*>): ViewModel {
    val declaredConstructor: Constructor<*> = try {
        modelClass.getDeclaredConstructor()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
    if (!Modifier.isPublic(declaredConstructor.modifiers)) {
        throw RuntimeException("Cannot create an instance of $modelClass")
    }
    return try {
        // A class that is not a ViewModel fails this cast with ClassCastException. An exception
        // thrown inside the constructor arrives as InvocationTargetException. Neither is wrapped
        // by the catches below.
        declaredConstructor.newInstance() as ViewModel
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
