/*
 * Draws a full-screen TV panel on the app background colour: a bold title, a small clickable
 * surface beside it, and scrollable overview text below. The caller passes in the FocusRequester,
 * which is attached to the surface. A LaunchedEffect requests focus on it once after the panel
 * enters composition, so D-pad focus starts on the surface. The overview column can also take
 * focus, so remote navigation can move down into it and scroll it.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * onClick runs when the surface is selected. The title is shown as given, while the overview is
 * trimmed first.
 */
@Composable
fun FocusableHeaderContent(
    title: String,
    overview: String,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.eliteBackground))
            .padding(40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all the width left after the fixed 50 by 32 dp surface,
            // which pushes the surface to the row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.eliteTextPrimary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
            // The content is empty, so only colour and the 1.08 focus scale show this surface's
            // state. On focus, the container and content colours swap, which inverts the surface.
            Surface(
                onClick = onClick,
                modifier = Modifier
                    .size(50.dp, 32.dp)
                    .focusRequester(focusRequester),
                scale = ClickableSurfaceDefaults.scale(
                    focusedScale = 1.08f,
                ),
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(0.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = colorResource(R.color.eliteButtonActive),
                    contentColor = colorResource(R.color.eliteTextPrimary),
                    focusedContainerColor = colorResource(R.color.eliteTextPrimary),
                    focusedContentColor = colorResource(R.color.eliteBackground),
                ),
                content = {},
            )
        }
        // Weight 1f gives this column the height left after the header row and the 16 dp spacing.
        // verticalScroll lets long text scroll, and focusable lets focus land here so the D-pad
        // can scroll it.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .focusable(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Trimming drops leading and trailing blank lines. The 30 dp bottom padding adds space
            // after the last line, and alpha 0.9 slightly dims the text.
            Text(
                text = overview.trim(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp),
                color = colorResource(R.color.eliteTextPrimary).copy(alpha = 0.9f),
                fontSize = 16.sp,
                lineHeight = 24.sp,
            )
        }
    }

    // Keyed on Unit, so this runs once each time the panel enters composition, not on every
    // recomposition. It runs after the surface and its focusRequester modifier are composed.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
