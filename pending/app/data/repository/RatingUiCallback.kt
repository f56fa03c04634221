/*
 * Packs four unrelated callbacks into one Function1 and picks one by kind: 0 builds a
 * WorkRatingController, 1 turns a DanmuUiState into its failed state, 2 copies an Animatable's
 * value into a ScrollProgressState, and any other kind runs a toolbar provider for the life of a
 * DisposableEffect. target holds the object each kind captured, and value is the call argument.
 * Kind and target must match, or the casts throw.
 */
package app.data.repository

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.runtime.DisposableEffectScope
import app.analytics.getLocalizedString
import app.home2.ScrollProgressState
import com.melrelio.app.R
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.DanmuLoadState

private class RatingUiCallback(
    private val kind: Int,
    private val target: Any?,
) : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                // value is ignored here, and the controller gets the application context rather
                // than the given context.
                WorkRatingController((target as Context).applicationContext)
            }
            1 -> {
                val state = value as DanmuUiState
                val exception = target as Exception
                // The copy clears both lists and the null fields and sets FAILED; the error text
                // is the exception message, or the localized load-failed text when the message is
                // null.
                state.copy(
                    false,
                    DanmuLoadState.FAILED,
                    emptyList(),
                    null,
                    emptyList(),
                    null,
                    exception.message
                        ?: getLocalizedString(R.string.danmu_load_failed)
                )
            }
            2 -> {
                val scrollValue = value as Animatable<*, *>
                (target as ScrollProgressState).setOffset((scrollValue.value as Number).toFloat())
                // Unit is returned because the caller needs no result from the offset update.
                Unit
            }
            else -> {
                val effectScope = value as DisposableEffectScope
                val toolbarProvider = target as AndroidTextContextMenuToolbarProvider
                toolbarProvider.start()
                // The DisposableEffectResult is returned, so stop runs when the effect leaves
                // composition, pairing with the start above.
                effectScope.onDispose { toolbarProvider.stop() }
            }
        }
    }
}
