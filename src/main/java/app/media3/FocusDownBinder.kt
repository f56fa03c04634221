/*
 * Sets the down focus target to the given requester; with null, the default down target stays.
 */
package app.media3

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusDownBinder(private val focusRequester: FocusRequester?) :
    (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        focusRequester?.let { properties.down = it }
    }

}
