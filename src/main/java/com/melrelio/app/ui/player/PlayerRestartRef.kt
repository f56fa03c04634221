/*
 * Launches the suspending subtitle selection in the activity's lifecycle scope, so it is cancelled
 * with the activity.
 */
package com.melrelio.app.ui.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class PlayerRestartRef(private val receiver: PlayerActivity) : () -> Unit {
    override fun invoke() {
        receiver.lifecycleScope.launch { receiver.showSubtitleSelection() }
    }
}
