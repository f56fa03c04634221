/*
 * Builds display text for an actor profile: a subtitle of dotted dates with an optional age, and a
 * localized department label. It also extracts a five-bit segment from an index.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import com.melrelio.app.R
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale

fun formatActorSubtitle(context: Context, profile: ActorProfile): String? {
    // With no normalizable birthday there is no subtitle at all; dashes become dots, so a value
    // like 1950-03-04 shows as 1950.03.04.
    val birth = PersonParser.normalizeDate(profile.birthday)?.replace('-', '.') ?: return null
    val deathRaw = profile.birthday
    val death = profile.deathday
    val ref = LocalDate.now(ZoneOffset.UTC)
    val birthDate = PersonParser.parseDate(deathRaw)
    // Age is whole years from the parsed birthday to the parsed deathday, or to today in UTC if
    // none parses; an end before the start, or a span outside 0..150, gives null.
    val age = if (birthDate != null) {
        val deathDate = PersonParser.parseDate(death) ?: ref
        if (!deathDate.isBefore(birthDate)) {
            val y = java.time.Period.between(birthDate, deathDate).years
            if (y in 0..150) y else null
        } else null
    } else null
    val deathNorm = PersonParser.normalizeDate(profile.deathday)?.replace('-', '.')
    // A normalizable deathday selects the "birth — death" form with an at-death age label.
    if (deathNorm != null) {
        val left = "$birth — $deathNorm"
        return if (age != null) {
            val ageStr = context.getString(R.string.actor_age_at_death, age)
            "$left ($ageStr)"
        } else left
    }
    // Otherwise the age, if any, is shown as current years.
    if (age != null) {
        val ageStr = context.getString(R.string.actor_age_years, age)
        return "$birth ($ageStr)"
    }
    return birth
}

fun localizeDepartment(context: Context, department: String?): String? {
    val raw = department?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // Matching ignores case and surrounding spaces; unknown departments come back trimmed but
    // untranslated.
    return when (raw.lowercase(Locale.ROOT)) {
        "acting" -> context.getString(R.string.actor_department_acting)
        "directing" -> context.getString(R.string.actor_department_directing)
        "writing" -> context.getString(R.string.actor_department_writing)
        "production" -> context.getString(R.string.actor_department_production)
        "sound", "camera", "editing", "art", "costume & make-up", "crew", "visual effects", "lighting" ->
            context.getString(R.string.actor_department_crew)
        else -> raw
    }
}

/** The five bits of [index] starting at bit [shift]. */
fun indexSegment(index: Int, shift: Int): Int = index shr shift and 0x1f
