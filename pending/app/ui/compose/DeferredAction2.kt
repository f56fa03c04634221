/*
 * Bundles three deferred actions behind one no-argument function, chosen by kind: block on a Glide
 * bitmap request, report the activity as fully drawn, or refresh the player's loading state.
 */
package app.ui.compose

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.RequestFutureTarget
import com.melrelio.app.ui.player.PlayerActivity

internal class DeferredAction2(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> (target as RequestFutureTarget<Bitmap>).get()
            1 -> (target as FragmentActivity).reportFullyDrawn()
            else -> { val target = target as PlayerActivity
                val it = target.viewModel.uiState.value
                // Runs only when a UI state exists and controlsVisible is exactly false.
                if (it != null && it.controlsVisible == false) {
                    target.viewModel.updateLoadingState()
                }
                Unit }
        }
}
