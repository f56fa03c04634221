/*
 * Shows the saved search history under a header row, or nothing when the list is empty. Two
 * remembered flags drive the layout: selectMode, flipped by the header toggle, reveals a
 * remove-all action and the record count, and shouldAnimate, switched on by an effect, also shows
 * the count. Remove-all opens a platform confirmation dialog whose positive button calls onClear
 * and resets both flags; single entries are handed to HistoryBoxContent with onSelect and
 * onRemove.
 */
package app.search

import android.app.AlertDialog
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Saved history list with a header that toggles select mode.
 */
@Composable
fun showHistoryList(
    history: List<String>,
    onSelect: (String) -> Unit,
    onRemove: (String) -> Unit,
    onClear: () -> Unit,
) {
    // Nothing is drawn without history.
    if (history.isEmpty()) return
    val colors = MediaComponents.historyColors()
    val context = LocalContext.current
    var shouldAnimate by remember { mutableStateOf(false) }
    // Select mode for bulk management (remove all).
    var selectMode by remember { mutableStateOf(false) }
    // Always false here because empty history returned above, so the effect keyed on it runs once
    // and turns shouldAnimate on.
    val isEmpty = history.isEmpty()
    LaunchedEffect(isEmpty) {
        shouldAnimate = !isEmpty
    }
    // Keyed on Unit, this runs its dispose block only when the list leaves the composition,
    // clearing both flags.
    DisposableEffect(Unit) {
        onDispose {
            shouldAnimate = false
            selectMode = false
        }
    }

    // animateContentSize smooths height changes when the record count appears or disappears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Header with title, optional remove-all action and the select-mode toggle.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take the leftover width, pushing the actions to the end of
            // the row.
            MediaComponents.styledText(
                stringResource(R.string.text_history_header),
                FontSizes.titleSize,
                colors.titleColor,
                Modifier.weight(1f),
                FontWeight.SemiBold,
            )
            // "Remove all" is only offered in select mode.
            if (selectMode) {
                // Strings are resolved here during composition because stringResource cannot be
                // called from the click lambda.
                val removeAllTitle = stringResource(R.string.title_remove_all)
                val removeAllLabel = stringResource(R.string.msg_confirm_remove_all)
                val cancelLabel = stringResource(R.string.action_cancel)
                // Remembered against everything it captures, so the click handler is rebuilt only
                // when the context, labels or onClear change.
                val showDialog: () -> Unit = remember(context, removeAllTitle, removeAllLabel, onClear, cancelLabel) {
                    {
                        // A null listener on the negative button just lets the dialog dismiss; the
                        // positive button uses the same label as the action text.
                        AlertDialog.Builder(context)
                            .setTitle(removeAllTitle)
                            .setPositiveButton(removeAllLabel) { _, _ ->
                                onClear()
                                // Writing the delegated state from the dialog callback triggers
                                // recomposition, leaving select mode after clearing.
                                selectMode = false
                                shouldAnimate = false
                            }
                            .setNegativeButton(cancelLabel, null)
                            .show()
                    }
                }
                MediaComponents.styledText(
                    removeAllLabel,
                    FontSizes.subtitleSize,
                    colors.actionColor,
                    Modifier
                        .clickable(onClick = showDialog)
                        .padding(horizontal = 8.dp),
                    FontWeight.Medium,
                )
            }
            // Select-mode toggle.
            val toggleLabel = stringResource(if (selectMode) R.string.msg_deselect_all else R.string.msg_select_all)
            val toggleColor = if (selectMode) colors.activeColor else colors.secondaryColor
            // No keys are needed because the lambda writes through the same remembered state
            // holder on every composition.
            val toggle = remember { { selectMode = !selectMode } }
            MediaComponents.styledText(
                toggleLabel,
                FontSizes.subtitleSize,
                toggleColor,
                Modifier
                    .clickable(onClick = toggle)
                    .padding(start = 8.dp),
                FontWeight.Medium,
            )
        }

        BoxWithConstraints(Modifier.fillMaxWidth()) {
            HistoryBoxContent(
                history = history,
                selectMode = selectMode,
                shouldAnimate = shouldAnimate,
                colors = colors, onRemove = onRemove, onSelect = onSelect,
            )
        }

        // Record count, shown while animating in or in select mode.
        if (shouldAnimate || selectMode) {
            // The count is formatted into the resource, e.g. five entries pass 5.
            MediaComponents.styledText(
                stringResource(R.string.label_history_record_count, history.size),
                FontSizes.captionSize,
                colors.secondaryColor,
                Modifier.padding(horizontal = 4.dp),
            )
        }
    }
}
