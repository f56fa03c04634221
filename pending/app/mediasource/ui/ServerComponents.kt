/*
 * Provides TV Compose building blocks for a media server settings screen: action and option cards,
 * a server preview tile, a colour palette picker, and an editor for a server's appearance.
 * ServerEditor keeps a working appearance and a last committed, normalized copy, both keyed by the
 * server's uniqueKey. Whenever the working value changes, and again when the editor leaves
 * composition, its normalized form is compared with the committed one, and onSave runs only if
 * they differ. Icon text and note are edited in a dialog that opens when activeTextEditorState is
 * set. The dialog writes a clipped result back into the working appearance, which then goes
 * through the same save check.
 */
package app.mediasource.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.data.model.ServerStatus as ConnectionStatus
import app.media.ServerAppearance
import app.media.ThemeColors
import app.ui.widget.ContentScreen
import app.ui.layout2.ServerEditorContent

/**
 * Height is 46dp without a subtitle and 54dp with one. When disabled, the panel colour drops to
 * 55% alpha and content uses the tertiary text colour. All four states share one shape, so focus
 * changes only the colours and the 3% scale.
 */
@Composable
fun ActionCard(title: String, subtitle: String?, selected: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.fillMaxWidth().height(if (subtitle == null) 46.dp else 54.dp),
        shape = ClickableSurfaceDefaults.shape(shape, shape, shape, shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.panel),
            contentColor = colorResource(R.color.card_focus),
            focusedContainerColor = colorResource(R.color.card_focus),
            focusedContentColor = colorResource(R.color.card_focus_content),
            disabledContainerColor = colorResource(R.color.panel).copy(alpha = 0.55f),
            disabledContentColor = colorResource(R.color.text_tertiary)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f)
    ) {
        // labeledRowContent returns a content lambda, which is invoked here with the Surface's
        // content scope as its receiver.
        labeledRowContent(title, subtitle, selected)(this)
    }
}

@Composable
internal fun ServerTile(server: MediaServerCardState) {
    // Panel fill with a radial accent glow from the top-left corner;
    // offline servers get a fainter tint.
    val tileShape = RoundedCornerShape(16.dp)
    // An offline status lowers the corner glow's alpha from 0.20 to 0.05.
    val offline = server.status == ConnectionStatus.OFFLINE
    val accent = providerColor(server.category, server.appearance)
    // The solid panel fill is drawn first and the gradient on top of it, both clipped to the
    // rounded shape. The gradient centre (0,0) is the tile's top-left corner, and its 160dp radius
    // is converted to pixels with the current density.
    Box(modifier = Modifier.width(260.dp).height(160.dp).clip(tileShape)
        .background(colorResource(R.color.panel))
        .background(Brush.radialGradient(listOf(accent.copy(alpha = if (offline) 0.05f else 0.20f), Color.Transparent),
            center = Offset(0f, 0f),
            radius = with(LocalDensity.current) { 160.dp.toPx() }))
        .border(0.5.dp, colorResource(R.color.stroke), tileShape)) {
        ServerInfo(server = server, modifier = Modifier.fillMaxSize().padding(16.dp))
    }
}

/**
 * Each row of swatches is its own focus group.
 */
@Composable
internal fun ColorPicker(selected: String, onColorSelected: (String) -> Unit) {
    // Palette laid out in rows of five; each row is its own focus group.
    val rows = remember { ThemeColors.colorNames.chunked(5) }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        rows.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp).focusGroup(),
                horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.Top) {
                row.forEach { colorName ->
                    val accent = colorResource(ServerStyles.accentColorRes(colorName))
                    val fill = colorResource(ServerStyles.backgroundColorRes(colorName))
                    val isSelected = colorName == selected
                    // A selected swatch keeps a 2dp ring even when unfocused. Focus swaps in a
                    // 2.5dp ring and scales the swatch by 1.18.
                    Surface(onClick = { onColorSelected(colorName) }, modifier = Modifier.size(38.dp),
                        shape = ClickableSurfaceDefaults.shape(CircleShape, CircleShape, CircleShape, CircleShape),
                        colors = ClickableSurfaceDefaults.colors(containerColor = accent, contentColor = fill, focusedContainerColor = accent, focusedContentColor = fill),
                        border = ClickableSurfaceDefaults.border(
                            border = if (isSelected) Border(border = BorderStroke(2.dp, colorResource(R.color.card_focus)), shape = CircleShape) else Border.None,
                            focusedBorder = Border(border = BorderStroke(2.5.dp, colorResource(R.color.card_focus)), shape = CircleShape)),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.18f)) {
                        centeredIconContent(isSelected)(this)
                    }
                }
            }
        }
    }
}

/**
 * Same look as ActionCard, but always enabled, with a required subtitle and a fixed 48dp height.
 */
@Composable
fun OptionCard(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth().height(48.dp), shape = ClickableSurfaceDefaults.shape(shape, shape, shape, shape),
        colors = ClickableSurfaceDefaults.colors(containerColor = colorResource(R.color.panel), contentColor = colorResource(R.color.card_focus), focusedContainerColor = colorResource(R.color.card_focus), focusedContentColor = colorResource(R.color.card_focus_content)),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f)) {
        titleSubtitleRowContent(title, subtitle, selected)(this)
    }
}

