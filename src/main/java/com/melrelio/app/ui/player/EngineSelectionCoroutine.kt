/*
 * Suspends while collecting the selection state flow into an EngineStateCollector for the
 * activity.
 */
package com.melrelio.app.ui.player

suspend fun PlayerEngineSelection.EngineSelectionCoroutine(activity: PlayerActivity) {
    state.collect(EngineStateCollector(activity, this))
}
