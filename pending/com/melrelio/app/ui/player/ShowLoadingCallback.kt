package com.melrelio.app.ui.player

import androidx.lifecycle.b_2

// Clears the dismissed dialog if it is still the current one and, if asked, shows the loading view again.
class ShowLoadingCallback(
    private val activity: PlayerActivity,
    private val expected: OptionDialog,
    private val showLoading: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        // Identity check, so a newer dialog opened in the meantime stays referenced.
        if (activity.sheetDialog === expected) {
            activity.sheetDialog = null
        }
        // Never posts to a finishing or destroyed activity.
        if (showLoading && !activity.isFinishing && !activity.isDestroyed) {
            activity.loadingView.post(b_2(activity, 1))
        }
    }
}
