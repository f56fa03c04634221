/*
 * Saves the subtitle style to a private SharedPreferences file and reads it back with defaults. It
 * also picks subtitle tracks from a list. Sizes pass through SubtitleSettingPolicy.size on both
 * save and load. Enums are stored by name, so a missing or unknown name falls back to a fixed
 * constant. Track matching tries stricter keys first and ends with a match on normalized language
 * codes.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

object SubtitleSettings {
    /**
     * Created on first access, which happens only when normalizeLanguageCode meets a code outside
     * its fixed table.
     */
    val languageAliases = lazy(Iso3LanguageCodeMap())

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    fun getSubtitlePreferences(context: Context): SharedPreferences = context.getSharedPreferences("subtitle_settings", 0)

    fun saveSubtitleStyle(
        context: Context,
        style: PlayerSubtitleStyle
    ) {
        // apply writes to disk in the background, but a load made right after still sees the new
        // values in memory.
        getSubtitlePreferences(context).edit()
            .putInt("size", SubtitleSettingPolicy.size(style.size))
            .putString("background", style.background.name)
            .putString("ass_style", style.assStyle.name)
            .putBoolean("secondary_enabled", style.secondaryEnabled)
            .putInt("secondary_size", SubtitleSettingPolicy.size(style.secondarySize))
            .putString("secondary_placement", style.secondaryPlacement.name)
            .apply()
    }

    fun loadSubtitleStyle(context: Context): PlayerSubtitleStyle {
        val prefs = getSubtitlePreferences(context)
        // Missing keys give size 55, secondary size 40 and secondary off. A stored enum name that
        // matches no constant falls back the same way a missing one does.
        return PlayerSubtitleStyle(
            size = SubtitleSettingPolicy.size(prefs.getInt("size", 55)),
            background = SubtitleBackground.values().firstOrNull {
                it.name == (prefs.getString("background", null)
                    ?: SubtitleBackground.OUTLINE.name)
            } ?: SubtitleBackground.OUTLINE,
            assStyle = AssSubtitleStyle.values().firstOrNull {
                it.name == (prefs.getString("ass_style", null)
                    ?: AssSubtitleStyle.ORIGINAL.name)
            } ?: AssSubtitleStyle.ORIGINAL,
            secondaryEnabled = prefs.getBoolean("secondary_enabled", false),
            secondarySize = SubtitleSettingPolicy.size(prefs.getInt("secondary_size", 40)),
            secondaryPlacement = SecondarySubtitlePlacement.values().firstOrNull {
                it.name == (prefs.getString("secondary_placement", null)
                    ?: SecondarySubtitlePlacement.BOTTOM.name)
            } ?: SecondarySubtitlePlacement.BOTTOM
        )
    }

    fun getPreferredLanguage(context: AppCompatActivity, secondary: Boolean): String {
        val prefs = getSubtitlePreferences(context)
        // Secondary defaults to "en" and primary to "auto", which findTrackForLanguage maps to the
        // device language.
        return if (secondary) prefs.getString("secondary_language", "en")!! else prefs.getString("language", "auto")!!
    }

    /**
     * Order of checks: the disabled id, then provider track id, url, id, display name with
     * language, and finally language alone. A null choice field skips its step. The result is null
     * if nothing matches.
     */
    fun resolveSubtitleTrack(
        choice: PlayerSubtitleTrack,
        tracks: List<PlayerSubtitleTrack>
    ): PlayerSubtitleTrack? = if (choice.id == "disabled") PlayerSubtitleTrack.DISABLED else tracks.firstOrNull { choice.providerTrackId != null && it.providerTrackId == choice.providerTrackId } ?: tracks.firstOrNull { choice.url != null && it.url == choice.url } ?: tracks.firstOrNull { it.id == choice.id } ?: tracks.firstOrNull { it.displayName == choice.displayName && it.language == choice.language } ?: choice.language?.let {
        findTrackForLanguage(
            tracks,
            it
        )
    }

    // "auto" only follows the device language when it is English or Chinese.
    fun findTrackForLanguage(
        tracks: List<PlayerSubtitleTrack>,
        language: String,
        excludedId: String? = null,
        automaticLanguage: String = java.util.Locale.getDefault().language
    ): PlayerSubtitleTrack? {
        // With "auto" and device language "fr", this returns null without scanning. "ENG-US"
        // becomes "en".
        val target = if (language == "auto") {
            automaticLanguage.takeIf { it == "en" || it == "zh" } ?: return null
        } else {
            normalizeLanguageCode(language)
        }
        return tracks.firstOrNull {
            // A track with a null language is compared as the empty string.
            it.id != "disabled" && it.id != excludedId && normalizeLanguageCode(it.language.orEmpty()) == target
        }
    }

    // Reduces a language tag to its base code and maps three-letter codes to two-letter ones.
    fun normalizeLanguageCode(raw: String): String {
        // Example: "pt_BR" is lowercased to "pt_br", then cut at '-' and at '_', leaving "pt".
        val code = raw.lowercase(java.util.Locale.ROOT).substringBefore('-').substringBefore('_')
        // A code outside the table goes through the alias map and stays unchanged if the map has
        // no entry for it.
        return when (code) {
            "eng" -> "en"
            "zho", "chi" -> "zh"
            "jpn" -> "ja"
            "kor" -> "ko"
            "fra", "fre" -> "fr"
            "deu", "ger" -> "de"
            "rus" -> "ru"
            else -> languageAliases.value[code] ?: code
        }
    }
}
