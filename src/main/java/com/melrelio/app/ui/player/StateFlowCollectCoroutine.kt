/*
 * Feeds banner states into the activity through PlayerStateCollector, suspending for as long as
 * the flow emits.
 */
package com.melrelio.app.ui.player

suspend fun PlayerActivity.collectBannerStates() {
        controlsVisibility.state.collect(PlayerStateCollector(this))
    }
