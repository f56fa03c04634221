/*
 * Stores danmu settings in a private SharedPreferences file: a default-enabled flag, a provider
 * list saved as Gson JSON together with a selected provider id, and a JSON map from a
 * caller-supplied key to a chosen episode id. JSON that cannot be read produces an empty list or
 * null rather than an exception. setProviders keeps the stored selection in line with the new
 * list. getSelectedProvider falls back to the first provider when the id matches none. Every write
 * goes through apply(), which updates memory at once and writes to disk in the background.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DanmuPreferences {

    private const val PREF_PREFERENCES_NAME = "player_preferences"
    private const val KEY_DANMU_DEFAULT_ENABLED = "danmu_default_enabled"

    private val gson = Gson()

    private fun prefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun isDefaultEnabled(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_DANMU_DEFAULT_ENABLED, false)
    }

    fun setDefaultEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_DANMU_DEFAULT_ENABLED, enabled).apply()
    }

    fun getProviders(context: Context): List<DanmuProvider> {
        // A missing key returns an empty list before Gson is called; malformed JSON is caught by
        // runCatching and also yields an empty list.
        val raw = prefs(context).getString("danmu_providers", null) ?: return emptyList()
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DanmuProvider objects instead of generic maps.
        val type = object : TypeToken<List<DanmuProvider>>() {}.type
        return kotlin.runCatching { gson.fromJson<List<DanmuProvider>>(raw, type) }.getOrDefault(emptyList())
    }

    fun setProviders(context: Context, providers: List<DanmuProvider>) {
        prefs(context).edit().putString("danmu_providers", gson.toJson(providers)).apply()
        val selectedId = getSelectedProviderId(context)
        // Keep the current selection if it is still among the providers, otherwise fall back to the first one
        if (providers.any { it.id == selectedId }) return
        // Example: with "b" selected and new ids ["a", "c"], the selection becomes "a"; with an
        // empty list, "" is stored.
        setSelectedProviderId(context, providers.firstOrNull()?.id.orEmpty())
    }

    fun getSelectedProviderId(context: Context): String {
        return prefs(context).getString("danmu_selected_provider_id", "").orEmpty()
    }

    fun setSelectedProviderId(context: Context, providerId: String) {
        prefs(context).edit().putString("danmu_selected_provider_id", providerId).apply()
    }

    fun getSelectedProvider(context: Context): DanmuProvider? {
        val providers = getProviders(context)
        val selectedId = getSelectedProviderId(context)
        // A blank or stale id still returns the first provider, so the result is null only when
        // the list is empty.
        return providers.firstOrNull { it.id == selectedId } ?: providers.firstOrNull()
    }

    fun getSelectedMatchEpisodeId(context: Context, key: String): Int? {
        // The whole key-to-episode map is kept as one JSON string; a missing string, unreadable
        // JSON or an absent key all give null.
        val raw = prefs(context).getString("danmu_selected_match_by_media", null) ?: return null
        val type = object : TypeToken<Map<String, Int>>() {}.type
        return kotlin.runCatching { gson.fromJson<Map<String, Int>>(raw, type) }.getOrNull()?.get(key)
    }

    fun setSelectedMatchEpisodeId(context: Context, key: String, episodeId: Int) {
        val prefs = prefs(context)
        val raw = prefs.getString("danmu_selected_match_by_media", null)
        val type = object : TypeToken<MutableMap<String, Int>>() {}.type
        // A missing or unreadable map is replaced by an empty one, so writing here drops any
        // entries that could not be parsed.
        val map = kotlin.runCatching { gson.fromJson<MutableMap<String, Int>>(raw, type) }
            .getOrNull()
            ?: mutableMapOf()
        map[key] = episodeId
        prefs(context).edit().putString("danmu_selected_match_by_media", gson.toJson(map)).apply()
    }

    fun clearSelectedMatchEpisodeId(context: Context, key: String) {
        val prefs = prefs(context)
        val raw = prefs.getString("danmu_selected_match_by_media", null)
        val type = object : TypeToken<MutableMap<String, Int>>() {}.type
        val map = kotlin.runCatching { gson.fromJson<MutableMap<String, Int>>(raw, type) }
            .getOrNull()
            ?.toMutableMap()
            ?: return
        // The write is skipped when the key was not present.
        if (map.remove(key) == null) return
        prefs(context).edit().putString("danmu_selected_match_by_media", gson.toJson(map)).apply()
    }
}
