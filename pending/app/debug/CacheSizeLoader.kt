/*
 * Adds the internal and external cache directory sizes and posts the total, in megabytes, to
 * cacheSizeText.
 */
package app.debug

import android.app.Application
import app.analytics.AppUtils
import com.melrelio.app.utils.HMLog

class CacheSizeLoader(private val viewModel: CacheViewModel) {
    suspend fun load() {
        val context = viewModel.getApplication<Application>()
        var sizeBytes = 0L
        try {
            sizeBytes = AppUtils.directorySize(context.cacheDir)
            sizeBytes += AppUtils.directorySize(context.externalCacheDir)
        } catch (e: Exception) {
            // A throw keeps whatever was summed so far, so the total is 0 if the internal size
            // failed.
            HMLog.e("CacheUtils", "Operation failed", e)
        }
        val sizeMb = sizeBytes / 1024.0 / 1024.0
        // Uses postValue because this runs on the IO dispatcher. For example, 1572864 bytes posts
        // "1.50M".
        viewModel.cacheSizeText.postValue("%.2fM".format(sizeMb))
    }
}
