/*
 * Acts as a no-argument function that builds a SavedStateViewModelFactory for the activity (kind
 * 0) or, for any other kind, runs ShowSubtitleDialogLambda as a coroutine on a PlayerActivity.
 */
package app.util2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.ShowSubtitleDialogLambda
import kotlinx.coroutines.launch

/**
 * Function0 shared by several activity callbacks; [kind] selects which one runs.
 */
class ActivityInitFunction(val activity: FragmentActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The factory's default arguments come from the launching intent's extras, or null when
        // there is no intent.
        0 -> SavedStateViewModelFactory(
            activity.application,
            activity,
            if (activity.intent != null) activity.intent.extras else null
        )
        else -> {
            val i = PlayerActivity.DEFAULT_FLAGS
            val playerActivity = activity as PlayerActivity
            // Launching in lifecycleScope ties the job to the activity, so it is cancelled when
            // the activity is destroyed.
            playerActivity.lifecycleScope.launch(block = ShowSubtitleDialogLambda(playerActivity, null))
            Unit
        }
    }
}
