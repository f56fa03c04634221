/*
 * Persists danmu provider configs, the selected provider id, the default on/off flag and per-key
 * chosen episode ids in the private "player_preferences" SharedPreferences. Provider lists and the
 * match map are stored as Gson JSON strings, and unreadable JSON is read as empty instead of
 * throwing. Saving providers also repairs the selection so it names a saved provider, and reading
 * the selected provider falls back to the first entry. Writes use apply(), so later reads see them
 * at once while the disk write happens in the background.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DanmuProviderStore {
    internal val gson = Gson()

    fun loadProviders(context: Context): List<DanmuProviderConfig> {
        // A missing key returns an empty list without calling Gson.
        val raw = getPreferences(context).getString("danmu_providers", null) ?: return emptyList()
        // The anonymous TypeToken subclass keeps the generic element type available to Gson at
        // runtime.
        val type = object : TypeToken<List<DanmuProviderConfig>>() {}.type
        return runCatching {
            gson.fromJson<List<DanmuProviderConfig>>(raw, type)
        }.getOrDefault(emptyList())
    }

    fun saveProviders(context: Context, providers: List<DanmuProviderConfig>) {
        getPreferences(context)
            .edit()
            .putString("danmu_providers", gson.toJson(providers))
            .apply()

        // Keep the selection pointing at an existing provider.
        if (providers.none { it.id == getSelectedProviderId(context) }) {
            // Saving an empty list resets the selection to an empty string.
            setSelectedProviderId(context, providers.firstOrNull()?.id.orEmpty())
        }
    }

    // Falls back to the first provider when the selected one is missing.
    fun getSelectedProvider(context: Context): DanmuProviderConfig? {
        val providers = loadProviders(context)
        val selectedId = getSelectedProviderId(context)
        return providers.firstOrNull { it.id == selectedId } ?: providers.firstOrNull()
    }

    fun getSelectedProviderId(context: Context): String {
        // Never null: an unset key reads as an empty string.
        return getPreferences(context).getString("danmu_selected_provider_id", "").orEmpty()
    }

    fun setSelectedProviderId(context: Context, providerId: String) {
        getPreferences(context)
            .edit()
            .putString("danmu_selected_provider_id", providerId)
            .apply()
    }

    /** Danmu on or off, kept as what later videos start with. */
    fun setEnabled(context: Context, enabled: Boolean) = setDefaultEnabled(context, enabled)

    /** The provider danmu load from: the selected one. */
    fun loadProvider(context: Context): DanmuProviderConfig? = getSelectedProvider(context)

    fun setDefaultEnabled(context: Context, enabled: Boolean) {
        getPreferences(context)
            .edit()
            .putBoolean("danmu_default_enabled", enabled)
            .apply()
    }

    fun saveSelectedMatch(
        episodeId: Int,
        context: Context,
        key: String
    ) {
        val prefs = getPreferences(context)
        val raw = prefs.getString("danmu_selected_match_by_media", null)
        val type = object : TypeToken<MutableMap<String, Int>>() {}.type
        // A missing or unparsable stored map becomes an empty mutable map instead of failing.
        val values = runCatching {
            @Suppress("UNCHECKED_CAST")
            gson.fromJson<MutableMap<String, Int>>(raw, type) as MutableMap<String, Int>?
        }.getOrNull().orEmpty().toMutableMap()

        // One episode id per key; saving again for the same key replaces the earlier value.
        values[key] = episodeId
        getPreferences(context)
            .edit()
            .putString("danmu_selected_match_by_media", gson.toJson(values))
            .apply()
    }

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("player_preferences", Context.MODE_PRIVATE)
}
