package app.home.pane

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home2.AppColors

/**
 * Draws a 36dp rounded tile with a faint tinted fill and border, and centres the content inside
 * it.
 */
class BorderedBox(
    private val colors: AppColors,
    private val content: @Composable () -> Unit,
) {

    @Composable
    operator fun invoke() {
        val shape = RoundedCornerShape(10.dp)
        val tint = colors.tintColor
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(tint.copy(alpha = 0.055f), shape)
                .border(1.dp, tint.copy(alpha = 0.06f), shape),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}
