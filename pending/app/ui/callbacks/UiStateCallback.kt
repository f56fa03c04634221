/*
 * Observer callback whose type picks both the branch and the class that target is cast to: a
 * WebDAV login activity, a player activity or a favorites fragment. Each branch also casts input
 * to the value type it expects, so a wrong pairing throws. The return value is always Unit.
 */
package app.ui.callbacks

import app.analytics.StringResources
import android.view.View
import android.widget.Toast

import app.util.PlaybackTracker
import app.util.format.EpisodeInfo
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import com.melrelio.app.ui.player.PlayerActivity

/**
 * UI observer: [type] 0 shows the WebDAV login progress, 1 switches to a selected episode,
 * any other value shows a favorites error message once.
 */
class UiStateCallback(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any {
        val type = this.type
        when (type) {
            0 -> {
                // A true value puts the form into its busy state, and false restores it.
                val loading = input as Boolean
                val activity = this.target as WebdavLoginActivity
                // Turning the submit button off while loading stops a second submission from being
                // sent.
                activity.binding.submitButton.isEnabled = !loading
                val overlayView = activity.findViewById<View>(2131297158)
                // findViewById can return null, so both lookups are null-checked and a missing
                // view is simply left alone.
                overlayView?.setVisibility(if (loading) View.VISIBLE else View.GONE)
                val spinnerView = activity.findViewById<View>(2131296469)
                spinnerView?.setVisibility(if (loading) View.INVISIBLE else View.VISIBLE)
                // Outside loading, the button label depends on whether the activity has a layout
                // holder, which gives two different idle texts.
                activity.binding.submitButton.text = if (loading) StringResources.getLocalizedString(2131887665) else if (activity.activityLayoutHolder == null) StringResources.getLocalizedString(2131886496) else StringResources.getLocalizedString(2131887858)
            }
            1 -> {
                val selectedEpisode = input as EpisodeInfo
                val initialFlag = PlayerActivity.INITIAL_FLAG
                val activity = this.target as PlayerActivity
                val viewModel = activity.viewModel
                // The episodes action is tracked before any check, so it is recorded even when no
                // switch follows.
                PlaybackTracker.trackAction(viewModel.tracker, "episodes", null, null, null, null, 30)
                val currentMedia = viewModel.currentMedia
                if (currentMedia != null) {
                    val episodes = viewModel.episodes
                    // The switch happens only when current media exists and the selected episode
                    // is in the loaded list, so a stale selection is ignored.
                    if (episodes != null && selectedEpisode in episodes) {
                        viewModel.switchEpisode(currentMedia, selectedEpisode, episodes)
                    }
                }
            }
            else -> {
                // A null message is skipped, and that is also what happens when the line below
                // clears the value.
                val message = input as String?
                if (message != null) {
                    val fragment = this.target as FavoritesFragment
                    Toast.makeText(fragment.requireContext(), message, 0).show()
                    // Clearing the error after the Toast makes the observer receive null next, so
                    // each message is shown only once.
                    fragment.viewModel.errorMessage.value = null
                }
            }
        }
        return Unit
    }
}
