package app.iptv.ui

import android.view.View
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/** True while playback runs without loading or error, the panel is hidden and the controls are shown. */
class IsEmptyStateShown(val activity: IptvPlayerActivity) : () -> Boolean {
    /**
     * A null state yields false; == true turns the nullable let result into Boolean.
     */
    override fun invoke(): Boolean =
        activity.playerViewModel.playerStateView.value?.let { state ->
            state.isPlaying &&
                !state.isLoading &&
                state.errorMessage.isNullOrBlank() &&
                activity.panel.visibility != View.VISIBLE &&
                activity.controls.visibility == View.VISIBLE
        } == true
}
