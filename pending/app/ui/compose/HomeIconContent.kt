/*
 * Wraps composable content in a full-size box that centres it with 6 dp of side padding. When the
 * appearance state has no icon, the box also draws a house emoji tinted with the icon colour from
 * AppColors. The passed content then goes into the same box.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.data.model.AppearanceState
import app.home2.AppColors

class HomeIconContent(
    val info: AppearanceState,
    val textStyle: TextStyle,
    val model: AppColors,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(field: @Composable () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Without an icon of its own a house emoji stands in.
            if (info.icon.isNullOrEmpty()) {
                BasicText(text = "🏠", style = textStyle.copy(color = model.iconColor))
            }
            // The content is drawn after the emoji, so inside the Box it is layered above it.
            field()
        }
    }
}
