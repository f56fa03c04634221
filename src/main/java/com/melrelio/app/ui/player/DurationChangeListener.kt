/*
 * Seeks the PlayerActivity to a Double position unless the controls are locked; the shared flag is
 * set to true only when the seek goes ahead.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.Ref

class DurationChangeListener(
    val activity: PlayerActivity,
    val flag: Ref.BooleanRef,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A value that is not a Double throws ClassCastException here.
        val doubleValue = value as Double
        val host = activity
        val controls = host.controlsView
        if (controls != null && controls.isLocked) return
        flag.element = true
        host.seekTo(doubleValue, null)
    }
}
