package com.melrelio.app.ui.player

/**
 * The resume banner over the player: shown with the position playback resumes from and its text,
 * and a countdown progress that ProgressTicker runs from 1 down to 0. The default is no banner.
 */
data class BannerState(
    val isVisible: Boolean = false,
    val position: Double? = null,
    val positionText: String? = null,
    val progress: Float = 0f,
    val isHidden: Boolean = false,
)
