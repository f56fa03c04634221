package app.ui.shared

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R

/** One-line message rows shown as list items (a caption, or the "no results" row). */
object IndexedFunction2 {
    /**
     * A muted row uses the secondary text colour; a centered row spans the list width with its
     * text centered.
     */
    @Composable
    fun MessageRow(message: String, muted: Boolean = false, centered: Boolean = false) {
        Text(
            message,
            modifier = (if (centered) Modifier.fillMaxWidth() else Modifier).padding(horizontal = 4.dp, vertical = 8.dp),
            color = colorResource(if (muted) R.color.text_secondary else R.color.text_primary),
            fontSize = 14.sp,
            textAlign = if (centered) TextAlign.Center else TextAlign.Start,
        )
    }
}
