/*
 * Composable item for one cloud entry. It works out the entry's name, icon and current flag from
 * the entry and the shared ChannelUiState, builds two remembered callbacks, and passes all of them
 * to cloudItemDialog.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import app.zaldadex.ActionCallback
import app.zaldadex.ChannelInfo
import app.zaldadex.ChannelUiState
import kotlinx.coroutines.CoroutineScope

class CloudItemComposable(
    private val cloudItem: ChannelInfo,
    private val selected: Boolean,
    private val scope: CoroutineScope,
    private val viewModel: ActionCallback,
    private val context: Context,
    private val selectionState: State<ChannelUiState>,
    private val loading: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(LazyItem: LazyItemScope) {
        val name = cloudItem.name()
        val brand = selectionState.value.indexById[cloudItem.id()]
        // indexById wins; the entry's own iconRes is used only when the map has no value for this
        // id.
        val iconRes = brand ?: cloudItem.iconRes()
        val isCurrent = selectionState.value.isSelected(cloudItem.id())
        // Remembered with no keys, so this callback keeps the first loading state object even if a
        // different one is passed later.
        val onDismiss = remember { StateSetterOrDurationLambda(0, loading) }
        val onAction = remember(scope, viewModel, context) { ShimmerUpdateListener(scope, viewModel, context) }
        cloudItemDialog(
            cloudItem,
            name,
            selected,
            iconRes,
            isCurrent,
            onDismiss,
            onAction,
        )
    }
}