@Composable
internal fun ServerEditor(server: MediaServerCardState, onSave: (ServerAppearance) -> Unit) {
    // Keying on uniqueKey resets all three appearance states when a different server is shown. A
    // null appearance starts from the default ServerAppearance.
    val initialAppearance = remember(server.uniqueKey) { server.appearance ?: ServerAppearance() }
    // If sanitizeColor returns null for the stored icon colour, the working copy falls back to
    // "teal".
    val appearanceState = remember(server.uniqueKey) { mutableStateOf(initialAppearance.copy(iconColor = ThemeColors.sanitizeColor(initialAppearance.iconColor) ?: "teal")) }
    // The committed copy starts as the normalized initial value. The first effect run therefore
    // saves only if the sanitized working copy normalizes to something different.
    val committedAppearanceState = remember(server.uniqueKey) { mutableStateOf(initialAppearance.normalize()) }
    // Null means no text dialog is open.
    val activeTextEditorState = remember { mutableStateOf<DisplayMode?>(null) }
    // These hold the newest callback and working value, so the effects below can read them without
    // restarting.
    val latestOnSave = rememberUpdatedState(onSave)
    val latestAppearanceState = rememberUpdatedState(appearanceState.value)
    val firstFocus = remember { FocusRequester() }

    // The Unit key makes this run once each time the editor enters composition.
    LaunchedEffect(Unit) { firstFocus.requestFocusOnShow() }
    // This restarts on every change to the working appearance. The committed copy is updated
    // before onSave, so an equal normalized value never triggers a second save.
    LaunchedEffect(appearanceState.value) {
        val nextAppearance = appearanceState.value.normalize()
        if (nextAppearance != committedAppearanceState.value) {
            committedAppearanceState.value = nextAppearance
            latestOnSave.value(nextAppearance)
        }
    }
    // onDispose runs when the editor leaves composition or uniqueKey changes. It repeats the
    // compare-and-save step, using the latest working value, for any edit the effect above has not
    // committed.
    DisposableEffect(server.uniqueKey) {
        onDispose {
            val nextAppearance = latestAppearanceState.value.normalize()
            if (nextAppearance != committedAppearanceState.value) {
                committedAppearanceState.value = nextAppearance
                latestOnSave.value(nextAppearance)
            }
        }
    }

    // The preview receives the normalized working appearance, recomputed only when that appearance
    // or the server changes.
    val previewServer = remember(appearanceState.value, server) { server.copy(appearance = appearanceState.value.normalize()) }
    val backgroundImage = appearanceState.value.backgroundImage
    // True only for a non-empty backgroundImage string of at most 400,000 characters; a longer
    // string counts the same as no image.
    val hasLightBackground = !backgroundImage.isNullOrEmpty() && backgroundImage.length <= 400_000
    ContentScreen(
        title = stringResource(R.string.server_settings),
        content = { ServerEditorContent(previewServer) },
        actions = MediaSourceSettingsContent(
            firstFocus = firstFocus,
            appearanceState = appearanceState,
            server = server,
            hasLightBackground = hasLightBackground,
            activeTextEditorState = activeTextEditorState
        )
    )

    val mode = activeTextEditorState.value
    if (mode != null) {
        // ICON_TEXT edits iconText with a 2-character limit. Any other mode edits the note with a
        // 30-character limit.
        val isIcon = mode == DisplayMode.ICON_TEXT
        val value = if (isIcon) appearanceState.value.iconText.orEmpty() else appearanceState.value.note.orEmpty()
        // On confirm, icon text is uppercased and cut to 2 characters (for example, "abc" becomes
        // "AB"), and a blank result is stored as null. The note is cut to 30 characters, blank
        // becomes null, and noteFullLine is reset to false.
        InputDialog(stringResource(if (isIcon) R.string.icon_text else R.string.card_note), stringResource(if (isIcon) R.string.icon_text_hint else R.string.card_note_hint), value, if (isIcon) 2 else 30, { activeTextEditorState.value = null }) { nextValue ->
            appearanceState.value = if (isIcon) appearanceState.value.copy(iconText = nextValue.uppercase().take(2).ifBlank { null }) else appearanceState.value.copy(note = nextValue.take(30).ifBlank { null }, noteFullLine = false)
            // Clearing the mode after the write closes the dialog.
            activeTextEditorState.value = null
        }
    }
}

@Composable
private fun InputDialog(label: String, placeholder: String, value: String, maxLength: Int, onDone: () -> Unit, onValueChange: (String) -> Unit) {
    // Keyed by value, so a new starting value replaces whatever text was typed before.
    val text = remember(value) { mutableStateOf(value) }
    val field = remember { FocusRequester() }
    LaunchedEffect(Unit) { field.requestFocusOnLaunch() }
    // Dismissing the dialog calls only onDone, which closes it without changing the appearance.
    Dialog(onDismissRequest = onDone, properties = DialogProperties()) { MediaSourceFormFields(label, maxLength, placeholder, onValueChange, text, field, onDone) }
}
