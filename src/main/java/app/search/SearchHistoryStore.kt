/*
 * Persists search history as a JSON string list in shared preferences, decoding it with Gson
 * through StringListToken.
 */
package app.search

import android.app.Application
import android.content.SharedPreferences
import com.google.gson.Gson

class SearchHistoryStore(context: Application) {
    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences("home_search_prefs", 0)

    private val gson = Gson()

    fun loadHistory(): List<String> {
        // Missing, blank or unparseable data, or a JSON null, all give an empty history.
        val raw = prefs.getString(KEY_HISTORY, null).orEmpty()
        if (raw.isBlank()) return emptyList()
        return try {
            gson.fromJson<List<String>>(raw, StringListToken().type).orEmpty()
        } catch (t: Throwable) {
            emptyList()
        }
    }

    fun saveHistory(items: List<String>) {
        // apply commits asynchronously.
        prefs.edit()
            .putString(KEY_HISTORY, gson.toJson(items))
            .apply()
    }

    private companion object {
        private const val KEY_HISTORY = "home_search_history"
    }
}
