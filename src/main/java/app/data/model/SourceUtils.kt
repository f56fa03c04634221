/*
 * Reads and writes per-source badge appearances stored as JSON inside a PlayerSource's userInfo,
 * and builds an ActorEntry from a raw id and titles. Appearances sit under "melrelio_appearances",
 * keyed by a resource identifier or by "source". getAppearance and collectAppearances read through
 * AppearanceStore.parseAppearances. withAppearance edits the JSON tree and returns a copy of the
 * source.
 */
package app.data.model

import app.media.ThemeColors
import app.media.compactLabel
import app.model.PlayerSource
import app.plex.PlexResource
import com.google.gson.JsonObject
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.actor.CastMatcher
import com.melrelio.app.ui.actor.MediaKind
import java.text.Normalizer

fun PlayerSource.getAppearance(resource: PlexResource?): AppearanceState? {
    // A missing or empty identifier falls back to the "source" key, the same key withAppearance
    // writes.
    return AppearanceStore.parseAppearances(this.userInfo)[resource?.identifier?.takeIf { it.isNotEmpty() } ?: "source"]
}

fun collectAppearances(sources: List<PlayerSource>): Map<String, AppearanceState> {
    val out = linkedMapOf<String, AppearanceState>()
    
    val relevantSources = sources.filter { it.type == "plex" || it.type == "emby" || it.type == "jellyfin" || it.type == "feiniu" }
    
    relevantSources.forEach { source ->
        AppearanceStore.parseAppearances(source.userInfo).forEach { (key, value) ->
            val finalKey = if (key == "source") source.name ?: source.type else "${source.name ?: source.type}-$key"
            out[finalKey] = value
        }
    }
    return out
}

fun PlayerSource.withAppearance(appearance: AppearanceState, resource: PlexResource?): PlayerSource? {
    if (type != "plex" && type != "emby" && type != "jellyfin" && type != "feiniu") return null
    
    val gson = AppearanceStore.gson
    val key = resource?.identifier?.takeIf { it.isNotEmpty() } ?: "source"
    
    // Non-blank userInfo that does not parse returns null instead of being overwritten; blank
    // userInfo starts from an empty object.
    val root = AppearanceStore.parseJsonObject(userInfo) ?: if (userInfo.isNullOrBlank()) JsonObject() else return null
    val appearancesObj = root.get("melrelio_appearances") as? JsonObject ?: JsonObject()
    
    // Each kind copies only its own fields, so fields left over from another kind are not written.
    // A text badge's color falls back to "teal" when sanitizeColor gives null.
    val safeAppearance = when (appearance.kind) {
        BadgeVariant.STANDARD -> AppearanceState(kind = BadgeVariant.STANDARD, note = appearance.note)
        BadgeVariant.TEXT -> AppearanceState(
            kind = BadgeVariant.TEXT,
            text = appearance.text.compactLabel(),
            color = ThemeColors.sanitizeColor(appearance.color) ?: "teal",
            note = appearance.note
        )
        BadgeVariant.IMAGE -> AppearanceState(
            kind = BadgeVariant.IMAGE,
            image = appearance.image,
            tint = ThemeColors.sanitizeColor(appearance.tint),
            note = appearance.note
        )
    }

    // A STANDARD badge with no note carries nothing, so its entry is removed instead of stored.
    val finalState = if (safeAppearance.kind == BadgeVariant.STANDARD && safeAppearance.note == null) null else safeAppearance

    if (finalState != null) {
        val stateElement = JsonObject().apply {
            addProperty("icon_kind", finalState.kind.value)
            finalState.text?.let { addProperty("icon_text", it) }
            finalState.color?.let { addProperty("icon_color", it) }
            finalState.image?.let { addProperty("icon_image", it) }
            finalState.tint?.let { addProperty("tint", it) }
            finalState.note?.let { addProperty("note", it) }
        }
        appearancesObj.add(key, stateElement)
    } else {
        appearancesObj.remove(key)
    }

    // Removing the empty container, and then mapping an empty root to "", keeps userInfo from
    // becoming "{}".
    if (appearancesObj.size() == 0) root.remove("melrelio_appearances") else root.add("melrelio_appearances", appearancesObj)
    
    return this.copy(userInfo = if (root.size() == 0) "" else gson.toJson(root))
}

fun createActor(kind: MediaKind, id: String?, titles: List<String>, year: Int?): ActorEntry? {
    // Returns null when the id does not parse through CastMatcher.parseTmdbId.
    val targetId = CastMatcher.parseTmdbId(id) ?: return null
    val seen = mutableSetOf<String>()
    val cleanTitles = titles.mapNotNull { 
        val s = it.trim()
        if (s.isNotEmpty()) {
            // Duplicates are detected by NFKD-normalized lowercase key while the first spelling is
            // kept, so "Amélie" followed by "amélie" keeps only "Amélie".
            val key = Normalizer.normalize(s, Normalizer.Form.NFKD).lowercase()
            if (seen.add(key)) s else null
        } else null
    }
    // Years outside 1870..2200 become null instead of rejecting the entry.
    val finalYear = if (year != null && year in 1870..2200) year else null
    return ActorEntry(kind = kind, id = targetId, titles = cleanTitles, year = finalYear)
}
