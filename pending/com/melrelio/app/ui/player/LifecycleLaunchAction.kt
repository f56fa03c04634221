/*
 * Acts as a no-argument callback that launches a coroutine in the activity's lifecycle scope,
 * builds a PlayerTransportController for the activity and calls openPositionFile with keepSec left
 * null.
 */
package com.melrelio.app.ui.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LifecycleLaunchAction(
    private val activity: PlayerActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.lifecycleScope.launch {
            PlayerTransportController(
                activity,
                activity.lifecycleScope
            ).openPositionFile(
                context = activity,
                lifecycleScope = activity.lifecycleScope,
                keepSec = null
            )
        }
    }
}
