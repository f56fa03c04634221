/*
 * Either lays out an alert dialog's button row from stored composable content, or records a newly
 * chosen episode on the player activity and refreshes its title. The public constructors fix the
 * variant: the four-argument one keeps only the content lambda, not the spacings or flags, and the
 * activity one selects variant 1.
 */
package app.ui.compose2

import androidx.compose.material3.AlertDialogKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.data.model.Episode
import app.data.model.MediaItem
import com.melrelio.app.ui.player.PlayerActivity

/**
 * Two-argument callback. Variant 0 lays out the alert dialog button row,
 * variant 1 updates the player title after switching to another episode.
 */
class EpisodeChangeHandler private constructor(
    val variant: Int,
    val target: Any,
) : (Any?, Any?) -> Any? {

    constructor(
        mainAxisSpacing: Float,
        crossAxisSpacing: Float,
        content: ComposableLambdaImpl,
        changed: Int,
    ) : this(0, content)

    constructor(activity: PlayerActivity) : this(1, activity)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as ComposerImpl
                val changedFlags = RecomposeScopeImplKt.updateChangedFlags(439)
                AlertDialogKt.AlertDialogFlowRow_ixp7dh8(target as ComposableLambdaImpl, composer, changedFlags)
            }
            else -> {
                val media = p1 as MediaItem
                val newEpisode = p2 as Episode
                val activity = target as PlayerActivity
                activity.intent.putExtra("extra_episode", newEpisode)
                // Null titles become empty text, so a missing episode name still leaves the
                // separator, for example "Show · ".
                val title = "${media.titleText() ?: ""} · ${newEpisode.episodeName() ?: ""}"
                activity.controlsView.setTitle(title)
            }
        }
        return Unit
    }
}
