/*
 * Compose building blocks for the home screen's dialogs, plus a single shared object built by
 * reflection on first use. ModelDialog collects the view model's UI state, turns it into maps and
 * passes them to ScreenContent inside a full-window dialog. The two item dialogs wrap content from
 * PanoramaCardContent or ActionCard. DraggableList keeps its own copy of the rules, reorders it
 * while a long-press drag is in progress and reports the new order through onReorder only when the
 * drag ends. Each of its rows is a SelectableRow whose ToggleSwitch only displays the state,
 * because the row itself handles the tap.
 */
@file:JvmName("ItemDialogs")

package app.home2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.ArrayList
import app.home.ResumeItem

/**
 * Stays null until the first successful call to obtainMeasurementStore, then holds the one shared
 * instance.
 */
private var measurementStore: Any? = null

/**
 * Synchronized, so concurrent callers all receive the same single instance. The store class is
 * package-private in the measurement library, so it is built by reflection on its name.
 */
@Synchronized
fun obtainMeasurementStore(): Any {
    // Only the first call builds the object. If Class.forName or the constructor throws, nothing
    // is stored, so a later call tries again.
    if (measurementStore == null) {
        val created = Class.forName("com.google.android.gms.internal.measurement.zzjl")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        if (measurementStore != null) {
            throw IllegalStateException("init() already called")
        }
        // The field is assigned only after construction succeeds, so a failed build never leaves a
        // half-built value behind.
        measurementStore = created
    }
    // The non-null assertion holds because the branch above either assigned the field or threw.
    return measurementStore!!
}

@Composable
fun RoundedCard(
    colors: AppColors,
    content: @Composable () -> Unit
) {
    // The clip comes before the background so the surface fill gets the 12dp rounded corners. With
    // the order swapped, the background would be painted with square corners.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun ModelDialog(
    viewModel: HomeViewModel2,
    colors: AppColors,
    onDismiss: () -> Unit
) {
    // Reading state.value in this body makes the whole dialog recompose on every new UI state
    // emitted by the flow.
    val state = viewModel.uiStateFlow.collectAsState()
    val enabled = state.value.preferences
    // associate keeps the last entry for a repeated id. If two collections share id 7, only the
    // later one's placement and defaults remain in the map.
    val settings = state.value.collections.associate {
        it.id to HomePanoramaCollectionDescriptor(it.id, it.placement, it.defaultOrder, it.defaultEnabled)
    }
    val chartsById = state.value.collectionsById()
    val context = LocalContext.current

    // Keyed on Unit, so this runs once each time the dialog enters composition. Recompositions
    // caused by state changes do not restart it.
    LaunchedEffect(Unit) {
        InitialHomeLoader(viewModel)
    }

    // usePlatformDefaultWidth = false lets the content choose its own width.
    // decorFitsSystemWindows = false lets the dialog window extend behind the system bars.
    // ScreenContent returns a composable lambda that is invoked immediately.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // The sheet's content: collections, user sections and the reset card.
        ScreenContent(colors, onDismiss, enabled, state, context, chartsById, settings, viewModel)()
    }
}

@Composable
@JvmName("MenuRow")
fun MenuRow(
    text: String,
    icon: Int,
    tint: Color,
    colors: AppColors,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    Column {
        // clickable is placed before padding so the 16dp side insets are part of the touch target.
        // The text's weight(1f) pushes the 18dp icon to the trailing edge.
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp)
                .clickable(onClick = onClick)
                .semantics { contentDescription = text }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicText(
                text = text,
                modifier = Modifier.weight(1f),
                style = AppTypography.bodyStyle.copy(color = tint)
            )
            drawTintedIcon(icon, 18.dp, tint)
        }
        if (showDivider) {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(0.5.dp)
                    .background(colors.divider)
            )
        }
    }
}

@Composable
fun ItemOptionsDialog(
    item: ChartSeries,
    colors: AppColors,
    onDismiss: () -> Unit,
    onOpen: () -> Unit
) {
    val context = LocalContext.current
    // Default dialog properties apply here, so the platform's default width is used. onOpen is
    // handed to the card, and onDismiss only answers outside taps and back presses.
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        PanoramaCardContent(colors, item, context, onOpen)
    }
}

@Composable
fun ItemActionsDialog(
    item: ResumeItem,
    colors: AppColors,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    onOpen: () -> Unit,
    onFinish: () -> Unit,
    onDismissItem: () -> Unit
) {
    val context = LocalContext.current
    val episodeNumber = item.episodeNumber
    // With an episode number, the label is the formatted cast_volume string, using the number
    // after toInt. Without one, it is the plain allow string.
    val label = if (episodeNumber != null) {
        stringResource(R.string.cast_volume, episodeNumber.toInt())
    } else {
        stringResource(R.string.allow)
    }

    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        ActionCard(colors, item, context, label, onPlay, onOpen, onFinish, onDismissItem)()
    }
}

@Composable
fun ToggleSwitch(checked: Boolean, colors: AppColors) {
    // The thumb is 27dp inside a 51 by 31dp track. At x = 2 (off) or x = 22 (on) it leaves a 2dp
    // margin on each side: 22 + 27 + 2 = 51, and 2 + 27 + 2 = 31 vertically. The switch has no
    // click handling of its own.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 22.dp else 2.dp,
        animationSpec = tween(180),
        label = "switch"
    )
    val background = if (checked) colors.accent else colors.outline.copy(alpha = 0.16f)
    val thumbColor = if (checked) colors.onAccent else Color.White

    Box(
        modifier = Modifier.size(51.dp, 31.dp)
            .clip(CircleShape)
            .background(background)
    ) {
        Box(
            modifier = Modifier.offset(x = thumbOffset, y = 2.dp)
                .size(27.dp)
                .shadow(2.dp, CircleShape)
                .background(thumbColor, CircleShape)
        )
    }
}

