/*
 * Draws a TV screen for picking media sources, plus view-tree helpers that share no state with the
 * composables. SourceManageScreen is stateless: it reads a TVPlexSelectionState and reports every
 * user action through its callbacks. It shows a spinner, an empty or error message, or a
 * LazyColumn of MediaSourceCard rows, depending on phase and resources. Three FocusRequesters
 * steer focus whenever the phase or the list's emptiness changes. View.traverse builds a
 * ViewHierarchyNode tree depth-first from a view.
 */
package app.mediasource.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.plex.PlexResource
import app.res.FeedbackUtils
import app.text.savers.SaverOrProgressBarLambda
import app.ui.widget.ActionButton
import io.sentry.SentryOptions
import io.sentry.android.replay.ScreenshotRecorder
import io.sentry.android.replay.viewhierarchy.ComposeViewHierarchyNode
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode
import java.util.Locale

/**
 * Clickable card for one resource; selection and enablement come from the caller, while focus is
 * tracked locally to pick the content color.
 */
@Composable
fun MediaSourceCard(
    resource: PlexResource,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Updated by onFocusChanged below and read to choose contentColor for ServerRowContent.
    var focused by remember {
        mutableStateOf(false)
    }

    // Fallback chain that skips blank values, e.g. name "  " with device "Shield" gives "Shield";
    // blank name and device give "Plex".
    val title = resource.name?.takeIf { it.isNotBlank() }
        ?: resource.device?.takeIf { it.isNotBlank() }
        ?: "Plex"
    // Trims device and product, drops empties and removes case-insensitive duplicates, keeping the
    // first. Device "Plex Media Server" with product "plex media server" yields just "Plex Media
    // Server"; both null yields "".
    val subtitle = listOfNotNull(resource.device, resource.product)
        .map(String::trim)
        .filter(String::isNotEmpty)
        .distinctBy { it.lowercase(Locale.ROOT) }
        .joinToString(" · ")

    val contentColor = if (focused) colorResource(id = 2131099836) else colorResource(id = 2131099861)
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused }
            .semantics(mergeDescendants = false) {
                // The spoken text says "selected" only for selected cards, and the semantic
                // selected flag mirrors it.
                contentDescription = if (selected) "Media source $title selected" else title
                this.selected = selected
            },
        enabled = enabled,
        shape = ClickableSurfaceShape(
            shape = RoundedCornerShape(9.dp),
            focusedShape = RoundedCornerShape(9.dp),
            pressedShape = RoundedCornerShape(9.dp),
            disabledShape = RoundedCornerShape(9.dp),
            focusedDisabledShape = RoundedCornerShape(9.dp),
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) {
                colorResource(id = 2131099848).copy(alpha = 0.13f)
            } else {
                colorResource(id = 2131099861).copy(alpha = 0.045f)
            },
            focusedContainerColor = colorResource(id = 2131099861),
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                BorderStroke(
                    1.dp,
                    colorResource(id = 2131099861),
                ),
            ),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
    ) {
        ServerRowContent(
            selected = selected,
            contentColor = contentColor,
            title = title,
            subtitle = subtitle,
        )
    }
}

/**
 * The caller owns all state changes; the screen only renders state and forwards toggle, confirm,
 * cancel and retry.
 */
