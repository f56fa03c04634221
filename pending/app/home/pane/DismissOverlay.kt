package app.home.pane

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.home2.AppTypography
import app.home2.buildColorScheme
import app.home2.pressScaleClickable
import com.melrelio.app.R

/** Size of the bubble's pointer square, in dp. */
private const val BoxSize = 14

/**
 * A hint bubble pinned to the start edge of the window, vertically centred, with a
 * pointer on its start edge. It fades and slides in while [visible] is true, and its
 * action text calls [onDismiss].
 */
@Composable
fun DismissOverlay(visible: Boolean, onDismiss: () -> Unit) {
    // Passes true only when the night bits of uiMode are NIGHT_YES, so NIGHT_NO and
    // NIGHT_UNDEFINED both pass false.
    val palette = buildColorScheme(LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
        // Enter takes 200ms and exit 180ms, and both shift the bubble by half its own width while
        // fading.
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(tween(200)) + slideInHorizontally(tween(200)) { it / 2 },
            exit = fadeOut(tween(180)) + slideOutHorizontally(tween(180)) { it / 2 },
        ) {
            // 7 + 18 = 25dp, which is half the pointer's size plus an 18dp gap from the window
            // edge.
            Box(Modifier.padding(start = (BoxSize / 2 + 18).dp)) {
                // The pointer: a square rotated 45 degrees, centred on the bubble's start edge.
                Box(Modifier.align(Alignment.CenterStart).offset(x = (-BoxSize / 2).dp)
                        .size(BoxSize.dp).rotate(45f).background(palette.surface, RoundedCornerShape(3.dp)))
                // Declared after the pointer so the bubble draws over the pointer's inner half,
                // leaving only a point outside the start edge.
                Column(
                    Modifier.width(270.dp)
                        .shadow(20.dp, RoundedCornerShape(18.dp), ambientColor = Color(0x38000000), spotColor = Color(0x38000000))
                        .background(palette.surface, RoundedCornerShape(18.dp))
                        .padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    BasicText(stringResource(R.string.home_pane_dismiss_title), style = AppTypography.title.copy(color = palette.textPrimary))
                    BasicText(stringResource(R.string.home_pane_dismiss_danmu), style = AppTypography.body.copy(color = palette.textSecondary))
                    Row(Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // Pushes the action text to the end of the row.
                        Spacer(Modifier.weight(1f))
                        // The padding follows the click modifier, so the 4dp above and below falls
                        // inside the pressable area.
                        BasicText(
                            stringResource(R.string.home_pane_dismiss_action),
                            modifier = Modifier.pressScaleClickable(onClick = onDismiss).padding(vertical = 4.dp),
                            style = AppTypography.label.copy(color = palette.accent, fontWeight = FontWeight.SemiBold),
                        )
                    }
                }
            }
        }
    }
}
