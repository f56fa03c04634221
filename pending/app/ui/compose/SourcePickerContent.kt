/*
 * Shows a fixed-size, scrollable TV panel with one clickable row per playable choice. Each row
 * builds a quality and dynamic-range line, plus a second line with the optional source name and
 * the file size. Only the row whose mediaId matches `selected` gets the shared FocusRequester, and
 * the LaunchedEffect asks it for focus once, so the panel opens focused on the current choice.
 * Each row keeps its own focus flag, which swaps the text colours passed to SourceRowContent. A
 * click calls onSelect first and then sets focusedState to false.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.R
import app.resources.appString
import java.util.Locale

@Composable
fun SourcePickerContent(
    sources: List<DetailPlayableChoice>,
    selected: DetailPlayableChoice,
    context: Context,
    onSelect: (DetailPlayableChoice) -> Unit,
    focusRequester: FocusRequester,
    showExtra: Boolean,
    focusedState: MutableState<Boolean?>,
) {
    // The width is fixed at 440dp and the height is capped at 360dp, so a long list scrolls inside
    // the inner column instead of growing the panel.
    Column(
        modifier = Modifier
            .width(440.dp)
            .heightIn(max = 360.dp)
            .background(colorResource(R.color.bg_panel_alt), RoundedCornerShape(18.dp))
            .padding(16.dp, 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = appString(2131887405),
            modifier = Modifier.padding(horizontal = 4.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(4.dp, 4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The row counts as selected (z) when its mediaId equals the selected choice's
            // mediaId, not by object identity.
            sources.forEach { quality ->
                val z = quality.mediaId == selected.mediaId
                // A missing video stream or range becomes an empty string and so gets no label.
                // Upper-casing with Locale.ROOT makes the matches below case-insensitive whatever
                // the device locale.
                val range = (quality.videoStream?.videoRange ?: "").uppercase(Locale.ROOT)
                // Dolby Vision takes precedence over plain HDR / HLG
                val rangeLabel = when {
                    listOf("DOVI", "DOLBY VISION", "DOLBY").any { range.contains(it) } -> context.getString(2131887506)
                    // Matching is by substring, so "hdr10" becomes "HDR10", which contains "HDR"
                    // and gets the label "HDR".
                    listOf("HDR", "HLG").any { range.contains(it) } -> "HDR"
                    else -> null
                }
                // A blank quality label is dropped, so "1080p" with an HDR range gives "1080p ·
                // HDR", and both missing gives an empty string.
                val strFull = listOfNotNull(quality.qualityLabel.takeIf { it.isNotBlank() }, rangeLabel)
                    .joinToString(" · ")
                val signals: MutableList<String?> = ArrayList<String?>()
                // The source name is shown only when showExtra is on and the name is not blank;
                // the size is added whenever formatFileSize returns non-null, giving "name · size"
                // when both are present.
                if (showExtra) {
                    val sourceName = quality.sourceName
                    if (sourceName.isNotBlank()) {
                        signals.add(sourceName)
                    }
                }
                quality.formatFileSize(context)?.let {
                    signals.add(
                        it,
                    )
                }
                val strFull2 = signals.joinToString(" · ")
                // The flag is keyed on mediaId so it stays with the same choice if the list
                // changes order, and it starts unfocused.
                val mutableBool = remember(quality.mediaId) { mutableStateOf(false) }
                // Focused rows reverse the palette (panel colour on a text_primary background), so
                // the text colours flip to match.
                val resourceColor2 =
                    if (mutableBool.value) {
                        colorResource(R.color.bg_panel_alt)
                    } else {
                        colorResource(R.color.text_primary)
                    }
                val resourceColor3 =
                    if (mutableBool.value) {
                        // Secondary text on a focused row uses the panel colour at 74% alpha to
                        // keep it dimmer than the main line.
                        colorResource(R.color.bg_panel_alt).copy(alpha = 0.74f)
                    } else {
                        colorResource(R.color.text_secondary)
                    }
                // onSelect runs before focusedState is cleared, so the caller sees the choice
                // before the focus flag changes.
                Surface(
                    onClick = {
                        onSelect(quality)
                        focusedState.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (z) {
                                // Only the selected row is attached to the requester, which is
                                // what the LaunchedEffect below focuses.
                                Modifier.focusRequester(
                                    focusRequester,
                                )
                            } else {
                                Modifier
                            },
                        ).onFocusChanged {
                            // This runs on every focus change and recomposes just this row's
                            // colours.
                            mutableBool.value = it.isFocused
                        },
                    shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = if (z) colorResource(R.color.text_primary).copy(alpha = 0.08f) else Color.Transparent,
                        contentColor = colorResource(R.color.text_primary),
                        focusedContainerColor = colorResource(R.color.text_primary),
                        focusedContentColor = colorResource(R.color.bg_panel_alt),
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
                ) {
                    SourceRowContent(showExtra, quality, z, resourceColor2, strFull, strFull2, resourceColor3)
                }
            }
        }
    }
    // Keyed on Unit, this runs once when the panel enters composition, after the selected row has
    // attached the requester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
