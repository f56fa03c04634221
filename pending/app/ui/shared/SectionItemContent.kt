/*
 * Turns a daily-notifications option card into a LazyItemScope composable lambda, so a lazy list
 * can take it as item content. A DeferredAction built from the given state serves as the card's
 * focus requester, and clicks go straight to the supplied callback.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.widget.OptionCard
import com.melrelio.app.R
import com.melrelio.app.ui.player.DeferredAction

/**
 * The title passed in becomes the card description; the card title is always the fixed
 * daily-notifications string.
 */
class SectionItemContent(
    private val title: String,
    private val onClick: () -> Unit,
    private val state: MutableState<*>
) : @Composable LazyItemScope.() -> Unit {
    /**
     * The LazyItemScope receiver is passed in but never used.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        OptionCard(
            title = FeedbackUtils.getLocalizedString(R.string.fragment_trakt_daily_notifications_title),
            desc = title,
            icon = R.drawable.ic_notifications,
            focusRequester = remember {
                // remember has no keys, so this DeferredAction is built on the first composition
                // and reused on later recompositions at this slot, even if a new instance brings a
                // different state.
                DeferredAction(
                    1,
                    state
                )
            },
            onClick = onClick
        )
    }
}
