/*
 * Calls one no-argument callback chosen by kind: 0 calls launchPicker on a PlayerViewModel, and
 * any other kind opens a HomeFragment's document picker with fixed MIME types.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * The receiver must be of the type the kind expects, or the cast throws ClassCastException.
 */
class PickerLauncherRef(private val kind: Int, private val receiver: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (receiver as PlayerViewModel).launchPicker()
        else -> (receiver as HomeFragment).documentPicker.launch(
            arrayOf("video/*", "application/x-iso9660-image", "application/x-iso-image", "application/octet-stream")
        )
    }
}
