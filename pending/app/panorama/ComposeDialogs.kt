/*
 * Builds the dialogs and toggle rows for a panorama screen, all coloured through a ColorScheme
 * that each caller passes in. ModelDialog collects the view model's uiState and passes both the
 * live State and the current preferences into an edge-to-edge dialog. OptionsDialog and
 * ItemActionsDialog wrap other content composables in platform dialogs and hand them the current
 * Context. ReorderableList keeps drag state in remembered holders shared by every row: the lifted
 * module, its offset and a measured row height. It passes that state to gesture and graphics-layer
 * helpers, and it draws each row through ListRow, whose Switch animates its thumb between two
 * offsets.
 */
@file:JvmName("ComposeDialogs")

package app.panorama

import app.home.ResumeItem

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The clip comes before the background, so the fill is painted inside the 12dp rounded outline
 * instead of as a square behind it.
 */
@Composable
fun Card(colors: ColorScheme, content: @Composable () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.c),
    ) { content() }
}

@Composable
fun ModelDialog(
    model: PanoramaViewModel,
    colors: ColorScheme,
    onDismiss: () -> Unit,
) {
    // Reading state.value here makes ModelDialog recompose on every emission. The State object
    // itself is also passed down, so PanoramaContent can read newer values too.
    val state = model.uiState.collectAsState()
    val preferences = state.value.preferences
    
    // Edge-to-edge dialog: no platform default width, content drawn behind the system bars.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        PanoramaContent(
            colors = colors,
            onDismiss = onDismiss,
            preferences = preferences,
            model = model,
            state = state,
        )
    }
}

@Composable
fun OptionRow(
    label: String,
    iconRes: Int,
    tint: Color,
    colors: ColorScheme,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    // The row has a fixed 48dp height. The label takes all the width left by weight(1f), which
    // pushes the 18-unit icon to the trailing edge.
    Column {
        Row(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable(onClick = onClick)
                .semantics {
                    role = Role.Button
                    contentDescription = label
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicText(
                text = label,
                style = TextStyles.bodyLarge.copy(color = tint),
                modifier = Modifier.weight(1f),
            )
            TintedIcon(size = 18f, res = iconRes, tint = tint)
        }
        // The 0.5dp rule lets a list of these rows leave out the line after its final row.
        if (showDivider) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colors.i),
            )
        }
    }
}

@Composable
fun OptionsDialog(
    item: DescribedItem,
    colors: ColorScheme,
    onDismiss: () -> Unit,
    onOpen: () -> Unit,
) {
    // The Context is read during composition because the content composable takes it as a plain
    // parameter.
    val ctx = LocalContext.current
    
    Dialog(onDismissRequest = onDismiss) {
        ManageRowClickListener(
            colors = colors,
            item = item,
            context = ctx,
            onOpen = onOpen,
        )
    }
}

@Composable
fun ItemActionsDialog(
    item: ResumeItem,
    colors: ColorScheme,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    onOpen: () -> Unit,
    onFinish: () -> Unit,
    onDismissItem: () -> Unit,
) {
    val ctx = LocalContext.current
    // A non-null item.f is formatted into R.string.depth_value. When it is null, the title falls
    // back to R.string.open.
    val title = item.f?.let { stringResource(id = R.string.depth_value, it) }
        ?: stringResource(id = R.string.open)
    
    Dialog(onDismissRequest = onDismiss) {
        ServerCardContent(
            colors = colors,
            item = item,
            context = ctx,
            title = title,
            onPlay = onPlay,
            onOpen = onOpen,
            onFinish = onFinish,
            onDismissItem = onDismissItem,
        )
    }
}

