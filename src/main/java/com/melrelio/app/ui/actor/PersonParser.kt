/*
 * Turns a person JSON document into an ActorProfile and merges two profiles of the same person,
 * comparing names only in their CastMatcher.normalizeText form. parsePerson checks the id against
 * an expected id, then picks a display name and an optional Cyrillic original name. It runs the
 * remaining names through filterUniqueNames, collects work keys from cast and crew credits, and
 * rewrites the portrait path to the requested size. mergePersons keeps the primary profile's
 * fields and fills gaps from the fallback.
 */
package com.melrelio.app.ui.actor

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonParser as JsonTextParser
import java.time.LocalDate

/** Trimmed [aliases] whose normalized form is not empty, not among [rejectNames] and not seen before. */
fun filterUniqueNames(aliases: List<String>, rejectNames: List<String>): ArrayList<String> {
    // Seeding the set with the rejected names drops any alias equal to them; among aliases whose
    // normalized forms match, only the first spelling is kept.
    val seen = rejectNames.map { CastMatcher.normalizeText(it) }.toMutableSet()
    return aliases.mapNotNullTo(ArrayList()) { alias ->
        val trimmed = alias.trim()
        if (trimmed.isEmpty()) return@mapNotNullTo null
        val normalized = CastMatcher.normalizeText(trimmed)
        // A non-blank alias can still be dropped here when its normalized form comes out empty.
        if (normalized.isNotEmpty() && seen.add(normalized)) trimmed else null
    }
}

fun parsePerson(
    json: String,
    expectedTmdbId: String,
    portraitSize: PortraitSize,
): ActorProfile? {
    // Malformed JSON, or a root that is not an object, yields null instead of an exception.
    val root = runCatching { JsonTextParser.parseString(json) }.getOrNull() as? JsonObject ?: return null
    // Zero or negative ids count as missing.
    val parsedId = root.parseId()?.takeIf { it > 0L }?.toString()
    val expectedId = CastMatcher.parseTmdbId(expectedTmdbId)
    val tmdbId = parsedId ?: expectedId ?: return null
    // A parsed id of 123 with an expected "456" is rejected; with no parsed id, an expected 456
    // becomes the profile id.
    if (expectedId != null && tmdbId != expectedId) return null

    val alsoKnownAs = root.getAsJsonArray("also_known_as")?.mapNotNull { element ->
        (element as? JsonPrimitive)
            ?.let { runCatching { it.asString }.getOrNull() }
            ?.trim()
            ?.takeIf(String::isNotEmpty)
    }.orEmpty()
    // With no usable name, the first alias stands in; with no aliases either, there is no profile.
    val displayName = root.str("name") ?: alsoKnownAs.firstOrNull() ?: return null
    // Only a name without Cyrillic gets the first differing Cyrillic alias as its original name.
    val originalName = if (!displayName.containsCyrillic) {
        val normalizedName = CastMatcher.normalizeText(displayName)
        alsoKnownAs.firstOrNull { it.containsCyrillic && CastMatcher.normalizeText(it) != normalizedName }
    } else {
        null
    }
    // Names already used as display or original name are kept out of the alias list.
    val aliases = filterUniqueNames(alsoKnownAs, listOfNotNull(displayName, originalName))

    // The linked set removes repeats while keeping cast entries ahead of crew entries in their
    // source order.
    val knownWork = root.getAsJsonObject("combined_credits")
        ?.let { credits -> listOfNotNull(credits.getAsJsonArray("cast"), credits.getAsJsonArray("crew")) }
        ?.flatMapTo(linkedSetOf()) { arr ->
            arr.mapNotNull { element ->
                val item = element as? JsonObject ?: return@mapNotNull null
                val id = item.parseId()?.takeIf { it > 0L }?.toString() ?: return@mapNotNull null
                val mediaType = item.str("media_type")
                // Entries without a media type are keyed by the bare id.
                mediaType?.let { CastMatcher.workKey(it, id) } ?: id
            }
        }
        .orEmpty()
        .toList()

    return ActorProfile(
        tmdbId = tmdbId,
        name = displayName,
        originalName = originalName,
        department = root.str("known_for_department"),
        gender = (root.get("gender") as? JsonPrimitive)
            ?.takeIf { it.isNumber }
            ?.let { runCatching { it.asInt }.getOrNull() }
            ?.takeIf { it > 0 },
        birthday = root.str("birthday").normalizedDateText(),
        deathday = root.str("deathday").normalizedDateText(),
        placeOfBirth = root.str("place_of_birth"),
        biography = root.str("biography")?.trim()?.replace("\r\n", "\n")?.replace('\r', '\n').orEmpty(),
        aliases = aliases,
        profileUrl = root.str("profile_path")?.trim()?.takeIf { it.isNotEmpty() }?.let { profilePath ->
            when {
                // A full-size image URL is switched to the requested size under the base URL,
                // which a system property can override.
                profilePath.startsWith("https://image.tmdb.org/t/p/original/") -> profilePath.replace(
                    "https://image.tmdb.org/t/p/original/",
                    System.getProperty("melrelio.tmdb.image_url", "https://image.tmdb.org/t/p/") + "${portraitSize.value}/",
                )
                profilePath.startsWith("http://image.tmdb.org/t/p/original/") -> profilePath.replace(
                    "http://image.tmdb.org/t/p/original/",
                    System.getProperty("melrelio.tmdb.image_url", "https://image.tmdb.org/t/p/") + "${portraitSize.value}/",
                )
                // A bare "/" trims to nothing and leaves no profile URL; other values not matched
                // above are kept unchanged.
                profilePath.startsWith("/") -> profilePath.trim('/').takeIf(String::isNotEmpty)?.let {
                    System.getProperty("melrelio.tmdb.image_url", "https://image.tmdb.org/t/p/") + "${portraitSize.value}/$it"
                }
                else -> profilePath
            }
        },
        knownWorkTmdbIds = knownWork,
    )
}

