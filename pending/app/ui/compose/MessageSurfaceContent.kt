/*
 * Draws one row of a selectable list: a 12dp check icon when the row's entry equals the current
 * entry, otherwise an equal-sized gap, followed by the entry's label in 13sp medium text. The row
 * fills its container, pads 12dp on each side and centres its children vertically.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.melrelio.app.R

/**
 * Selection is decided by equals (==) between entry and current, not by identity, and two nulls
 * also count as a match.
 */
class MessageSurfaceContent(
    private val entry: Any?,
    private val current: Any?
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Check mark for the selected entry, blank space of the same size otherwise
            if (entry == current) {
                Icon(
                    painter = painterResource(id = R.drawable.scalable_check),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
            } else {
                // Matching the icon's 12dp size keeps every label at the same horizontal offset
                // whether or not its row is selected.
                Spacer(modifier = Modifier.size(12.dp))
            }

            Text(
                text = ItemComposables.labelOf(entry),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
            )
        }
    }
}
