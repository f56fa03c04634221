/*
 * Lazy list item that renders the featured category as a ListCard. It reads the title string for
 * Category.FEATURED and enables the card unless "featured" is in the preferences' hidden set. It
 * attaches the shared focus requester and passes two remembered callbacks: one that writes
 * featuredState and one built from the view model.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.ui.compose.UiCallback

class FeaturedSectionItem(
    val filters: HomePanoramaPreferences,
    val focusRequester: FocusRequester,
    val actions: HomePanoramaViewModel,
    val featuredState: MutableState<Any?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        flags: Int,
    ) {
        // The 0x11 mask tests bits 0 and 4 of flags; for example flags 16 masks to 16, giving
        // false, so Compose may skip the body.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            val featuredTitle = stringResource(toLabelRes(Category.FEATURED), composer)
            // True whenever "featured" is absent from filters.hidden, so an empty hidden set
            // enables the card.
            val embyNetworkEnabled = filters.hidden.contains("featured").not()
            val modifier = Modifier.focusRequester(focusRequester = focusRequester)
            var onFeaturedChange = composer.rememberedValue()
            // Has no keys, so the first UiCallback is kept for the life of this slot even if a
            // different featuredState arrives later.
            if (onFeaturedChange == Composer.Empty) {
                onFeaturedChange = UiCallback(1, featuredState)
                composer.updateRememberedValue(onFeaturedChange)
            }
            val actionsChanged = composer.changedInstance(actions)
            var onClick = composer.rememberedValue()
            // Rebuilt whenever a new actions instance arrives, so clicks reach the current view
            // model.
            if (actionsChanged || onClick == Composer.Empty) {
                onClick = HomeViewModelAction(0, actions)
                composer.updateRememberedValue(onClick)
            }
            ListCard(
                featuredTitle,
                null,
                embyNetworkEnabled,
                modifier,
                onFeaturedChange as Function1<Any?, Unit>,
                null,
                onClick as Function0<Unit>,
                composer,
                24624,
                32,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
