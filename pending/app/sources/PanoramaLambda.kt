/*
 * Acts as one callback with two behaviours chosen by kind. Kind 0 treats the argument as a
 * graphics layer scope and fades and slides it from an animatable float. Any other kind treats the
 * argument as a library row and opens its video list from the fragment given as target. The caller
 * must pair kind with the matching argument and target types, since the casts throw otherwise.
 */
package app.sources

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.emby.AppUtils
import app.home.HomePanoramaLibraryRow
import app.media3.MediaVideoListIntents
import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment

class PanoramaLambda(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val scope = arg as GraphicsLayerScope
                val animatable = target as Animatable<Float, AnimationVector1D>

                scope.alpha = animatable.value
                // At value 0 the layer sits 8 density units below its place, for example 16 px at
                // density 2; at value 1 it has no offset.
                scope.translationY =
                    scope.density * 8 * (1f - animatable.value)
            }

            else -> {
                val row = arg as HomePanoramaLibraryRow
                val fragment = target as TVHomePanoramaFragment

                val context: Context = fragment.requireContext()
                val folder = row.source.folder
                // A row whose source has both a type and a folder opens the media3 list for that
                // folder; otherwise the list is built from the section URL and the row title.
                val intent: Intent =
                    if (
                        row.source.type != null &&
                        folder != null
                    ) {
                        MediaVideoListIntents.createIntent(
                            context = context,
                            source = row.section,
                            folder = folder
                        )
                    } else {
                        AppUtils.createVideoListIntent(
                            context = context,
                            sectionUrl = row.section.url,
                            titleName = row.title
                        )
                    }

                fragment.startActivity(intent)
            }
        }
    }
}
