package com.melrelio.app.ui.player

import android.content.DialogInterface
import android.view.KeyEvent

// Forwards media transport keys pressed while a dialog has focus to the player activity.
class PlayerKeyListener(
    private val activity: PlayerActivity
) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Every other key returns false, so the dialog keeps handling navigation and back.
        if (keyCode in listOf(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE)) {
            return activity.dispatchKeyEvent(event!!)
        }
        return false
    }
}
