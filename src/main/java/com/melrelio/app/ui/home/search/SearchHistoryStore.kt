/*
 * Keeps a newest-first list of search keywords in private SharedPreferences, stored as one JSON
 * array string that Gson reads and writes. Each changing call reads the stored list, edits it,
 * saves it with apply, and returns the new list so callers can show it without reading again.
 */
package com.melrelio.app.ui.home.search

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchHistoryStore(context: Context) {
    private val appContext = context.applicationContext
    private val prefs: SharedPreferences = appContext.getSharedPreferences("home_search_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getHistory(): List<String> {
        val raw = prefs.getString(KEY_HISTORY, null).orEmpty()
        if (raw.isBlank()) {
            return emptyList()
        }
        // Malformed JSON or a stored JSON null gives an empty list instead of an exception.
        return runCatching {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(raw, type).orEmpty()
        }.getOrDefault(emptyList())
    }

    fun recordSearch(keyword: String): List<String> {
        val trimmed = keyword.trim()
        // Blank input leaves storage untouched and returns the current history.
        if (trimmed.isEmpty()) {
            return getHistory()
        }
        val current = getHistory().toMutableList()
        // Drops any stored entry equal to the keyword, case-sensitively, so recording "cat"
        // keeps "catalog". The keyword then goes to the front.
        current.removeAll { it == trimmed }
        current.add(0, trimmed)
        // Keep at most 20 entries, newest first.
        if (current.size > 20) {
            // With 21 entries, clearing subList(20, 21) drops only the oldest one.
            current.subList(20, current.size).clear()
        }
        saveHistory(current)
        return current
    }

    fun removeKeyword(keyword: String): List<String> {
        // The match is exact and untrimmed, so only an entry equal to the stored text is removed.
        val updated = getHistory().filter { it != keyword }
        saveHistory(updated)
        return updated
    }

    fun clearHistory(): List<String> {
        saveHistory(emptyList())
        return emptyList()
    }

    private fun saveHistory(keywords: List<String>) {
        prefs.edit().putString(KEY_HISTORY, gson.toJson(keywords)).apply()
    }

    companion object {
        private const val KEY_HISTORY = "home_search_history"
    }
}
