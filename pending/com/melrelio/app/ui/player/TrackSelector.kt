/*
 * Chooses a track id from a list of resolution options by working through a fixed order of
 * preference.
 */
package com.melrelio.app.ui.player

import app.util.format.Resolution

abstract class TrackSelector {

    companion object {
        /**
         * Picks the id of the option matching [group] and [resolution], falling back to the
         * alternate resolution name, then to a single candidate in the group or overall.
         */
        @JvmStatic
        fun findTrackId(options: List<ResolutionItem>, group: Int, resolution: Resolution?): String? {
            // Excluded options are never returned and never counted by the single-candidate rules
            // below.
            val candidates = options.filter { !it.excluded }
            if (candidates.isEmpty()) {
                return null
            }
            val name = resolution?.name
            // A null or blank name skips name matching entirely and goes straight to the
            // single-candidate rules.
            if (!name.isNullOrBlank()) {
                val exactMatch = candidates.firstOrNull { it.group == group && it.resolution.name == name }
                if (exactMatch != null) {
                    return exactMatch.id
                }
                // The fallback works in one direction only. A PRIMARY request may use ALTERNATE,
                // and "1080p-stream" may use "1080p", but neither reverse applies.
                val fallbackName = when {
                    name == Resolution.PRIMARY.name -> Resolution.ALTERNATE.name
                    name.endsWith("-stream") -> name.removeSuffix("-stream")
                    else -> null
                }
                if (fallbackName != null) {
                    val fallbackMatch = candidates.firstOrNull {
                        it.group == group && it.resolution.name == fallbackName
                    }
                    if (fallbackMatch != null) {
                        return fallbackMatch.id
                    }
                }
            }
            // Without a name match, a group holding exactly one candidate wins. Otherwise a lone
            // candidate overall wins, even from another group, and any wider ambiguity returns
            // null.
            val sameGroup = candidates.filter { it.group == group }
            if (sameGroup.size == 1) {
                return sameGroup[0].id
            }
            if (candidates.size == 1) {
                return candidates[0].id
            }
            return null
        }
    }
}
