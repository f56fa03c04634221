package app.analytics

import com.melrelio.app.R

/**
 * The launcher icons the user can pick; each is an activity alias "com.melrelio.app.<label>" in the
 * manifest, and the default one is enabled until the user picks another.
 */
enum class AppIcon(val label: String, val enabledByDefault: Boolean) {
    DEFAULT("DefaultIcon", true),
    LIGHT("LightIcon", false);

    val activitySuffix: String get() = ".$label"
    val aliasName: String get() = activitySuffix
    val key: String get() = name.lowercase()

    /** The name of this icon in the icon settings. */
    val labelRes: Int
        get() = when (this) {
            DEFAULT -> R.string.settings_app_icon_option_default
            LIGHT -> R.string.settings_app_icon_option_light
        }
}
