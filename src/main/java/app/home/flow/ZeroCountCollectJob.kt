/*
 * Emits a single zero to the receiving collector, then returns.
 */
package app.home.flow

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitZeroCount() {
    emit(0)
}
