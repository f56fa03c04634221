/*
 * A no-argument callable whose kind picks one of seven actions on the target, with kinds 3 and 5
 * returning a value and the rest returning Unit. The actions are: report the activity fully drawn,
 * open the episode dialog, clear a Boolean state, get a parent fragment, toggle the home panorama
 * pane, return a Rect, or cancel a text drag. The suppression lets the file use non-public Compose
 * members such as TextDragObserver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks2

import app.text.PlayerLambda
import app.data.model.Episode
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.fragment.app.FragmentActivity
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlaybackEpisodeDialog
import com.melrelio.app.ui.player.PlayerActivity

/**
 * Dispatches call to one of the target objects.
 */
class DispatchThunk(@JvmField val kind: Int, @JvmField val target: Any) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as FragmentActivity).reportFullyDrawn()
                Unit
            }
            1 -> {
                val activity = target as PlayerActivity
                // No dialog opens when the view model has no episode or when neither episode list
                // exists.
                val series = activity.viewModel.episode
                if (series != null) {
                    // Prefer the view model's episode list, fall back to the activity's copy
                    val episodes = activity.viewModel.episodes ?: activity.cachedEpisodes?.filterIsInstance<Episode>()
                    if (episodes != null) {
                        activity.showOverlay(
                            PlaybackEpisodeDialog(
                                activity,
                                series,
                                episodes,
                                activity.controls?.anchorFor("episodes"),
                                { PlayerLambda(1, activity)(it) },
                            )
                        )
                    }
                }
                Unit
            }
            2 -> {
                (target as MutableState<Boolean>).value = false
                Unit
            }
            3 -> (target as HomePanoramaFragment).requireParentFragment()
            4 -> {
                val fragment = target as HomeFragment
                // A null hasMore counts as not false, so only an explicit false loads the
                // panorama, and every other value closes the swipe pane.
                if (fragment.viewModel.hasMore.value != false) {
                    // The binding!! assertion throws if the fragment's view binding is already
                    // gone.
                    fragment.binding!!.homeSwipeLayout.close()
                    val panorama = fragment.childFragmentManager
                        .findFragmentByTag("home_panorama") as? HomePanoramaFragment
                    // Without the tagged child fragment, only the pane closes.
                    if (panorama != null) {
                        panorama.flagState.value = true
                    }
                } else {
                    fragment.loadPanorama()
                }
                Unit
            }
            // Kind 5 returns the target itself, cast to Rect.
            5 -> this.target as Rect
            else -> {
                (target as TextDragObserver).onCancel()
                Unit
            }
        }
    }
}
