/*
 * Requests focus on one default target, waiting a frame before each attempt and making at most
 * four attempts: the first plus MAX_DEFAULT_FOCUS_AUTO_RETRY retries. The shared flag is set on
 * success, and later calls stop early once it is set.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

//首次请求后最多再自动重试3次，不做无限争焦点。
private const val MAX_DEFAULT_FOCUS_AUTO_RETRY = 3

/**
 * 使用逐帧重试循环请求默认焦点目标。
 */
private suspend fun FocusRetryLoop(
    firstTargetRequester: FocusRequester,
    secondTargetRequester: FocusRequester,
    focusDoneFlag: MutableState<Boolean>,
    uiStateState: State<ActorDetailUiState>
) {
    //已经成功获取焦点后不再重试。
    if (focusDoneFlag.value) return
    // The UI state is read once, so the target stays fixed for every attempt. Works come first;
    // the second target is used only when checking has finished and the profile is partial.
    val target = when {
        uiStateState.value.displayedWorks.isNotEmpty() -> firstTargetRequester
        !uiStateState.value.isCheckingSources && uiStateState.value.isPartialProfile() -> secondTargetRequester
        else -> null
    } ?: return
    repeat(MAX_DEFAULT_FOCUS_AUTO_RETRY + 1) {
        //每轮请求前等待一帧。
        withFrameNanos { }
        // Success here only means requestFocus did not throw.
        val focusSucceeded = runCatching { target.requestFocus() }.isSuccess
        if (focusSucceeded) {
            focusDoneFlag.value = true
            return
        }
    }
}
