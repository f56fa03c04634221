/*
 * Reads and writes danmu settings in the private "player_preferences" SharedPreferences file.
 * Speed and font offset are snapped to their allowed values on read. The provider list and the
 * per-media match map are stored as Gson JSON strings. Reading falls back to an empty list or map
 * when the JSON cannot be parsed.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.math.abs
import kotlin.math.max

object DanmuPrefs {

    val GSON = Gson()
    /**
     * The labels and values are parallel arrays matched by index.
     */
    val SPEED_LABELS = arrayOf("0.75X", "1X", "1.25X", "1.5X", "2X")
    val SPEED_VALUES = floatArrayOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    val FONT_OFFSETS = listOf(-2, -1, 0, 1, 2)
    /**
     * 0 is the automatic lane count in DanmuView; getLineLimit does not check values against this
     * list.
     */
    val LINE_LIMITS = listOf(0, 2, 4, 6, 8, 10, 12)

    fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("player_preferences", Context.MODE_PRIVATE)
    }

    fun getSpeed(context: Context): Float {
        return nearestSpeed(getPrefs(context).getFloat("setting_danmu_speed", 1.0f))
    }

    fun nearestSpeed(speed: Float): Float {
        // Returns the matching allowed speed within 0.001, otherwise 1.0; for example, 1.3 becomes
        // 1.0.
        return SPEED_VALUES.firstOrNull { abs(it - speed) < 0.001f } ?: 1.0f
    }

    fun getFontSizeOffset(context: Context): Int {
        return validateFontOffset(getPrefs(context).getInt("setting_danmu_font_size_offset", 0))
    }

    fun validateFontOffset(offset: Int): Int {
        return if (offset in FONT_OFFSETS) offset else 0
    }

    fun getLineLimit(context: Context): Int {
        // Only negative values are clamped, to 0.
        return max(0, getPrefs(context).getInt("setting_danmu_line_limit", 0))
    }

    fun getProviders(context: Context): List<DanmuProviderConfig> {
        val json = getPrefs(context).getString("danmu_providers", null) ?: return emptyList()
        // Malformed JSON yields an empty list instead of an exception.
        return try {
            GSON.fromJson<List<DanmuProviderConfig>>(json, DanmuProviderListToken().type)
        } catch (e: Throwable) {
            emptyList()
        }
    }

    fun getSelectedProviderId(context: Context): String {
        return getPrefs(context).getString("danmu_selected_provider_id", "") ?: ""
    }

    fun getSelectedProvider(context: Context): DanmuProviderConfig? {
        val providers = getProviders(context)
        val selectedId = getSelectedProviderId(context)
        // Falls back to the first provider when the stored id matches none of them.
        return providers.firstOrNull { it.id == selectedId } ?: providers.firstOrNull()
    }

    fun saveProviders(context: Context, providers: List<DanmuProviderConfig>) {
        getPrefs(context).edit()
            .putString("danmu_providers", GSON.toJson(providers))
            .apply()
        val selectedId = getSelectedProviderId(context)
        // This keeps the stored selection pointing at an existing provider, or "" when the list is
        // empty.
        if (providers.isEmpty() || providers.none { it.id == selectedId }) {
            saveSelectedProviderId(context, providers.firstOrNull()?.id ?: "")
        }
    }

    /**
     * Replaces the saved provider with the same id, or appends a new one. With selectAfterSave the
     * saved provider also becomes the selected one.
     */
    fun saveProvider(context: Context, provider: DanmuProviderConfig, selectAfterSave: Boolean) {
        val providers = getProviders(context)
        val updated = if (providers.any { it.id == provider.id }) {
            providers.map { if (it.id == provider.id) provider else it }
        } else {
            providers + provider
        }
        saveProviders(context, updated)
        if (selectAfterSave) {
            saveSelectedProviderId(context, provider.id)
        }
    }

    /** The API address as typed, trimmed and without trailing slashes; blank input gives "". */
    fun parseApiInput(input: String): String = input.trim().trimEnd('/')

    fun saveSelectedProviderId(context: Context, providerId: String) {
        getPrefs(context).edit()
            .putString("danmu_selected_provider_id", providerId)
            .apply()
    }

    fun setDefaultEnabled(context: Context, enabled: Boolean) {
        getPrefs(context).edit().putBoolean("danmu_default_enabled", enabled).apply()
    }

    fun getSpeedLabel(speed: Float): String {
        // A speed that matches no allowed value resolves to 1.0 and therefore the "1X" label.
        return SPEED_LABELS.getOrElse(SPEED_VALUES.indexOfFirst { abs(it - nearestSpeed(speed)) < 0.001f }) { "1X" }
    }

    fun saveMediaMatch(animeId: Int, context: Context, key: String) {
        val prefs = getPrefs(context)
        val json = prefs.getString("danmu_selected_match_by_media", null)
        // Missing or unreadable JSON starts a new empty map; the entry for key is then overwritten
        // and the whole map is written back.
        val existing = try {
            GSON.fromJson<MutableMap<String, Int>>(json, MediaMatchMapToken().type)
        } catch (e: Throwable) {
            null
        } ?: mutableMapOf()
        existing[key] = animeId
        getPrefs(context).edit()
            .putString("danmu_selected_match_by_media", GSON.toJson(existing))
            .apply()
    }
}
