/*
 * Sends every event from controller.selectEventFlow to a MarkVisibleCollector that shares state.
 * invoke returns only when that flow completes.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class StateFlowCollector(
    private val controller: SelectionController,
    private val state: MutableState<Any?>,
) {

    /** 收集事件流，交给 MarkVisibleCollector 处理。 */
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.selectEventFlow.collect(MarkVisibleCollector(state))
    }
}
