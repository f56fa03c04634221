/*
 * Picks the display mode to apply for the current viewport and decides when the mode menu is
 * shown.
 */
package com.melrelio.app.ui.player

internal val PlayerDisplayMode.labelResource: Int
    get() = when (this) {
        PlayerDisplayMode.FIT -> util.R.string.player_display_fit
        PlayerDisplayMode.FILL -> util.R.string.player_display_fill
        PlayerDisplayMode.STRETCH -> util.R.string.player_display_stretch
    }

/**
 * Example: 1080x1920 gives FIT whatever is preferred, 1920x1080 outside picture-in-picture gives
 * the preferred mode, and a zero height gives FIT.
 */
internal fun playerDisplayModeForViewport(
    preferred: PlayerDisplayMode,
    width: Int,
    height: Int,
    pictureInPicture: Boolean,
): PlayerDisplayMode = if (
    pictureInPicture || width <= height || height <= 0
) PlayerDisplayMode.FIT else preferred

/**
 * Shown for both SUPPORTED and UNSUPPORTED; only UNKNOWN hides it.
 */
internal fun showsPlayerDisplayModeMenu(
    mobile: Boolean,
    portrait: Boolean,
    support: PlayerDisplayModeSupport,
): Boolean = mobile && !portrait && support != PlayerDisplayModeSupport.UNKNOWN
