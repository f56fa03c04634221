/*
 * Returns the shared MediaDownloadManager. The recheck inside synchronized stops two racing
 * threads from each creating and storing one.
 */
package app.download

import android.content.Context

// Double-checked lazy access to the shared MediaDownloadManager.
class ServiceProvider {
    fun getInstance(context: Context): MediaDownloadManager {
        val current = MediaDownloadManager.instance
        if (current != null) return current
        return synchronized(this) {
            MediaDownloadManager.instance ?: MediaDownloadManager(context).also {
                MediaDownloadManager.instance = it
            }
        }
    }
}
