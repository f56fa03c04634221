/*
 * A composable lazy-list item that draws one panorama section. Its box gets a layout modifier
 * built from offset through DownloadStatus, and a tap-absorbing modifier when offset is negative.
 * Inside the box it reads the ui state and artwork tone from mutable states and wraps other states
 * in remembered callback objects. All of these pass into PanoramaComposables.drawSection.
 */
package app.panorama

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import com.melrelio.app.ui.player.ActionDispatcher
import com.melrelio.app.ui.player.MediaSelectionListener
import app.mediasource.ui.ClearFocusLambda

class PlayerItemContent(
    val offset: Float,
    val state: HomeModule,
    val theme: PanoramaLayout,
    val callbacks: ColorScheme,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val spec: PanoramaViewModel,
    val listener: HomePanoramaCallbacks,
    val uiState: MutableState<Any?>,
    val items: ScrollProgress,
    val dominantColor: MutableState<Any?>,
    val onSelect: MutableState<Any?>,
    val onDismiss: MutableState<Any?>,
    val onLongPress: MutableState<Any?>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A negative offset gives the item a click handler without indication.
        val clickable: Modifier =
            if (offset < 0f) {
                // The empty handler with null indication takes taps on the item without feedback.
                // The interaction source is remembered only inside this branch, so it is dropped
                // and recreated whenever the sign of offset changes.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {}
            } else {
                // A zero or positive offset adds no input handling.
                Modifier
            }
        Box(
            Modifier
                .layout(DownloadStatus(offset))
                .then(clickable),
        ) {
            // These casts require uiState to hold a HomePanoramaUiState and dominantColor a
            // HomeArtworkTone. A null or any other value throws here during composition.
            val currentUiState = uiState.value as HomePanoramaUiState
            // These remember calls take no keys. Each wrapper therefore keeps the state object it
            // first received, even if a later PlayerItemContent passes a different one.
            val snapshotFlow = remember { DeferredProvider(0, items) }
            val knownTone = (dominantColor.value as HomeArtworkTone)
            val selectHandler = remember { ClearFocusLambda(1, onSelect) }
            val onArtistClick = remember { MediaSelectionListener(1, onDismiss) }
            val onAlbumClick = remember { ActionDispatcher(2, onLongPress) }
            PanoramaComposables.drawSection(
                state,
                currentUiState,
                theme,
                callbacks,
                enabled,
                onClick,
                snapshotFlow,
                knownTone,
                selectHandler,
                spec,
                listener,
                onArtistClick,
                onAlbumClick,
            )
        }
    }
}
