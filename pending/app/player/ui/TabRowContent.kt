/*
 * Renders a horizontal tab bar for a focus-driven TV layout, with one button per HomeTab entry.
 * Each button is bound to the FocusRequester at the same index, so focusRequesters needs at least
 * as many items as entries. Focusing a button writes its index into selectedIndex, which every
 * button reads to colour its label, so selection follows focus without a click. Clicks go to
 * FocusRequestOnSelect along with the shared selected, focused, pending and pressed states. A
 * small gradient dash marks the selected tab only while focus is outside the row.
 */
package app.player.ui

import app.backdrop2.HomeTab
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import kotlin.enums.EnumEntries

@Composable
internal fun TabRowContent(
    entries: EnumEntries<HomeTab>,
    focusRequesters: List<FocusRequester>,
    selectedIndex: MutableState<Int>,
    focusedState: MutableState<Boolean>,
    pendingState: MutableState<Boolean>,
    pressedState: MutableState<Boolean>
) {
    // This is true while the row or any of its buttons holds focus, as set from hasFocus below. It
    // hides the selection dash while the user moves through the tabs.
    val anyChecked = remember { mutableStateOf(false) }
    // onFocusChanged sits before focusGroup in the chain, so it sees the focus state of the whole
    // group rather than of one button. The background and border both use square corners.
    Row(
        modifier = Modifier
            .height(36.dp)
            .onFocusChanged { anyChecked.value = it.hasFocus }
            .background(
                colorResource(R.color.surface_base).copy(alpha = 0.85f),
                RoundedCornerShape(0.dp)
            )
            .border(
                0.5.dp,
                colorResource(R.color.brand_cyan).copy(alpha = 0.14f),
                RoundedCornerShape(0.dp)
            )
            .padding(3.dp)
            .focusGroup(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // checked is remembered per tab position and is true only while that tab's own button has
        // focus.
        entries.forEachIndexed { index, tab ->
            val checked = remember { mutableStateOf(false) }
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The click handler is remembered with selectedIndex, index, tab and
                // focusRequesters as keys, so a new FocusRequestOnSelect is built only when one of
                // those changes. The other three states are captured at the moment it is built.
                Button(
                    onClick = remember(selectedIndex, index, tab, focusRequesters) {
                        FocusRequestOnSelect(index, tab, focusRequesters, selectedIndex, focusedState, pendingState, pressedState)
                    },
                    modifier = Modifier
                        .height(30.dp)
                        .focusRequester(focusRequesters[index])
                        .focusProperties {
                            // Only the last tab cancels rightward moves, so pressing right there
                            // keeps focus in place. For example, with four tabs lastIndex is 3,
                            // and tabs 0 to 2 keep default traversal.
                            val last = entries.lastIndex
                            if (index == last) {
                                right = FocusRequester.Cancel
                            }
                        }
                        .onFocusChanged {
                            // Every focus change updates checked, and gaining focus also selects
                            // the tab. Losing focus does not clear selectedIndex, so the last
                            // focused tab stays selected.
                            checked.value = it.isFocused
                            if (it.isFocused) {
                                selectedIndex.value = index
                            }
                        },
                    scale = ButtonDefaults.scale(focusedScale = 1f),
                    shape = ButtonDefaults.shape(RoundedCornerShape(0.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = Color.Transparent,
                        contentColor = if (selectedIndex.value == index) colorResource(
                            R.color.brand_cyan
                        ) else colorResource(R.color.text_muted),
                        focusedContainerColor = colorResource(R.color.brand_cyan),
                        focusedContentColor = colorResource(R.color.text_primary)
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp)
                ) {
                    Text(
                        text = stringResource(tab.labelRes),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Only the HOME tab gets a 4dp gap and a 12dp cast icon after its label, and
                    // that icon has no content description.
                    if (tab == HomeTab.HOME) {
                        Spacer(Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_cast_fill),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp)
                        )
                    }
                }

                // Centered indicator dash below text
                val focused1 = anyChecked.value
                val focused2 = checked.value
                val selected = selectedIndex.value == index
                // The dash shows only when focus is outside the row, this button is unfocused and
                // it is the selected tab. For example, after tab 2 is focused and focus then
                // leaves the row, anyChecked is false and tab 2 gets the dash.
                if (!focused1 && !focused2 && selected) {
                    // The dash is an 11 by 2.5dp horizontal gradient bar pinned to the bottom
                    // centre of the tab's Box, 2dp above its edge.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 2.dp)
                            .size(width = 11.dp, height = 2.5.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        colorResource(R.color.brand_cyan_light),
                                        colorResource(R.color.brand_cyan_dark)
                                    )
                                ),
                                shape = RoundedCornerShape(0.dp)
                            )
                    )
                }
            }
        }
    }
}
