package com.melrelio.app.service.trakt

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The Trakt session kept in the "trakt_preferences" file: the token as JSON, the user's display
 * name, the sync switch and the state of a pending OAuth request.
 */
object TraktCredentialStore {
    private val gson = Gson()

    fun getPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("trakt_preferences", Context.MODE_PRIVATE)

    /** A missing or unreadable token reads as null. */
    fun loadToken(context: Context): TraktToken? =
        getPreferences(context).getString("trakt_token_json", null)?.let { json ->
            runCatching { gson.fromJson(json, TraktToken::class.java) }.getOrNull()
        }

    fun saveToken(context: Context, token: TraktToken) {
        getPreferences(context).edit().putString("trakt_token_json", gson.toJson(token)).apply()
    }

    fun userDisplayName(context: Context): String? =
        getPreferences(context).getString("trakt_user_display_name", null)

    /** A null name removes the stored one. */
    fun saveUserDisplayName(context: Context, name: String?) {
        getPreferences(context).edit().putString("trakt_user_display_name", name).apply()
    }

    fun isSyncEnabled(context: Context): Boolean =
        getPreferences(context).getBoolean("trakt_sync_enabled", false)

    fun setSyncEnabled(context: Context, enabled: Boolean) {
        getPreferences(context).edit().putBoolean("trakt_sync_enabled", enabled).apply()
    }

    fun saveOAuthState(context: Context, state: String) {
        getPreferences(context).edit().putString("trakt_oauth_state", state).apply()
    }

    /** Returns the stored state once and removes it, so a callback can be answered only once. */
    fun consumeOAuthState(context: Context): String? {
        val prefs = getPreferences(context)
        val state = prefs.getString("trakt_oauth_state", null)
        prefs.edit().remove("trakt_oauth_state").apply()
        return state
    }

    fun clear(context: Context) {
        getPreferences(context).edit()
            .remove("trakt_token_json")
            .remove("trakt_user_display_name")
            .remove("trakt_sync_enabled")
            .remove("trakt_oauth_state")
            .apply()
    }
}
