/*
 * Drops the activity's options dialog reference if it still matches this session, then posts a
 * playback chrome refresh when loading applies.
 */
package com.melrelio.app.ui.player

internal class LoadingViewHider(
    private val activity: PlayerActivity,
    private val expectedSession: ResourcePickerDialog,
    private val showLoading: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The identity check keeps a newer dialog's reference.
        if (activity.optionsDialog === expectedSession) {
            activity.optionsDialog = null
        }
        if (!showLoading || activity.isFinishing || activity.isDestroyed) return
        activity.loadingView.post { activity.applyPlaybackChrome(inputMode = null) }
    }
}
