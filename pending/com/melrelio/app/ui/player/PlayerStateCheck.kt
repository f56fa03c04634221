/*
 * Answers a yes-or-no check chosen by kind: kind 0 inspects a PlayerActivity, and any other kind
 * hands the target to PagerState.b.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.pager.PagerState

class PlayerStateCheck(
    val kind: Int,
    val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
                    val activity = target as PlayerActivity
                    // True only outside picture-in-picture, with unlocked controls and no title.
                    if (activity.inPictureInPicture) false
                    else {
                        val v = activity.controlsView
                        // A missing controls view counts as unlocked, and a null state or title
                        // also yields true.
                        if (v != null && v.isLocked) false
                        else activity.viewModel.playerStateView.value?.mediaTitle.isNullOrBlank()
                    }
                }
        else -> PagerState.b(target as PagerState)
    }
}
