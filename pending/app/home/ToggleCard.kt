/*
 * Draws a full-size row inside a Box, with the title and an optional subtitle in a flexible column
 * and a toggle indicator at the end. Two flags drive it: selected sets the indicator's selected
 * look, while selectedState.value sets both the subtitle colour and the indicator's focused look.
 * Content must be called from a BoxScope.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class ToggleCard(
    private val selected: Boolean,
    private val title: String,
    private val subtitle: String?,
    private val selectedState: MutableState<Boolean>
) {
    @Composable
    fun BoxScope.Content() {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take the space the indicator leaves, so long titles
            // are ellipsized to one line instead of pushing the indicator out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    fontSize = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // With a null subtitle no second line is drawn and the title stands alone.
                subtitle?.let { subtitle ->
                    val subtitleColor = if (selectedState.value) {
                        // copy(alpha = 0.7f) replaces the resource colour's own alpha with 0.7
                        // rather than multiplying it.
                        colorResource(R.color.fluent_black_alpha60).copy(alpha = 0.7f)
                    } else {
                        colorResource(R.color.fluent_white_alpha70)
                    }
                    Text(
                        text = subtitle,
                        color = subtitleColor,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // The indicator's focused flag comes from selectedState, not from the selected
            // constructor value.
            DialogTitleComposable.ToggleIndicator(
                selected = selected,
                focused = selectedState.value
            )
        }
    }
}
