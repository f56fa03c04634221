package app.util

import com.melrelio.app.R

/**
 * The play button styles offered in the general settings. key is what the settings store under
 * "play_button_style"; "play" is the one the detail screen shows as local play.
 */
enum class AppearanceSetting(val key: String, val labelRes: Int) {
    PLAY("play", R.string.play_local),
    ONLINE("online", R.string.play_online),
}
