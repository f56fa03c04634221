/*
 * Bundles startup choices: an optional start time plus resume, intro-skip and pause-after-load
 * flags.
 */
package com.melrelio.app.ui.player

data class StartupPlan(
    val explicitStartTimeSec: Double?,
    val skipsContinuePlaybackHistory: Boolean,
    val skipsAutomaticIntroSkip: Boolean,
    val shouldPauseAfterLoad: Boolean
)
