/*
 * Tries to set the initial focus once. It does nothing if focus is already done or the one-shot
 * permission has been used.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

private suspend fun FocusRequestOnce(
    focusDoneFlag: MutableState<Boolean>,
    defaultFocusEnabledState: MutableState<Boolean>,
    requester: FocusRequester
) {
    //默认焦点已经完成后，不能再次把首焦点拉走。
    if (focusDoneFlag.value) return
    //初始焦点只允许提交一次。
    if (!defaultFocusEnabledState.value) return
    // The permission is cleared before the frame wait, so a second call made during that wait
    // returns early. Failures are ignored, and focusDoneFlag is never set.
    defaultFocusEnabledState.value = false
    //等待一帧后再请求焦点。
    withFrameNanos { }
    runCatching {
        requester.requestFocus()
    }
}
