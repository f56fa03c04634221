/*
 * Packs several unrelated one-argument callbacks into one function class: the constructor's kind
 * picks the branch and receiver supplies the captured object. Each branch casts receiver and the
 * argument to the types it expects, so a wrong pairing fails with a ClassCastException only when
 * the callback is invoked.
 */
package app.ui.home

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.work.impl.model.WorkSpecDao_Impl
import app.mediasource.ui.MediaSourceIntents
import app.media.model.DiscoveredMediaServer
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.danmu.DanmuProviderException
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.DanmuLoadState
import java.util.HashMap

class HomeCallbackLambda(
    val kind: Int,
    val receiver: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 and 2, and any kind outside 0 to 5, forward to static helpers and return their
        // result. Kinds 1, 4 and 5 run side effects and return Unit, and kind 3 returns a new
        // state.
        return when (kind) {
            0 -> Recomposer.c(receiver as Recomposer, p1 as Throwable)
            // Stores the Boolean under the home_scope_panorama key. apply() writes asynchronously,
            // so the value may not be on disk yet when invoke returns.
            1 -> {
                (receiver as MediaSourceService).preferences.edit().putBoolean("home_scope_panorama", p1 as Boolean).apply()
                Unit
            }
            2 -> WorkSpecDao_Impl.a(receiver as WorkSpecDao_Impl, p1 as HashMap<*, *>)
            // Builds a FAILED copy of the given danmu state with the flag cleared, the lists
            // emptied and the exception's message carried over. The state passed in is left as it
            // was.
            3 -> (p1 as DanmuUiState).copy(
                false,
                DanmuLoadState.FAILED,
                emptyList(),
                null,
                emptyList(),
                null,
                (receiver as DanmuProviderException).message,
            )
            4 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = receiver as String
                Unit
            }
            5 -> {
                val server = p1 as DiscoveredMediaServer
                val fragment = receiver as HomeFragment
                // Opens the media source screen for the discovered server's type and prefills the
                // server's host through the prefillHost extra.
                val intent = MediaSourceIntents.createIntent(fragment.requireContext(), server.type)
                    .putExtra("prefillHost", server.host)
                fragment.startActivity(intent)
                Unit
            }
            else -> LegacyTextFieldState.c(receiver as LegacyTextFieldState, p1 as ImeAction)
        }
    }
}
