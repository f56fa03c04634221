/*
 * Dispatches a one-argument callback by kind, casting target and value to the types each branch
 * needs, so a wrong pairing throws on the cast. Kind 0 applies a text substitution through the
 * node's semantics and reports true. Kind 1 writes a float state, and kind 2 opens the detail
 * screen for a panorama item. Other kinds open the appearance screen for a media server card.
 */
package app.text2

import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.text.AnnotatedString
import android.content.Intent
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import app.ui.compose.MediaDetailIntents
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import app.library.ui.HomeMedia
import app.home2.HomePanoramaAddition
import app.ui.compose.MediaServerCardState
import kotlin.jvm.functions.Function1

class HomeMediaServerCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                // The annotated string goes to the node's SetTextSubstitution action; that
                // action's own Boolean result is dropped and true is returned instead.
                SemanticsConfiguration().also { c -> with(target as SemanticsModifierNode) { c.applySemantics() } }[SemanticsActions.SetTextSubstitution].action!!(value as AnnotatedString)
                true
            }
            1 -> (target as MutableFloatState).run { floatValue = value as Float }
            2 -> {
                val item = value as HomePanoramaAddition
                val f = target as HomePanoramaFragment
                val ctx = f.requireContext()
                val media = item.media

                // The wrapper type picks the intent builder: Emby and local media pass the item
                // itself, while Plex passes its media and resource. Any other type yields null,
                // and nothing is started.
                val intent = when (media) {
                    is EmbyMediaWrapper -> MediaDetailIntents.newEmbyIntent(ctx, media)
                    is PlexMediaWrapper -> {
                        MediaDetailIntents.newPlexIntent(ctx, media.plexMedia, media.resource)
                    }
                    is HomeMedia -> MediaDetailIntents.newLocalIntent(ctx, media)
                    else -> null
                }
                if (intent != null) {
                    f.startActivity(intent)
                }
                Unit
            }
            else -> {
                val serverCard = value as MediaServerCardState
                val fragment = target as HomeFragment

                // The appearance screen receives the card's server id under the extra key
                // server_id.
                val intent = Intent(fragment.requireContext(), MediaServerAppearanceActivity::class.java)
                    .putExtra(
                        "server_id",
                        serverCard.getServerId()
                    )

                fragment.startActivity(intent)
            }
        }
    }
}
