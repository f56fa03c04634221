package com.melrelio.app.ui.player

/**
 * Collects the selection state forever, passing each value to an EngineStateCollector bound to
 * this activity.
 */
suspend fun PlayerActivity.observeEngineState(selection: PlayerEngineSelection): Nothing =
    selection.state.collect(EngineStateCollector(this, selection))
