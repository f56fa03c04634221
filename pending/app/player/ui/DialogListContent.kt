/*
 * Draws a full-screen half-transparent scrim with a 300dp rounded, bordered panel on its left edge
 * that holds a LazyColumn, for use inside a dialog window. The constructor's callbacks and values
 * are passed into LazyColumnContent, which fills the list. RightKeyHandler wraps onBack and sees
 * key events before the children do. On each recomposition, DanmuSettingsAction gets the dialog's
 * window. When the content first enters composition, ReposterFocusCoroutine is launched once with
 * the shared focusRequester.
 */
package app.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import com.melrelio.app.data.model.MediaFolder
import app.ui.shared.DanmuSettingsAction
import com.melrelio.app.R

class DialogListContent(
    private val onBack: () -> Unit,
    private val listState: LazyListState,
    private val items: List<MediaFolder.Resource>,
    private val onFirstItemFocus: () -> Unit,
    private val onLastItemFocus: () -> Unit,
    private val enabled: Boolean,
    private val selectedIndex: Int,
    private val onSelect: () -> Unit,
    private val pageConfig: MediaFolder,
    private val onKeyEvent: (KeyEvent) -> Boolean,
    private val focusRequester: FocusRequester
) {
    @Composable
    fun Content() {
        val view = LocalView.current
        // The safe cast gives null when this view's parent is not a DialogWindowProvider, for
        // example when composed outside a dialog, so window may be null downstream.
        val dialogWindowProvider = view.getParent() as? DialogWindowProvider
        val window = dialogWindowProvider?.window

        // SideEffect runs after every successful recomposition; remember(window) keeps one action
        // instance and rebuilds it only when the window reference changes.
        SideEffect(
            remember(window) { DanmuSettingsAction(1, window) }
        )

        val shape = RoundedCornerShape(24.dp)
        // Keyed on onBack so the preview handler is rebuilt only when a different back callback
        // arrives, not on every recomposition.
        val onRightBack = remember(onBack) { RightKeyHandler(onBack) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.hm_surface).copy(alpha = 0.5f))
                .onPreviewKeyEvent(onRightBack),
            contentAlignment = Alignment.CenterStart
        ) {
            // This is the list's content lambda, not a key handler; it is rebuilt whenever any of
            // the listed inputs changes, so the list picks up new items, selection or callbacks.
            val keyCallback = remember(
                items, onBack, onFirstItemFocus, onLastItemFocus, enabled, selectedIndex, onSelect, pageConfig, onKeyEvent
            ) {
                LazyColumnContent(items, focusRequester, onBack, onFirstItemFocus, onLastItemFocus, enabled, selectedIndex, onSelect, pageConfig, onKeyEvent)
            }

            LazyColumn(
                modifier = Modifier
                    .padding(14.dp)
                    .width(300.dp)
                    .fillMaxHeight()
                    .background(
                        color = colorResource(R.color.hm_background).copy(alpha = 0.96f),
                        shape = shape
                    )
                    .border(
                        width = 0.5.dp,
                        color = colorResource(R.color.hm_text_secondary).copy(alpha = 0.14f),
                        shape = shape
                    ),
                state = listState,
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                content = keyCallback
            )
        }

        // Unit as the key makes the effect start once per entry into composition; the unkeyed
        // remember keeps the same block instance across recompositions.
        LaunchedEffect(Unit, remember { ReposterFocusCoroutine(focusRequester, null) })
    }
}