@Composable
fun SourceManageScreen(
    state: TVPlexSelectionState,
    onToggle: (PlexResource) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    val listFocusRequester = remember {
        FocusRequester()
    }

    val errorFocusRequester = remember {
        FocusRequester()
    }

    val saveFocusRequester = remember {
        FocusRequester()
    }

    // While saving, cards, Cancel and Save are disabled and back presses are ignored.
    val saving = state.phase == LoginState.SAVING

    // Back is consumed even while saving, so the system back action never runs in that phase.
    BackHandler {
        if (!saving) {
            onCancel()
        }
    }

    // Reruns only when the phase changes or the list flips between empty and non-empty, so
    // toggling a selection does not move focus. Saving is checked first, so a stale SAVE error
    // during a new save still targets Save.
    LaunchedEffect(
        key1 = state.phase,
        key2 = state.resources.isEmpty(),
    ) {
        // 按当前状态把焦点移到合适的控件
        val focusRequester: FocusRequester = when {
            saving -> saveFocusRequester
            state.error == LoadStatus.LOAD -> errorFocusRequester
            // A save error puts focus back on Save.
            // Otherwise the checks fall through to the empty or list cases.
            state.error == LoadStatus.SAVE -> saveFocusRequester
            // With no resources and no error, focus goes to Cancel, which carries
            // errorFocusRequester.
            state.resources.isEmpty() -> errorFocusRequester
            else -> listFocusRequester
        }
        // Waiting one frame lets the target composable attach first. requestFocus can still throw
        // when the target is not composed; for example, LOADING with old resources picks
        // listFocusRequester while only the spinner is shown, and that exception is ignored.
        withFrameNanos {
            try {
                focusRequester.requestFocus()
            } catch (_: IllegalStateException) {
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = 2131099835))
            .padding(
                horizontal = 60.dp,
                vertical = 35.dp,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = FeedbackUtils.getLocalizedString(2131887050),
            color = colorResource(id = 2131099861),
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold,
        )
        Box(
            modifier = Modifier
                .weight(weight = 1f)
                .width(540.dp)
                .background(
                    color = colorResource(id = 2131099861).copy(alpha = 0.035f),
                    shape = RoundedCornerShape(12.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // LOADING wins even if resources exist, so the list is hidden during reloads; the
            // empty message comes before the list.
            when {
                state.phase == LoginState.LOADING -> {
                    AndroidView(
                        factory = SaverOrProgressBarLambda(2),
                        modifier = Modifier.size(24.dp),
                    )
                }

                state.resources.isEmpty() -> {
                    Text(
                        text = when (state.error) {
                            // Only EMPTY gets its own message; null, LOAD and SAVE all show the
                            // formatted message.
                            LoadStatus.EMPTY -> FeedbackUtils.getLocalizedString(2131887392)
                            else -> FeedbackUtils.getLocalizedString(2131887044,
                                FeedbackUtils.getLocalizedString(2131887258))
                        },
                        modifier = Modifier.padding(24.dp),
                        color = colorResource(id = 2131099862),
                        fontSize = 14.sp,
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        itemsIndexed(state.resources) { index, resource ->
                            val isSelected = resource.name in state.selected
                            MediaSourceCard(
                                resource = resource,
                                selected = isSelected,
                                enabled = !saving,
                                // 列表获得焦点时落在第一项上
                                modifier = if (index == 0) {
                                    Modifier.focusRequester(focusRequester = listFocusRequester)
                                } else {
                                    Modifier
                                },
                            ) { onToggle(resource) }
                        }
                    }
                }
            }
        }
        // A save error appears below the list while the list stays visible for another attempt.
        if (state.error == LoadStatus.SAVE) {
            Text(
                text = FeedbackUtils.getLocalizedString(2131887046,
                    FeedbackUtils.getLocalizedString(2131887258)),
                color = colorResource(id = 2131099849),
                fontSize = 12.sp,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Cancel holds errorFocusRequester, so load errors and empty lists put focus here.
            ActionButton(
                label = FeedbackUtils.getLocalizedString(2131886173),
                enabled = !saving,
                modifier = Modifier.focusRequester(focusRequester = errorFocusRequester),
                onClick = onCancel,
            )
            // For LOAD or EMPTY, Retry replaces Save. Because Save is then not composed, a focus
            // request for saveFocusRequester would fail.
            if (state.error == LoadStatus.LOAD || state.error == LoadStatus.EMPTY) {
                ActionButton(
                    label = FeedbackUtils.getLocalizedString(2131887070),
                    onClick = onRetry,
                )
            } else {
                // Save needs at least one selection and no save in progress; its label switches
                // while saving.
                ActionButton(
                    label = if (saving) FeedbackUtils.getLocalizedString(2131887427) else FeedbackUtils.getLocalizedString(2131886694),
                    primary = true,
                    enabled = !saving && state.selected.isNotEmpty(),
                    modifier = Modifier.focusRequester(focusRequester = saveFocusRequester),
                    onClick = onConfirm,
                )
            }
        }
    }
}

/**
 * Adds the listener only while the observer is alive. The catch covers the observer dying between
 * that check and the call.
 */
@Suppress("ObscuredCalls", "SwallowedException")
fun addOnDrawListenerSafe(view: View?, listener: ScreenshotRecorder) {
    if (view?.viewTreeObserver?.isAlive == true) {
        try {
            view.viewTreeObserver.addOnDrawListener(listener)
        } catch (e: IllegalStateException) {
            // 保护临界竞赛：观看者在观看前一刻死亡
        }
    }
}

@Suppress("ObscuredCalls", "SwallowedException")
fun removeOnPreDrawListenerSafe(view: View?, listener: ViewTreeObserver.OnPreDrawListener) {
    // The isAlive check plus catch keeps removal from throwing on a dead observer; a null view
    // does nothing.
    if (view?.viewTreeObserver?.isAlive == true) {
        try {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        } catch (e: IllegalStateException) {
            // 保护临界竞赛：观看者在观看前一刻死亡
        }
    }
}

/**
 * Builds child nodes only for a ViewGroup with children for which
 * ComposeViewHierarchyNode.fromView returns false; otherwise parentNode.children is left as it
 * was.
 */
fun View.traverse(parentNode: ViewHierarchyNode, options: SentryOptions) {
    val root = this
    if (root is ViewGroup && !ComposeViewHierarchyNode.fromView(root, parentNode, options) && root.childCount != 0) {
        val children = ArrayList<ViewHierarchyNode>(root.childCount)
        for (index in 0 until root.childCount) {
            // Null children are skipped, so the list can hold fewer nodes than childCount.
            val child = root.getChildAt(index) ?: continue
            root.indexOfChild(child)
            val node = ViewHierarchyNode.fromView(child, parentNode, options)
            children.add(node)
            // Recursion is depth-first: each child's subtree is built before its next sibling is
            // visited.
            child.traverse(node, options)
        }
        // Assigned after the loop, replacing any earlier children list with nodes in child order.
        parentNode.children = children
    }
}
