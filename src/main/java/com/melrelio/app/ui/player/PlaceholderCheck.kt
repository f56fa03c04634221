/*
 * Evaluates a condition chosen by kind. For 0, it checks that the PlayerActivity target is not in
 * picture-in-picture, its controls are unlocked and it has no error message. Otherwise it
 * delegates to PagerState.a.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.pager.PagerState

/**
 * kind によって処理を切り替える共有の関数オブジェクト
 */
class PlaceholderCheck(private val kind: Int, private val target: Any) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        0 -> {
            // For kind 0 the target must be a PlayerActivity, or this cast throws.
            val activity = target as PlayerActivity
            val lockState = activity.controlsView?.isLocked == true
            // The trailing not() cancels the leading !, so this part is true only when the error
            // message is null or blank.
            !activity.inPictureInPicture && !lockState && !activity.viewModel.playerStateView.value?.errorMessage.isNullOrBlank().not()
        }
        else -> {
            val pager = target as PagerState
            pager.canScrollForward
        }
    }
}
