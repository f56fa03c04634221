/*
 * Shows a settings card with an icon, a checked indicator built from the given state, and the
 * caller's click action.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.widget.OptionCard
import com.melrelio.app.R

@Composable
fun LazyItemScope.SettingsIconButtonItem(
    onClick: () -> Unit,
    state: MutableState<*>,
) {
    // The checked object is remembered without keys, so it keeps the first state passed and
    // ignores any later one.
    OptionCard(
        title = FeedbackUtils.getLocalizedString(R.string.settings_item_bluetooth_audio),
        isChecked = remember { LazyLayoutAnimatorAction(0, state) },
        icon = R.drawable.bg_poster_fallback,
        onClick = onClick
    )
}
