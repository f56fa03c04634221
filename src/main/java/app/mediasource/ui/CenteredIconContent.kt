/*
 * Returns Box content that fills its parent and centers a 16 dp play icon when showIcon is true;
 * otherwise the box stays empty.
 */
package app.mediasource.ui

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
import com.melrelio.app.R

fun centeredIconContent(
    showIcon: Boolean
): @Composable BoxScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The icon has a null content description, so accessibility services treat it as
        // decorative.
        if (showIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_play),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