@Composable
fun DraggableList(
    list: ArrayList<VisibilityRule>,
    label: (VisibilityRule) -> String,
    isChecked: (VisibilityRule) -> Boolean,
    colors: AppColors,
    onToggle: (VisibilityRule, Boolean) -> Unit,
    onReorder: (List<VisibilityRule>) -> Unit
) {
    // Keyed on the list instance, so passing a different list resets the local order. Changes made
    // during a drag stay local until onDragEnd.
    val rules = remember(list) { mutableStateOf(list) }
    val dragging = remember { mutableStateOf<VisibilityRule?>(null) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // Every row writes its measured height here, so the value is the most recent row height
    // reported. It starts at 1, which puts the swap threshold at 0.5px before any row is measured.
    val rowHeight = remember { mutableFloatStateOf(1f) }
    val haptic = LocalHapticFeedback.current

    // key(rule) keeps each row's animations and gesture detector attached to its rule when the
    // order changes.
    rules.value.forEachIndexed { index, rule -> key(rule) {
        val isDragging = dragging.value == rule
        val elevation by animateDpAsState(
            targetValue = if (isDragging) 8.dp else 0.dp,
            animationSpec = tween(160),
            label = "dragElevation"
        )
        val scale by animateFloatAsState(
            targetValue = if (isDragging) 1.02f else 1f,
            animationSpec = tween(160),
            label = "dragScale"
        )

        Box(
            modifier = Modifier.onSizeChanged { rowHeight.floatValue = it.height.toFloat() }
                .graphicsLayer {
                    // translationY affects only drawing, not layout, so the other rows stay put
                    // until the list itself is swapped.
                    translationY = if (isDragging) dragOffset.floatValue else 0f
                    scaleX = scale
                    scaleY = scale
                }
                .shadow(elevation, RoundedCornerShape(10.dp))
                .background(colors.surface)
                .pointerInput(rule) {
                    // Only onDragEnd reports the order through onReorder. Both onDragEnd and
                    // onDragCancel clear the dragged rule and the offset.
                    detectDragGesturesAfterLongPress(
                        onDragStart = {
                            dragging.value = rule
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            dragOffset.floatValue += dragAmount.y
                            // Move the dragged row once it has passed half a row height
                            val from = rules.value.indexOf(rule)
                            val step = rowHeight.floatValue
                            val to = when {
                                // Example with rows of 100px: a downward drag reaching 60px passes
                                // the 50px half step, so a row at index 2 moves to index 3. At
                                // most one slot is moved per drag event.
                                dragOffset.floatValue > step / 2 && from < rules.value.lastIndex -> from + 1
                                dragOffset.floatValue < -step / 2 && from > 0 -> from - 1
                                else -> from
                            }
                            if (from >= 0 && to != from) {
                                // A new list is built and assigned so the state change is seen and
                                // the rows recompose in the new order.
                                val moved = ArrayList(rules.value)
                                moved.add(to, moved.removeAt(from))
                                rules.value = moved
                                // Continuing the example, 60 - 100 = -40, so the row is drawn 40px
                                // above its new slot and stays under the finger.
                                dragOffset.floatValue -= (to - from) * step
                            }
                        },
                        onDragEnd = {
                            dragging.value = null
                            dragOffset.floatValue = 0f
                            onReorder(rules.value)
                        },
                        onDragCancel = {
                            dragging.value = null
                            dragOffset.floatValue = 0f
                        }
                    )
                }
        ) {
            // The checked value and the label come from the callbacks on every recomposition. The
            // list stores no checked state, and a toggle only forwards the rule and its new value.
            SelectableRow(
                title = label(rule),
                colors = colors,
                checked = isChecked(rule),
                showDivider = index < rules.value.lastIndex,
                onChange = { onToggle(rule, it) }
            )
        }
    } }
}

@Composable
fun SelectableRow(
    title: String,
    colors: AppColors,
    checked: Boolean,
    showDivider: Boolean,
    subtitle: String? = null,
    onChange: (Boolean) -> Unit
) {
    Column {
        // The whole row is the toggle target, with no ripple (indication = null). A tap sends the
        // inverse of checked, and selected semantics reflect the current state. The 52dp minimum
        // height grows when a subtitle is present.
        Row(
            modifier = Modifier.fillMaxWidth()
                .heightIn(min = 52.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onChange(!checked) }
                .semantics { selected = checked }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                BasicText(
                    text = title,
                    style = AppTypography.bodyStyle.copy(color = colors.accent, fontWeight = FontWeight.Medium),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The subtitle is limited to one line with the default clipping, while the title
                // above it is ellipsized.
                if (subtitle != null) {
                    BasicText(
                        text = subtitle,
                        style = AppTypography.captionStyle.copy(color = colors.secondaryText),
                        maxLines = 1
                    )
                }
            }
            ToggleSwitch(checked = checked, colors = colors)
        }
        // The divider starts 16dp in, matching the row's horizontal text inset.
        if (showDivider) {
            Box(
                modifier = Modifier.padding(start = 16.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colors.divider)
            )
        }
    }
}
