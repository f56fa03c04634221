/*
 * Draws a centred login title from catalog_login_title, with a small spinner in front of it while
 * isLoading is true. The spinner and the text both take the given colour. Because it reads
 * isLoading.value during composition, the label redraws whenever that flag changes.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R

@Composable
fun LoadingLabel(
    color: Color,
    isLoading: MutableState<Boolean>,
) {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
    ) {
        // The spinner and its 8dp spacer are added only while loading. The title text is always
        // shown, so it shifts right by their width when loading starts.
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = color,
                strokeWidth = 2.dp,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = stringResource(id = R.string.catalog_login_title),
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
