package com.melrelio.app.download

import android.content.Context
import app.download.DownloadPreferences

/**
 * The download settings: whether downloads may run over a cellular-only network. The value is the
 * same "allow_cellular_downloads" preference the download management screen switches.
 */
class DownloadHelper(context: Context) {
    private val preferences = DownloadPreferences(context)

    fun isCellularDownloadAllowed(): Boolean = isEnabled()

    fun isEnabled(): Boolean = preferences.prefs.getBoolean(KEY_ALLOW_CELLULAR, false)

    fun setEnabled(enabled: Boolean) {
        preferences.prefs.edit().putBoolean(KEY_ALLOW_CELLULAR, enabled).apply()
    }

    private companion object {
        const val KEY_ALLOW_CELLULAR = "allow_cellular_downloads"
    }
}
