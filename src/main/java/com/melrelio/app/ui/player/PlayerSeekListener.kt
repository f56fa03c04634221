/*
 * Seek callback that, unless the activity's controls exist and are locked, sets the shared flag
 * and seeks the activity to the target.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.Ref

class PlayerSeekListener(
    private val activity: PlayerActivity,
    private val seekedFlag: Ref.BooleanRef,
) : (Double) -> Unit {
    override fun invoke(target: Double) {
        val controls = activity.controlsView
        if (controls != null && controls.isLocked) return
        seekedFlag.element = true
        activity.seekTo(target, null)
    }
}
