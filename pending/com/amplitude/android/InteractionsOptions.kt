package com.amplitude.android

/**
 * Amplitude Android SDK auto-instrumentation - Interactions
 *
 * This class defines the options for auto-tracking interactions - Rage Click, Dead Click
 */
data class InteractionsOptions(
    val rageClick: RageClickOptions = RageClickOptions(),
    val deadClick: DeadClickOptions = DeadClickOptions(),
)