fun mergePersons(fallback: ActorProfile, primary: ActorProfile): ActorProfile {
    val primaryName = CastMatcher.normalizeText(primary.name)
    val fallbackName = CastMatcher.normalizeText(fallback.name)
    val originalName = when {
        // If the names differ, e.g. primary "Ivan" and fallback "Иван", the fallback name becomes
        // the original name and wins over both profiles' own original names.
        fallbackName.isNotEmpty() && fallbackName != primaryName -> fallback.name
        else -> primary.originalName ?: fallback.originalName
    }
    // Both original names are offered as aliases, so the one not chosen survives as an alias.
    val aliases = filterUniqueNames(
        aliases = listOfNotNull(primary.originalName, fallback.originalName) + primary.aliases + fallback.aliases,
        rejectNames = listOfNotNull(primary.name, originalName),
    )
    return ActorProfile(
        tmdbId = primary.tmdbId,
        name = primary.name,
        originalName = originalName,
        department = primary.department ?: fallback.department,
        gender = primary.gender ?: fallback.gender,
        birthday = primary.birthday ?: fallback.birthday,
        deathday = primary.deathday ?: fallback.deathday,
        placeOfBirth = primary.placeOfBirth ?: fallback.placeOfBirth,
        biography = primary.biography.ifEmpty { fallback.biography },
        aliases = aliases,
        profileUrl = primary.profileUrl ?: fallback.profileUrl,
        knownWorkTmdbIds = (primary.knownWorkTmdbIds + fallback.knownWorkTmdbIds).distinct(),
    )
}

// --- JSON helpers ---

private fun JsonObject.parseId(): Long? {
    val element = get("id")
    // A quoted id such as "123" is a string primitive and is rejected.
    if (element !is JsonPrimitive || !element.isNumber) return null
    return runCatching { element.asLong }.getOrNull()
}

/** The trimmed, non-empty string value of [key], if it is a primitive. */
private fun JsonObject.str(key: String): String? {
    val element = get(key) as? JsonPrimitive ?: return null
    return runCatching { element.asString }.getOrNull()?.trim()?.takeIf { it.isNotEmpty() }
}

/** True when the text holds a Cyrillic letter. */
private val String.containsCyrillic: Boolean
    get() = any { Character.UnicodeBlock.of(it) == Character.UnicodeBlock.CYRILLIC }

// --- date handling ---

private fun String?.normalizedDateText(): String? {
    val trimmed = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // Only the check uses the first ten characters; the whole trimmed text is returned, so
    // "2020-01-05T10:00" stays as written.
    return if (trimmed.parseDate() != null) trimmed else null
}

private fun String?.parseDate(): LocalDate? {
    val trimmed = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // Shorter text cannot hold a yyyy-MM-dd date, so it is rejected before parsing.
    if (trimmed.length < 10) return null
    return runCatching { LocalDate.parse(trimmed.substring(0, 10)) }.getOrNull()
}
