package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.StyledText
import app.analytics.appColors
import app.analytics.withAlpha
@Composable
fun LazyItemScope.SectionCardItem() {
    val colors = appColors()
    // Modifier order matters: the outer 16dp padding sits outside the faint rounded background,
    // and the inner 14dp padding keeps the hint text off that background's edge.
    StyledText(
        stringResource(com.melrelio.app.R.string.search_section_hint),
        fontSize = TextSizes.fontSize12,
        color = colors.textSecondary,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .background(
                withAlpha(0.035f, colors.foreground),
                RoundedCornerShape(14.dp)
            )
            .padding(14.dp)
    )
}
