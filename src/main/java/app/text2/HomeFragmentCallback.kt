/*
 * Routes a one-argument callback to one of four actions by kind, casting the held target and the
 * incoming value to the types that branch expects, so a mismatched pair throws ClassCastException.
 * Kind 0 builds a fresh semantics configuration from the node and invokes its ShowTextSubstitution
 * action. Kind 1 stores a float into the state. Kind 2 opens catalog details from the panorama,
 * and other kinds handle a server card tap.
 */
package app.text2

import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.runtime.MutableFloatState
import com.melrelio.app.R
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import catalog.CatalogTarget
import app.ui.compose.MediaDetailIntents
import app.home2.HomePanoramaWorkId
import app.ui.compose.MediaServerCardState
import app.home.flow.loadSources
import androidx.lifecycle.viewModelScope
import android.widget.Toast
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

class HomeFragmentCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The action is looked up with get, which throws if the node did not set
            // ShowTextSubstitution, and the !! throws if its action is null; the Boolean that
            // action returns becomes the callback result.
            0 -> SemanticsConfiguration().also { c -> with(target as SemanticsModifierNode) { c.applySemantics() } }[SemanticsActions.ShowTextSubstitution].action!!(value as Boolean)
            1 -> (target as MutableFloatState).run { floatValue = value as Float }
            2 -> {
                val workId = value as HomePanoramaWorkId
                val f = target as HomePanoramaFragment
                val ctx = f.requireContext()
                // Only the work's type and tmdbId are carried into the catalog target, and the
                // fragment's own context builds the detail intent.
                val action = CatalogTarget(workId.type, workId.tmdbId)
                f.startActivity(MediaDetailIntents.newCatalogIntent(ctx, action))
            }
            else -> {
                val state = value as MediaServerCardState
                val folder = state.folder
                val fragment = target as HomeFragment

                // A card with a folder selects it and closes the source pane over the content. A
                // card without one is reported as offline and its sources are reloaded.
                if (folder != null) {
                    fragment.viewModel.selectFolder(folder)
                    fragment.binding?.homeSwipeLayout?.close()
                } else {
                    val viewModel = fragment.viewModel
                    // The reload is launched in the view model's scope rather than the fragment's,
                    // so it is not tied to this callback and runs until that scope ends.
                    viewModel.viewModelScope.launch { viewModel.loadSources() }
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.media_home_server_status_offline, state.name),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Unit
            }
        }
    }
}
