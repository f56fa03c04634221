/*
 * Fills a LazyListScope with the Trakt section, a title and then TraktAccountItem. All account
 * data, device state, focus requester and callbacks are passed through unchanged, so this class
 * decides only the order and keys of the items.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import com.melrelio.app.service.trakt.TraktDeviceState

internal class TraktSectionContentLambda(
    private val state: Account,
    private val traktState: TraktDeviceState,
    private val focusRequester: FocusRequester,
    private val onToggle: (Boolean) -> Unit,
    private val onConnect: () -> Unit,
    private val onDisconnect: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The fixed keys let the list keep each item's state and focus when items are added before
        // them, and each key must stay unique within the list.
        scope.item(key = "trakt-title") {
            TraktSectionTitle()
        }
        scope.item(key = "trakt-section") {
            TraktAccountItem(
                account = state,
                traktState = traktState,
                focusRequester = focusRequester,
                onToggle = onToggle,
                onConnect = onConnect,
                onDisconnect = onDisconnect,
            )
        }
    }
}
