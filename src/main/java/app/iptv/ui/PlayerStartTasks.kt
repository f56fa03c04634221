/*
 * Starts three coroutines in the caller's scope: a player state collector, a playlist refresh job,
 * and a loop that updates status every 60 seconds and refreshes the panel only while it is
 * visible.
 */
package app.iptv.ui

import android.view.View
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 内部类：在给定作用域中启动播放器活动的三个协程任务
class PlayerStartTasks(private val activity: IptvPlayerActivity) {

    // 启动3个协程任务，其中频道信息刷新周期为60秒
    fun start(scope: CoroutineScope) {
        scope.launch {
            playerStateCollector(activity)
        }
        scope.launch {
            playlistRefreshCoroutine(activity)
        }
        scope.launch {
            // 频道信息定时刷新任务，每60秒更新一次
            while (true) {
                // The delay comes first, so the first update happens 60 s after start rather than
                // immediately.
                delay(60_000L)
                activity.updateStatus()
                if (activity.panel.visibility == View.VISIBLE) activity.refreshPanel()
            }
        }
    }
}
