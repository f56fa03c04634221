/*
 * Centered placeholder inside a Box: a small icon above a one-line media_source_loading label,
 * stacked in a column that fills the box.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

@Composable
fun BoxScope.EmptyStateContent() {
    // fillMaxSize with Center arrangement and CenterHorizontally alignment places the pair in the
    // middle of the box, inset 14dp from each edge.
    Column(
        modifier = Modifier.fillMaxSize().padding(14.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // label.
        Icon(
            painter = painterResource(R.drawable.ic_media_source_empty),
            contentDescription = null,
            modifier = Modifier.size(26.dp)
        )
        // Fixed 10dp gap between the 26dp icon and the label.
        Spacer(Modifier.height(10.dp))
        // maxLines = 1 with Ellipsis cuts a long or translated label at the width left after
        // padding.
        Text(
            stringResource(R.string.media_source_loading),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
