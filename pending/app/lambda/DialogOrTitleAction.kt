/*
 * A two-argument callback whose kind is fixed by the constructor that builds it. The four-argument
 * constructor keeps only the content lambda and drops the spacings and changed flags. Its invoke
 * then renders AlertDialogFlowRow_ixp7dh8 with the given composer. The PlayerActivity constructor
 * makes invoke store the chosen episode in the activity's intent extras and set the player title.
 */
package app.lambda

import androidx.compose.material3.AlertDialogFlowRow_ixp7dh8
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import app.data.model.Episode
import app.media.model.ShapeDetails
import com.melrelio.app.ui.player.PlayerActivity

class DialogOrTitleAction private constructor(val kind: Int, val target: Any) : (Any?, Any?) -> Any? {

    constructor(mainAxisSpacing: Float, crossAxisSpacing: Float, content: ComposableLambdaImpl, changed: Int) :
        this(0, content)

    constructor(activity: PlayerActivity) : this(1, activity)

    /**
     * Kind 0 expects a composer as first. Kind 1 expects a ShapeDetails and a Episode, with the
     * target being a PlayerActivity.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = first as ComposerImpl
                // The flags passed are a fixed constant run through updateChangedFlags, not the
                // changed value given to the constructor.
                AlertDialogFlowRow_ixp7dh8(target as ComposableLambdaImpl, composer, updateChangedFlags(439))
                Unit
            }
            else -> {
                val media = first as ShapeDetails
                val newEpisode = second as Episode
                val activity = target as PlayerActivity
                activity.intent.putExtra("extra_episode", newEpisode)
                // A missing body or episode title becomes an empty string, e.g. body null and
                // title "Pilot" give " · Pilot".
                val name = media.body ?: ""
                val episodeName = newEpisode.title
                // Title shown as "<media> · <episode>"
                val title = name + " \u00b7 " + (episodeName ?: "")
                activity.controlsView.setTitle(title)
                Unit
            }
        }
    }
}
