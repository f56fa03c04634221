/*
 * Turns an actor profile into short display strings: a dot-separated meta line, a birth-to-death
 * title with age, and a localized job role. Dates go through StringValue parsing and normalizing,
 * and any part that is blank, unparseable or out of range is dropped rather than shown empty.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import com.melrelio.app.R
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset
import java.util.Locale

internal abstract class ActorProfileFormatter {

    companion object {

        @JvmStatic
        fun buildMetaLine(context: Context, profile: ActorProfile?, filmographyCount: Int): String {
            val parts = mutableListOf<String>()
            val role = localizeJobRole(context, profile?.department)
            if (role != null) {
                parts += role
            }
            val birthday = profile?.birthday?.trim()?.takeIf { it.isNotEmpty() }
            // The year is used only if the whole birthday parses as a date, and then only its
            // first four characters when all are digits, e.g. "1970-05-01" gives "1970".
            val birthYear =
                birthday?.takeIf { StringValue.parseDate(it) != null }
                    ?.take(4)
                    ?.takeIf { year -> year.length == 4 && year.all { it.isDigit() } }
            if (birthYear != null) {
                parts += context.getString(R.string.tv_actor_age_born, birthYear)
            }
            val birthPlace = profile?.placeOfBirth
                ?.let { raw ->
                    raw.trim().takeIf { it.isNotEmpty() }?.let { normalized ->
                        val parts = normalized.split(',', '，')
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }
                        val firstPart = parts.firstOrNull()
                        // With && binding tighter than ||, the whole text is kept when there is no
                        // piece, or when the text is at most 24 chars and has one piece or a first
                        // piece over 16 chars; otherwise the first piece wins, e.g. "Paris,
                        // France" gives "Paris". Both ASCII and full-width commas split.
                        if (firstPart == null || (parts.size < 2 || firstPart.length > 16) && normalized.length <= 24) normalized
                        else firstPart
                    }
                }
            if (birthPlace != null) {
                parts += birthPlace
            }
            if (filmographyCount > 0) {
                parts += context.getString(R.string.tv_actor_works_badge, filmographyCount)
            }
            return parts.joinToString(separator = " · ")
        }

        @JvmStatic
        fun buildDisplayTitle(context: Context, profile: ActorProfile): String? {
            // Without a birthday that normalizes, no title is built at all, even if a deathday is
            // present.
            val birthday = StringValue.normalizeDate(profile.birthday)
                ?.replace('-', '.')
                ?: return null
            val birthdayRaw = profile.birthday
            val deathdayRaw = profile.deathday
            // Age runs to the parsed deathday, or else to today in UTC, and is dropped if the end
            // precedes birth or the years fall outside 0..150; born 1950-06-01 and died 2010-05-31
            // gives 59.
            val today = LocalDate.now(ZoneOffset.UTC)
            val birthDate = StringValue.parseDate(birthdayRaw)
            var age: Int? = null
            if (birthDate != null) {
                val endDate = StringValue.parseDate(deathdayRaw) ?: today
                if (!endDate.isBefore(birthDate)) {
                    val years = Period.between(birthDate, endDate).years
                    age = years.takeIf { it in 0..150 }
                }
            }

            val deathday = StringValue.normalizeDate(profile.deathday)?.replace('-', '.')
            if (deathday != null) {
                if (age != null) {
                    val agePart = context.getString(R.string.tv_actor_age_life_span, age)
                    return buildString {
                        append(birthday)
                        append(" — ")
                        append(deathday)
                        append(" (")
                        append(agePart)
                        append(")")
                    }
                }
                // A deathday with no usable age still shows the span, just without the age in
                // brackets.
                return "$birthday — $deathday"
            }
            // Living actor: show age only
            if (age != null) {
                val agePart = context.getString(R.string.tv_actor_age, age)
                return "$birthday ($agePart)"
            }
            return birthday

        }

        @JvmStatic
        fun localizeJobRole(context: Context, jobRole: String?): String? {
            // Null or blank gives null; known department names match case-insensitively, so
            // "Acting" and "ACTING" give the same string, every crew-type department collapses to
            // one crew label, and any other name comes back trimmed but untranslated.
            val normalized = jobRole?.trim() ?: return null
            if (normalized.isEmpty()) return null
            return when (normalized.lowercase(Locale.ROOT)) {
                "acting" -> context.getString(R.string.tv_actor_difference_acting)
                "directing" -> context.getString(R.string.tv_actor_line_directing)
                "writing" -> context.getString(R.string.tv_actor_line_writing)
                "production" -> context.getString(R.string.tv_actor_line_production)
                "editing", "camera", "art", "crew", "sound", "visual effects", "lighting",
                "costume & make-up" -> context.getString(R.string.tv_actor_line_crew)
                else -> normalized
            }
        }

    }

}
