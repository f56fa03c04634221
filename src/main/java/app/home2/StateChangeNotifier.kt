/*
 * Reads the state only once per call, so later changes reach the callback only through another
 * call.
 */
package app.home2

import androidx.compose.runtime.MutableState

/**
 * 将当前的 Boolean 状态值传给回调。
 */
private suspend fun StateChangeNotifier(
    onStateChanged: (Boolean) -> Unit,
    infiniteTransition: MutableState<Boolean>
) {
    onStateChanged(infiniteTransition.value)
}
