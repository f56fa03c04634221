/*
 * Holds on/off switches for automatically captured analytics categories and the interaction types
 * to capture.
 */
package com.amplitude.android

data class AutocaptureState(
    private val sessions: Boolean,
    val appLifecycles: Boolean,
    val screenViews: Boolean,
    val deepLinks: Boolean,
    val interactions: List<InteractionType>,
)
