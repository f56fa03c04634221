package app.ui.compose

import app.home2.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.melrelio.app.R

/**
 * Draws a full-width label. While focusedState is true, a small circular check badge sits in its
 * bottom-end corner.
 */
internal class SelectableLabelContent(private val label: String, private val selected: Boolean, private val colors: AppColors, private val accentColor: Color, private val maxLines: Int, private val focusedState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        Box(Modifier.fillMaxWidth()) {
            // Leading and trailing whitespace in label is never displayed. Selected labels use
            // 12 sp text on a 17 sp line at Normal weight; unselected ones 13 sp on 19 sp at Medium.
            Text(
                label.trim(),
                Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp).padding(end = 21.dp),
                // Text is fully opaque when focused or selected, and at 84% alpha otherwise.
                color = colors.foreground.copy(alpha = if (focusedState.value || selected) 1.0f else 0.84f),
                fontSize = (if (selected) 12 else 13).sp,
                fontWeight = if (selected) FontWeight.Normal else FontWeight.Medium,
                lineHeight = if (selected) 17.sp else 19.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = maxLines,
                style = TextStyle(shadow = if (selected) Shadow(accentColor.copy(alpha = 0.4f), Offset(0.0f, 1.0f), 2.0f) else null),
            )
            // While focused, a 9 dp check icon sits in a 19 dp accent circle in the bottom-end corner.
            if (focusedState.value) {
                Box(
                    Modifier.align(Alignment.BottomEnd).padding(6.dp).size(19.dp)
                        .background(accentColor.copy(alpha = 0.24f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(painterResource(R.drawable.headset_check), null, Modifier.size(9.dp), colors.foreground)
                }
            }
        }
    }
}
