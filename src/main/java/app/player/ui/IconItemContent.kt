/*
 * Draws a single icon from a drawable resource, centered in a Box that fills its parent, at a
 * square size given in dp. The content description is passed through for accessibility.
 */
package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

class IconItemContent(
    private val iconRes: Int,
    private val contentDescription: String,
    private val iconSize: Float
) {
    @Composable
    fun BoxScope.Content() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize.dp)
            )
        }
    }
}
