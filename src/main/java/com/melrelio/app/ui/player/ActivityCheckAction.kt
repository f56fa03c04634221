/*
 * Returns the result of one of two activity checks selected by actionId. Id 0 asks whether a
 * PlayerActivity may show its controls. Any other id calls hidePlaybackControlFeedback on an
 * IptvPlayerActivity and returns that call's result.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ActivityCheckAction(
    private val activity: AppCompatActivity,
    private val actionId: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (actionId) {
            // The activity must be of the type this branch casts to, or the call throws
            // ClassCastException.
            0 -> canShowControls(activity as PlayerActivity)
            else -> (activity as IptvPlayerActivity).hidePlaybackControlFeedback()
        }

    companion object {
        /** True when not in picture-in-picture, controls are hidden and no error message is shown. */
        @JvmStatic
        private fun canShowControls(activity: PlayerActivity): Boolean =
            !activity.inPictureInPictureMode &&
                !activity.controlsVisible &&
                activity.viewModel.playerStateView.value?.errorMessage.isNullOrBlank()
    }
}
