/*
 * Suspends while passing each engine state to an EngineStateCollector for the activity.
 */
package com.melrelio.app.ui.player

suspend fun collectPlayerState(selection: PlayerEngineSelection, activity: PlayerActivity) {
    selection.state.collect(EngineStateCollector(activity, selection))
}
