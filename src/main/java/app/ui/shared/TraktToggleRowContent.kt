/*
 * Draws one row of the Trakt account section: an optional icon, a single-line title that takes the
 * spare width, an optional subtitle and an optional animated switch. Text, colors and flags come
 * from the constructor, so new values need a new instance. Only focusedState is read while
 * composing, so the switch track can follow focus changes. A null subtitle or toggleValue leaves
 * that part out.
 */
package app.ui.shared

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R

/**
 * focusedState is only read here and never written, so whoever handles focus must update it.
 */
internal class TraktToggleRowContent(
    private val showIcon: Boolean,
    private val title: String,
    private val titleColor: Color,
    private val subtitle: String?,
    private val toggleValue: Boolean?,
    private val subtitleColor: Color,
    private val focusedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: BoxScope,
    ) {
        // The row fills the whole enclosing box, and the 20 dp side padding insets every child.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 15 dp gap belongs to the icon, so there is no leading gap when the icon is
            // hidden.
            if (showIcon) {
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.ic_trakt),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                )
                Spacer(modifier = Modifier.width(15.dp))
            }

            // Weight gives the title only the width left after its fixed-size siblings are
            // measured, so a long title is cut with an ellipsis and never pushes the subtitle or
            // switch off the row.
            Text(
                text = title,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                color = titleColor,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // This gap is always drawn, even when neither a subtitle nor a switch follows.
            Spacer(modifier = Modifier.width(12.dp))

            // The subtitle has no weight and no ellipsis, so it keeps its natural width and the
            // title shrinks instead.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = subtitleColor,
                    maxLines = 1,
                )
            }

            if (toggleValue != null) {
                // The knob slides over 200 ms between x 2 dp and 19 dp. When on, 19 + 19 = 38 dp,
                // which leaves 2 dp at the right of the 40 dp track to match the 2 dp left margin
                // when off. On first composition the value starts at its target, with no slide.
                val toggleOffset = animateDpAsState(
                    targetValue = if (toggleValue) 19.dp else 2.dp,
                    animationSpec = tween(durationMillis = 200),
                    label = "trakt-switch",
                )
                // On takes priority over focus, so a checked switch keeps the selected color; the
                // 25% alpha focus tint shows only on an unchecked switch.
                val trackColor = when {
                    toggleValue -> colorResource(id = R.color.selected_item_background)
                    focusedState.value -> colorResource(id = R.color.item_focus_outline_color).copy(alpha = 0.25f)
                    else -> colorResource(id = R.color.settings_panel_background)
                }
                // A 50% corner radius turns the 40 by 23 dp track into a pill, and the test tag
                // lets UI tests find the switch.
                Box(
                    modifier = Modifier
                        .size(width = 40.dp, height = 23.dp)
                        .background(
                            color = trackColor,
                            shape = RoundedCornerShape(percent = 50),
                        )
                        .testTag("trakt-toggle"),
                ) {
                    // With y 2 dp and a 19 dp knob in a 23 dp track, there is 2 dp above and
                    // below. Because the shadow's elevation is above zero, it clips the background
                    // after it to the round shape.
                    Box(
                        modifier = Modifier
                            .offset(x = toggleOffset.value, y = 2.dp)
                            .size(19.dp)
                            .shadow(elevation = 1.dp, shape = RoundedCornerShape(percent = 50))
                            .background(
                                color = colorResource(id = R.color.player_button_background),
                                shape = RoundedCornerShape(percent = 50),
                            ),
                    )
                }
            }
        }
    }
}
