/*
 * One invokable object whose kind selects what its single argument means: a new playback speed for
 * the player activity, a backdrop visibility flag for the panorama fragment, or an item to load
 * from the home fragment. Wrong argument or target types fail their casts. It always returns Unit.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui.compose.MediaServerCardState
import app.util.PlayerSettings

class PrefetchBlock(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val value = argument as Float
                val activity = target as PlayerActivity
                with(activity.viewModel) {
                    tracker.trackAction("speed", params = mapOf("value_number" to value.toDouble()))
                    // A missing controller skips the player call, but the UI state, the saved
                    // preference and onSettingChanged still update.
                    controller?.setPlaybackSpeed(value)
                    updateUiState { it.copy(speed = value) }
                    // apply writes the preference asynchronously.
                    PlayerSettings.getPreferences(activity).edit().putFloat("playback_speed", value).apply()
                    onSettingChanged()
                }
            }
            1 -> {
                val visible = argument as Boolean
                val fragment = target as com.melrelio.app.ui.home.panorama.HomePanoramaFragment
                fragment.backdropVisible.value = visible
            }
            else -> {
                val item = argument as MediaServerCardState
                val fragment = target as com.melrelio.app.ui.home.rec.HomeFragment
                val activity = fragment.activity as? AppCompatActivity
                // If the fragment is not attached to an AppCompatActivity, nothing is launched.
                // Otherwise loading runs in that activity's lifecycle scope.
                activity?.lifecycleScope?.launch {
                    loadServerItem(activity, item.item)
                }
            }
        }
        return Unit
    }
}
