package app.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.media3.ErrorState3
import app.media3.GridSection
import app.res.FeedbackUtils
import app.res.errorRow
import app.ui.widget.OptionCard
import com.melrelio.app.R
/**
 * The mode picks the rendering branch, and each secondary constructor fixes it, pairing mode 0
 * with a MutableState<Boolean>.
 */
class LazyItemContent(
    val mode: Int,
    val action: () -> Unit,
    val state: Any,
) {
    constructor(
        action: () -> Unit,
        state: MutableState<Boolean>,
    ) : this(mode = 0, action = action, state = state)

    constructor(
        state: GridSection,
        action: () -> Unit,
    ) : this(mode = 1, action = action, state = state)

    @Composable
    operator fun invoke() {
        when (mode) {
            // The focus callback is remembered once, so a later state object passed in is not
            // picked up. Focusing this card clears the shared hint text.
            0 -> OptionCard(
                title = FeedbackUtils.getLocalizedString(R.string.panorama_douban_hot_rank),
                startIcon = R.drawable.ic_lazy_item,
                onFocus = remember { MediaDetailAction(0, state) as () -> Unit },
                onClick = action,
            )

            else -> (state as ErrorState3).let { section ->
                errorRow(section.message, action)
            }
        }
    }
}
