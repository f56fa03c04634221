/*
 * Draws a header whose form depends on kind. Kind 0 shows the favorites error panel with a clear
 * action. Any other kind shows a summary of failed sections inside a focusable container.
 */
package app.ui.favorites

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.res.FeedbackUtils
import app.res.focusableContainer
import app.media.FailedSectionsContent
import app.media3.ShelfSummaryContent
import app.ui.widget.InfoPanel
import com.melrelio.app.R
import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

/**
 * Kind 0 needs content to be a TVFavoritesFragment and state a MutableState<String?>. Other kinds
 * need a FailedSectionsContent and a click callback taking the failed section. Any other types
 * throw ClassCastException.
 */
internal class HeaderContentLambda(
    private val kind: Int,
    private val content: Any,
    private val state: Any,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val headline = FeedbackUtils.getLocalizedString(R.string.detail_favorites)
                // A null message shows as an empty body, so the panel still appears. Reading value
                // inside the composable makes it recompose when the message changes.
                val body = (state as MutableState<String?>).value ?: ""
                val actionTitle = FeedbackUtils.getLocalizedString(R.string.resume_playback_clear_continue_action)
                val favoritesFragment = content as TVFavoritesFragment
                // The click lambda is remembered per fragment, so InfoPanel gets the same instance
                // across recompositions. The lambda asks the favorites view model to clear its
                // error.
                val onActionClick = remember(favoritesFragment) { { favoritesFragment.favoritesViewModel.clearError() } }
                InfoPanel(headline, body, actionTitle, onActionClick)
            }
            else -> {
                val summary = ShelfSummaryContent(content as FailedSectionsContent, state as (Any?) -> Unit)
                focusableContainer { with(summary) { invoke() } }
            }
        }
    }
}
