/*
 * Renders one fixed label line taken from a string resource, in the muted text color at 14sp with
 * 8dp of bottom padding.
 */
package app.player.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R

class TextItemContent {
    @Composable
    fun androidx.compose.foundation.lazy.LazyItemScope.Content() {
        Text(
            text = stringResource(R.string.label_add_debrid),
            color = colorResource(R.color.hm_text_muted),
            fontSize = 14.sp,
            modifier = Modifier.padding(bottom = 8.dp)
        )
    }
}
