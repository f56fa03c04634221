/*
 * Defers one clearLoading call; cancelling mid-wait makes delay throw CancellationException, so
 * the call never happens.
 */
package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.delay

/**
 * 延迟 8 秒后调用 [HomeFragment.clearLoading]。
 *
 * 取消所在协程即可中断。
 */
class DelayedRefresh(private val fragment: HomeFragment) {
    suspend fun start() {
        delay(8000L)
        fragment.clearLoading()
    }
}
