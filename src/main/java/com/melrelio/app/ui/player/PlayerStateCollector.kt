/*
 * Forwards each emitted banner state to the activity's bottom status view, wiring its retry to
 * runMediaRetry, then relays the layout.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.flow.FlowCollector

class PlayerStateCollector(private val activity: PlayerActivity) : FlowCollector<BannerState> {
    override suspend fun emit(value: BannerState) {
        activity.controlsView?.apply {
            bottomStatusView.addBannerState(value) { activity.runMediaRetry() }
            updateBottomStatusLayout()
        }
    }
}
