/*
 * Draws one fixed string as TV Material text with 20 dp side padding and 12 dp vertical padding,
 * and can be passed as Box content because it takes a BoxScope.
 */
package app.search

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

class SearchSurfaceText(
    val text: String,
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        Text(
            text,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
        )
    }
}
