/*
 * Single-argument callback whose behaviour is fixed by kind at construction. Kind 1 resets a
 * danmaku state to NO_MATCH with empty lists, and kind 2 builds a tinted indeterminate
 * ProgressBar. Every other kind only casts its argument and returns Unit. An argument of the wrong
 * type throws ClassCastException.
 */
package app.ui.compose

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import com.melrelio.app.R
import com.melrelio.app.ui.player.danmu.DanmuLoadState
import com.melrelio.app.ui.player.danmu.DanmuUiState

/**
 * 按 [kind] 参数分发的单参数回调：
 * - kind=0: 接收 Boolean，不做处理
 * - kind=1: 将弹幕状态重置为未匹配
 * - kind=2: 创建加载进度条
 * - 其他: 接收 Long，不做处理
 */
internal class UiFactory(private val kind: Int) : Function1<Any, Any> {
    override fun invoke(argument: Any): Any {
        when (kind) {
            0 -> {
                argument as Boolean
            }
            1 -> {
                // 弹幕状态重置为未匹配
                argument as DanmuUiState
                // Arguments are positional, so they follow DanmuUiState's constructor order.
                return argument.copy(
                    false,
                    DanmuLoadState.NO_MATCH,
                    emptyList(),
                    null,
                    emptyList(),
                    null,
                    null
                )
            }
            2 -> {
                // 创建加载进度条
                argument as Context
                with(ProgressBar(argument)) {
                    // The indeterminate spinner takes its tint from R.color.progress_fill.
                    indeterminateTintList = ColorStateList.valueOf(argument.getColor(R.color.progress_fill))
                    return this
                }
            }
            else -> {
                argument as Long
            }
        }
        // Only kinds 0 and the fallthrough reach this point, after their casts.
        return Unit
    }
}
