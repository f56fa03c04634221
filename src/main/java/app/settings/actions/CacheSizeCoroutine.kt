/*
 * Computes the combined size of the internal and external cache folders, then publishes it to the
 * settings view model as megabytes with two decimals.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.SettingsViewModel
import android.app.Application
import android.content.Context
import app.analytics.AppUtils
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope

internal class CacheSizeCoroutine(
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        refreshCacheSize()
    }

    private suspend fun refreshCacheSize() {
        val context: Context = viewModel.getApplication<Application>()
        // A failure on the external cache keeps the size already counted for the internal one
        var size = 0L
        try {
            size = AppUtils.directorySize(context.cacheDir)
            size += AppUtils.directorySize(context.externalCacheDir)
        } catch (exception: Exception) {
            HMLog.e("CacheUtils", "Operation failed", exception)
        }
        // For example, 5,242,880 bytes gives 5.0, shown as "5.00M".
        val megabytes = size / 1024.0 / 1024.0
        // String.format uses the default locale, so some locales show a comma as the decimal
        // separator.
        val text = String.format("%.2fM", megabytes)
        // postValue can be called off the main thread, where this coroutine may run.
        viewModel.cacheSize.postValue(text)
    }
}
