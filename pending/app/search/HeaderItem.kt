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

/**
 * List item with the filter hint on a tinted, rounded panel.
 */
@Composable
fun LazyItemScope.HeaderItem() {
    val colors = MediaComponents.historyColors()
    // Modifier order matters: the outer 16dp padding is margin outside the panel, the faint
    // background fills what remains, and the inner 14dp keeps text off its edges.
    MediaComponents.styledText(
        stringResource(R.string.msg_filter_hint),
        FontSizes.captionSize,
        colors.secondaryColor,
        Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .background(
                MediaComponents.withAlpha(0.035f, colors.tintColor),
                RoundedCornerShape(14.dp),
            )
            .padding(14.dp),
    )
}
