/*
 * Single-argument callback whose action depends on kind. Kind 0 sets a shared BooleanRef flag,
 * then seeks the PlayerActivity to the given position. Any other kind writes the Boolean into a
 * MutableState and onto the SyncSettingsActivity, then asks it to update its sync state.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.home.settings.SyncSettingsActivity
import kotlin.jvm.internal.Ref

internal class PlayerValueCallback2(
    private val activity: AppCompatActivity,
    private val ref: Any?,
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * kind 0 expects a Double and a PlayerActivity. Other kinds expect a Boolean, a MutableState
     * and a SyncSettingsActivity. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val position = value as Double
                val playerActivity = activity as PlayerActivity
                (ref as Ref.BooleanRef).element = true
                playerActivity.seekTo(position, null)
            }
            else -> {
                val enabled = value as Boolean
                (ref as MutableState<Boolean>).value = enabled
                val settingsActivity = activity as SyncSettingsActivity
                settingsActivity.syncEnabled = enabled
                settingsActivity.updateSyncState()
            }
        }
    }
}
