/*
 * Shared helpers for application context lookups through AppGlobal.instance, a paging look-ahead
 * check and duration text.
 */
package app.startup

import android.content.Context
import com.melrelio.app.AppGlobal

internal object AppHelper {
    val appContext: Context get() = appGlobal.applicationContext
    val appGlobal: AppGlobal get() = AppGlobal.instance
    fun isNearEnd(currentPage: Int, totalPages: Int): Boolean {
        val lookAheadPages = 16
        // With totalPages 100, pages 84 and up count as near the end; with 16 or fewer pages every
        // non-negative page does.
        return currentPage >= totalPages - lookAheadPages
    }

    fun formatDuration(seconds: Double): String {
        val s = seconds.coerceIn(0.0, Int.MAX_VALUE.toDouble()).toInt()
        // Negative input becomes 0 and gives 0:00; 3725 formats as 1:02:05 and 125 as 2:05.
        return if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60)
        else String.format("%d:%02d", s / 60, s % 60)
    }
}
