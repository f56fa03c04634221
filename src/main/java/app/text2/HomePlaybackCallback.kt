/*
 * Dispatches a one-argument callback by kind, casting target and value to each branch's types.
 * Kind 0 asks the node's semantics for text layout results, which the GetTextLayoutResult action
 * adds to the given list. Kind 1 writes a float state. Kind 2 opens a panorama item's detail
 * screen with autoplay, and other kinds select a server card's folder.
 */
package app.text2

import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.runtime.MutableFloatState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import app.ui.compose.MediaDetailIntents
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import app.library.ui.HomeMedia
import app.home2.HomePanoramaAddition
import app.ui.compose.MediaServerCardState
import kotlin.jvm.functions.Function1

class HomePlaybackCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> SemanticsConfiguration().also { c -> with(target as SemanticsModifierNode) { c.applySemantics() } }[SemanticsActions.GetTextLayoutResult].action!!(value as MutableList<TextLayoutResult>)
            1 -> (target as MutableFloatState).run { floatValue = value as Float }
            2 -> {
                val item = value as HomePanoramaAddition
                val f = target as HomePanoramaFragment
                val ctx = f.requireContext()
                val media = item.media

                val intent = when (media) {
                    is EmbyMediaWrapper -> MediaDetailIntents.newEmbyIntent(ctx, media)
                    is PlexMediaWrapper -> MediaDetailIntents.newPlexIntent(ctx, media.plexMedia, media.resource)
                    is HomeMedia -> MediaDetailIntents.newLocalIntent(ctx, media)
                    else -> null
                }
                // The safe call adds extra_auto_play = true only when a builder matched; an
                // unmatched media type leaves the intent null, so no activity starts.
                intent?.putExtra("extra_auto_play", true)
                if (intent != null) {
                    f.startActivity(intent)
                }
                Unit
            }
            else -> {
                val item = value as MediaServerCardState
                val folder = item.folder
                // A card with no folder does nothing here: there is no reload, no pane change and
                // no message.
                if (folder != null) {
                    (target as HomeFragment).viewModel.selectFolder(folder)
                }
                Unit
            }
        }
    }
}
