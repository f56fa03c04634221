/*
 * By kind: 0 cancels the gesture indicator's hideRunnable on a PlayerControlsView and, when
 * autoHide is set, reposts it one second out; other kinds call hideTip on a HomeFragment.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.home.rec.HomeFragment

class HideTipFunction(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> {
            with(target as PlayerControlsView) {
                gestureIndicator.run { removeCallbacks(hideRunnable); if (isShowing) postDelayed(hideRunnable, 1000L) }
            }
        }
        else -> (target as HomeFragment).hideTip()
    }
}
