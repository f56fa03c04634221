/*
 * Deletes the internal and external cache directories through deleteRecursively and logs any
 * exception, then has the view model recompute the shown cache size.
 */
package app.debug

import android.app.Application
import app.analytics.deleteRecursively
import com.melrelio.app.utils.HMLog

class CacheClearer(private val viewModel: CacheViewModel) {
    suspend fun clear() {
        val context = viewModel.getApplication<Application>()
        try {
            context.cacheDir.deleteRecursively()
            // Never reached if the internal delete throws.
            context.externalCacheDir?.deleteRecursively()
        } catch (e: Exception) {
            HMLog.e("CacheUtils", "Operation failed", e)
        }
        viewModel.refreshCacheSize()
    }
}
