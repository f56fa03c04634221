/*
 * Composable content for a row-scoped slot, such as a button body, that shows the stopped string
 * in the color given at construction.
 */
package app.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

class ButtonTextContent(val color: Color) {
    @Composable
    operator fun invoke(rowScope: RowScope): Unit {
        Text(
            text = stringResource(R.string.stopped),
            color = this.color
        )
    }
}
