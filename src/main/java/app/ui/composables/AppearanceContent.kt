/*
 * The appearance editor for one media server: a live preview of the badge, the choice of badge
 * kind (the type's standard icon, a short text on a colour, or a picked image with a tint) and the
 * user's note. Every change goes to onUpdateDraft; nothing is stored until onSave.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.appColors
import app.data.model.AppearanceState
import app.data.model.BadgeVariant
import app.media.ThemeColors
import app.ui.compose.BadgeComposables
import app.ui.compose.MediaServerCardState
import app.ui.compose.getAccentColorRes
import com.melrelio.app.R

/**
 * Draws the editor from item and draft alone and keeps no draft state itself. Each control calls
 * onUpdateDraft with a copy of draft changed in one field, and the screen shows that change only
 * once the caller passes the new draft back. isSaving and isBusy come from the caller and only
 * enable, disable or swap controls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AppearanceContent(
    item: MediaServerCardState,
    draft: AppearanceState,
    isSaving: Boolean,
    isBusy: Boolean,
    onUpdateDraft: (AppearanceState) -> Unit,
    onReloadResource: () -> Unit,
    onNavigateBack: () -> Unit,
    onSave: () -> Unit,
) {
    val colors = appColors()
    // The Scaffold's inner padding is applied before the scroll, so the scrolling column starts
    // below the top bar. The second padding adds space inside the scrolled content.
    Scaffold(
        containerColor = colors.background,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.edit_appearance)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.content_description_back))
                    }
                },
                actions = {
                    // While saving, a spinner replaces the button, so a second save cannot start.
                    if (isSaving) {
                        CircularProgressIndicator(Modifier.padding(horizontal = 16.dp).size(22.dp), strokeWidth = 2.dp)
                    } else {
                        // isBusy also turns the image button into a spinner, and save stays
                        // disabled for that whole time.
                        TextButton(onClick = onSave, enabled = !isBusy) { Text(stringResource(R.string.action_save)) }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colors.background,
                    titleContentColor = colors.textPrimary,
                    navigationIconContentColor = colors.textPrimary,
                    actionIconContentColor = colors.accent,
                ),
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The preview reads draft rather than stored values, so it follows each unsaved
                // edit. item only supplies the source type it is drawn for.
                BadgeComposables.Badge(item.source.type, draft, 56f, colors)
                Spacer(Modifier.width(14.dp))
                Column {
                    Text(item.name, color = colors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                    // The subtitle line is left out entirely when item.subtitle is null.
                    item.subtitle?.let { Text(it, color = colors.textSecondary, fontSize = 13.sp) }
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Shows one chip per BadgeVariant entry in declaration order, with the one equal
                // to draft.kind selected. A click copies only kind, so the text, colour and tint
                // already in the draft survive. For example, typing a text, switching to IMAGE and
                // back to TEXT shows the same text again.
                BadgeVariant.entries.forEach { kind ->
                    FilterChip(
                        selected = draft.kind == kind,
                        onClick = { onUpdateDraft(draft.copy(kind = kind)) },
                        label = { Text(stringResource(kindTitle(kind))) },
                    )
                }
            }
            // The summary follows draft.kind, so it changes along with the chips.
            Text(stringResource(kindSummary(draft.kind)), color = colors.textSecondary, fontSize = 13.sp)

            // Only TEXT and IMAGE add controls; STANDARD adds nothing below the chips and summary.
            when (draft.kind) {
                BadgeVariant.STANDARD -> Unit
                BadgeVariant.TEXT -> {
                    // A null text shows as an empty field. Whatever is typed, even an empty
                    // string, is stored as typed, unlike the note below, which turns empty into
                    // null.
                    OutlinedTextField(
                        value = draft.text.orEmpty(),
                        onValueChange = { onUpdateDraft(draft.copy(text = it)) },
                        label = { Text(stringResource(R.string.icon_text)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // A text badge always has a colour; an unset one shows as teal, as it is stored.
                    ColorChoices(
                        selected = ThemeColors.sanitizeColor(draft.color) ?: "teal",
                        onSelect = { onUpdateDraft(draft.copy(color = it)) },
                    )
                }
                BadgeVariant.IMAGE -> {
                    // The pick runs through onReloadResource. The button cannot be pressed while
                    // busy or saving, so a pick cannot overlap another pick or a save.
                    OutlinedButton(onClick = onReloadResource, enabled = !isBusy && !isSaving) {
                        // While busy, the label gives way to a spinner inside the disabled button.
                        if (isBusy) {
                            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                        } else {
                            Text(stringResource(R.string.source_icon_pick_image))
                        }
                    }
                    // The tint may be cleared by choosing the selected colour again.
                    ColorChoices(
                        selected = ThemeColors.sanitizeColor(draft.tint),
                        onSelect = { onUpdateDraft(draft.copy(tint = if (it == draft.tint) null else it)) },
                    )
                }
            }

            // An emptied note is stored as none.
            OutlinedTextField(
                value = draft.note.orEmpty(),
                onValueChange = { onUpdateDraft(draft.copy(note = it.ifEmpty { null })) },
                label = { Text(stringResource(R.string.source_note_title)) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** One dot per palette colour; the selected one has a ring. */
@Composable
private fun ColorChoices(selected: String?, onSelect: (String) -> Unit) {
    val colors = appColors()
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The order and count of the dots follow ThemeColors.colorNames. Each entry is cast to
        // String, and the one equal to selected gets the ring. When selected is null, no dot has a
        // ring.
        ThemeColors.colorNames.forEach { name ->
            name as String
            // For the selected dot the modifiers nest: a 3dp border on the 32dp circle, then 5dp
            // padding before the second clip and fill. The colour therefore shrinks to a 22dp disc
            // with a 2dp gap inside the ring. Because clickable comes after the padding, the
            // selected dot responds only within that inner disc.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .border(if (name == selected) 3.dp else 0.dp, colors.textPrimary, CircleShape)
                    .padding(if (name == selected) 5.dp else 0.dp)
                    .clip(CircleShape)
                    .background(colorResource(getAccentColorRes(name)))
                    .clickable { onSelect(name) },
            )
        }
    }
}

/**
 * Gives the chip title for each variant. As an expression over the enum the when has no else, so a
 * new BadgeVariant will not compile until it gets a string here.
 */
private fun kindTitle(kind: BadgeVariant): Int = when (kind) {
    BadgeVariant.STANDARD -> R.string.source_icon_standard_title
    BadgeVariant.TEXT -> R.string.source_icon_text_title
    BadgeVariant.IMAGE -> R.string.source_icon_image_title
}

/**
 * Gives the line shown under the chips, and it must likewise cover every variant.
 */
private fun kindSummary(kind: BadgeVariant): Int = when (kind) {
    BadgeVariant.STANDARD -> R.string.source_icon_standard_summary
    BadgeVariant.TEXT -> R.string.source_icon_text_summary
    BadgeVariant.IMAGE -> R.string.source_icon_image_summary
}
