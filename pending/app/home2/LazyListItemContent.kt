/*
 * Renders one lazy-list row of the home panorama by building a modifier chain from offset and the
 * item's VisibilityRule, then placing SectionContent in a Box with it. The class carries the
 * values and MutableState holders the row needs. SectionContent reads the current UI state and
 * selected item, reads the scroll offset through a lambda, and writes pressed, focused and hovered
 * flags back into the shared states.
 */
package app.home2

import app.home.HomeArtworkTone
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

class LazyListItemContent(
    val offset: Float,
    val itemState: VisibilityRule,
    val sizes: SelectedKeys,
    val layoutConfig: PanoramaLayout,
    val palette: AppColors,
    val clickable: Boolean,
    val onClick: () -> Unit,
    val shape: HomeViewModel2,
    val actions: HomeCallbacks,
    val currentState: MutableState<HomePanoramaUiState>,
    val progress: ScrollProgressState,
    val selectedItem: MutableState<HomeArtworkTone?>,
    val pressed: MutableState<Boolean>,
    val focused: MutableState<Boolean>,
    val hovered: MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.invoke() {
        // A negative offset makes the item swallow clicks without an indication
        var rowModifier =
            if (offset < 0f) {
                // remember keeps one MutableInteractionSource across recompositions of this row.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {},
                )
            } else {
                Modifier
            }
        // Prepends the offset-based layout so that it wraps whatever clickable was chosen above.
        rowModifier = Modifier.layout(ListenerFactoryB(offset)).then(rowModifier)
        // FeaturedCategory skips the alpha animation; every other rule animates alpha registered
        // under its own key against sizes.
        val modifier =
            if (itemState == FeaturedCategory) {
                rowModifier
            } else {
                rowModifier.animateRegisteredAlpha(
                    categoryId = itemState.key,
                    sizes = sizes,
                )
            }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The scroll offset goes in as a lambda so it is read when SectionContent uses it, not
            // at this composition; the three boolean callbacks write into the pressed, focused and
            // hovered states.
            SectionContent(
                itemState,
                currentState.value,
                layoutConfig,
                palette,
                clickable,
                onClick,
                { progress.offset },
                selectedItem.value,
                { pressed.value = it },
                shape,
                actions,
                { focused.value = it },
                { hovered.value = it },
            )
        }
    }
}
