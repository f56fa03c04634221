/*
 * Opens the app-private download_preferences SharedPreferences file once, at construction, and
 * exposes it as prefs.
 */
package app.download

import android.content.Context
import android.content.SharedPreferences

/**
 * 下载管理器偏好设置
 */
class DownloadPreferences(context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val PREFS_NAME = "download_preferences"
    }
}
