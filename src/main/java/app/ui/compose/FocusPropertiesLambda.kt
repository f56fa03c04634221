/*
 * Configures where focus goes when it enters the node, using a requester obtained from
 * FocusRequesterIfNotEmpty.
 */
package app.ui.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import app.media.PlaybackRecord

class FocusPropertiesLambda(
    private val record: PlaybackRecord,
    private val items: List<*>,
    private val focusRequester: FocusRequester
) : (FocusProperties) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(focusProperties: FocusProperties) {
        // A new FocusRequesterIfNotEmpty is built from the record, items and requester on every
        // entry. Its result is cast to FocusRequester, so any other result type throws.
        focusProperties.enter = { FocusRequesterIfNotEmpty(record, items, focusRequester).invoke(it) as FocusRequester }
    }
}