@Composable
fun Switch(checked: Boolean, colors: ColorScheme) {
    // The thumb slides between x=2dp and x=22dp in 180ms. On the 51x31 track, the 27dp thumb at
    // 22dp ends at 49dp, which leaves the same 2dp margin on the right as on the left, top (y=2)
    // and bottom (2+27=29 of 31).
    val thumb by animateDpAsState(
        targetValue = if (checked) 22.dp else 2.dp,
        animationSpec = tween(180),
        label = "switch",
    )
    
    // When unchecked, the track uses colors.k at 16% alpha and the thumb is white. When checked,
    // they use colors.f and colors.a.
    val background = if (checked) colors.f else colors.k.copy(alpha = 0.16f)
    val thumbColor = if (checked) colors.a else androidx.compose.ui.graphics.Color.White
    
    // TopStart alignment makes the thumb's offset count from the track's top-left corner, so the
    // animated x maps straight to its position.
    Box(
        Modifier
            .size(51.dp, 31.dp)
            .clip(CircleShape)
            .background(background),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            Modifier
                .offset(x = thumb, y = 2.dp)
                .size(27.dp)
                .shadow(2.dp, CircleShape)
                .background(thumbColor, CircleShape),
        )
    }
}

@Composable
fun ReorderableList(
    items: ArrayList<HomeModule>,
    hidden: Set<String>,
    colors: ColorScheme,
    onToggle: (HomeModule, Boolean) -> Unit,
    onDrop: (HomeModule) -> Unit,
) {
    // Keying on items resets the holder whenever a different list instance arrives. The holder
    // keeps that same ArrayList reference rather than a copy.
    val ordered = remember(items) { mutableStateOf(items) }
    val dragging = remember { mutableStateOf<HomeModule?>(null) }
    val offset = remember { mutableFloatStateOf(0f) }
    // All rows write to one shared value, so it holds the height of whichever row reported a size
    // change last. It is 1f until the first measurement arrives.
    val rowHeight = remember { mutableFloatStateOf(1f) }
    val haptics = LocalHapticFeedback.current
    
    ordered.value.forEachIndexed { index, module ->
        val lifted = dragging.value == module
        val elevation by animateDpAsState(if (lifted) 8.dp else 0.dp, tween(160), "dragElevation")
        val scale = animateFloatAsState(if (lifted) 1.02f else 1f, tween(160), label = "dragScale")
        
        Box(
            Modifier
                .onSizeChanged { rowHeight.floatValue = it.height.toFloat() }
                .graphicsLayer(remember(lifted, scale) { DragGraphicsLayer(lifted, offset, scale) })
                .shadow(elevation, RoundedCornerShape(10.dp))
                .background(colors.c)
                .pointerInput(
                    module,
                    remember(haptics, module, onDrop, ordered) {
                        DragGestureHandler(haptics, module, dragging, offset, onDrop, ordered, rowHeight)
                    },
                ),
        ) {
            ListRow(
                title = stringResource(id = module.titleRes()),
                colors = colors,
                checked = !hidden.contains(module.key),
                showDivider = index < ordered.value.lastIndex,
                onChange = remember(onToggle, module) { BooleanValueDispatcher(onToggle, module) },
            )
        }
    }
}

@Composable
fun ListRow(
    title: String,
    colors: ColorScheme,
    checked: Boolean,
    showDivider: Boolean,
    subtitle: String? = null,
    onChange: (Boolean) -> Unit,
) {
    Column {
        // The explicit interaction source together with indication = null lets the whole row
        // toggle without a ripple.
        val interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = remember(onChange, checked) { ToggleAction(onChange, checked) }
                )
                .semantics {
                    role = Role.Switch
                    // The row exposes itself as a single Switch whose state text comes from
                    // SwitchSemantics, so the inner Switch composable needs no semantics of its
                    // own.
                    stateDescription = SwitchSemantics(checked)
                }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                BasicText(
                    text = title,
                    style = TextStyles.bodyLarge.copy(
                        color = colors.f,
                        fontWeight = FontWeight.Medium
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The subtitle is drawn only when it is supplied and is limited to one line.
                // Unlike the title, it sets no ellipsis overflow.
                if (subtitle != null) {
                    BasicText(
                        text = subtitle,
                        style = TextStyles.bodySmall.copy(color = colors.g),
                        maxLines = 1,
                    )
                }
            }
            Switch(checked = checked, colors = colors)
        }
        // This divider is inset 16dp from the start, while OptionRow's divider spans the full
        // width.
        if (showDivider) {
            Box(
                Modifier
                    .padding(start = 16.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colors.i),
            )
        }
    }
}
