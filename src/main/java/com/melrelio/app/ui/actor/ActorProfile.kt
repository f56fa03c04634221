/*
 * Holds an actor's profile data, checks whether it carries any biographical detail, and builds the
 * names used to search for the actor. getSearchNames trims each candidate, dedupes by its
 * CastMatcher.normalizeText key, and keeps the original name, name, canonical name, preferred
 * aliases and then the other aliases, in that order.
 */
package com.melrelio.app.ui.actor

import format.ActorUiState

data class ActorProfile(
    val tmdbId: String,
    val name: String,
    val originalName: String?,
    val department: String?,
    val gender: Int?,
    val birthday: String?,
    val deathday: String?,
    val placeOfBirth: String?,
    val biography: String,
    val aliases: List<String>,
    val profileUrl: String?,
    val knownWorkTmdbIds: List<String>,
) {
    /**
     * Only biography, birthday, placeOfBirth and aliases count here, so a profile with just a
     * deathday or department has no details.
     */
    val hasDetails: Boolean
        get() = biography.trim().isNotEmpty() || birthday != null || placeOfBirth != null || aliases.isNotEmpty()

    fun getSearchNames(normalizedCanonicalName: String?): List<String> {
        val names = mutableListOf<String>()
        val seen = linkedSetOf<String>()

        fun addUniqueName(value: String?) {
            val clean = value?.trim().orEmpty()
            if (clean.isEmpty()) {
                return
            }
            // Two spellings that normalize to the same key keep only the first one seen, and the
            // trimmed text, not the key, is stored.
            val key = CastMatcher.normalizeText(clean)
            if (key.isEmpty() || !seen.add(key)) {
                return
            }
            names.add(clean)
        }

        addUniqueName(originalName)
        addUniqueName(name)
        addUniqueName(normalizedCanonicalName)

        // Preferred aliases first, in their own order; the remaining aliases follow.
        aliases
            .filter { ActorUiState.isPreferredAlias(it) }
            .sortedWith(AliasComparator())
            .forEach { addUniqueName(it) }

        // Preferred aliases added above are skipped here by the seen set.
        aliases.forEach { addUniqueName(it) }

        // With the cap at five, later aliases drop out once earlier names fill the list.
        return names.take(5)
    }
}
