package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** Hands a granted Plex access token to the link view model. */
class PlexTokenCallback(
    private val receiver: MediaSourceManageActivity
) : Function1<String, Unit> {
    /** @param str An access token granted by Plex.tv. */
    override fun invoke(str: String) {
        val viewModel = receiver.plexViewModel
        val current = viewModel.state.value
        // Any phase other than IDLE drops the token, so a second grant can't start a load over one
        // already loading or saving.
        if (current.phase != LoginState.IDLE) {
            return
        }
        viewModel.currentToken = str
        // The previous selection is cleared so each new token starts a load without one.
        viewModel.selectedSource = null
        viewModel.loadResources()
    }
}
