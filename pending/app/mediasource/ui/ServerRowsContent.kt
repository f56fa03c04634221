/*
 * Lists every type in SourceTypeResources.KNOWN_TYPES as a full-width, 52dp-high clickable row
 * with that type's icon and localized name. The rows are separated by thin dividers in the outline
 * color. Clicking a row passes that type string to onItemClick.
 */
package app.mediasource.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.panorama.ColorScheme
import app.panorama.ItemUi
import app.panorama.SourceComponents
import app.panorama.TextStyles

internal class ServerRowsContent(
    private val onItemClick: (kotlin.String) -> kotlin.Unit,
    private val style: ColorScheme,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
    for ((index, serverType) in SourceTypeResources.KNOWN_TYPES.withIndex()) {
        // Padding is appended after clickableItem returns, so it only insets the icon and text
        // inside the 52dp row.
        Row(modifier = ItemUi.clickableItem(Modifier.fillMaxWidth().height(52.dp), null) { onItemClick(serverType) }.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            SourceComponents.SourceIcon(serverType, 28.dp, style)
            // weight(1f) gives the name all the width left after the 28dp icon and the 12dp
            // spacing.
            BasicText(stringResource(SourceTypeResources.typeNameRes(serverType)),
                modifier = Modifier.weight(1f), style = TextStyles.bodyLarge.copy(color = style.onSurface))
        }
        // Divider between rows, none after the last one.
        if (index < SourceTypeResources.KNOWN_TYPES.size - 1) {
            // A 0.5dp box filled with the outline color serves as the divider. With three types,
            // rows 0 and 1 get one and row 2 gets none.
            Box(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(style.outline))
        }
    }
    }
}
