/*
 * Renders a media server card's detail rows. Address and username rows appear only when their
 * strings are non-null, each followed by a divider. A type row always closes the list, with no
 * divider after it.
 */
package app.mediasource.ui

import app.ui.compose.MediaServerCardState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.panorama.ColorScheme
import com.melrelio.app.R

internal class DetailGroupContent(
    private val primaryText: String?, private val secondaryText: String?,
    private val item: MediaServerCardState, private val style: ColorScheme,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        val colors: ColorScheme = style
        val primary: String? = primaryText
        // Null hides both the row and its divider. An empty string still renders a row.
        if (primary != null) {
            ResultTextSizes.InfoRow(2131231093, stringResource(R.string.media_source_field_address), primary, colors)
            ResultTextSizes.RowDivider(colors)
        }
        val secondary: String? = secondaryText
        if (secondary != null) {
            ResultTextSizes.InfoRow(2131231113, stringResource(R.string.media_source_field_username), secondary, colors)
            ResultTextSizes.RowDivider(colors)
        }
        val sTag: String = stringResource(R.string.media_source_field_type)
        // A custom label wins over the built-in name of the source type.
        var typeValue: String? = item.appearance?.typeLabel
        // A null appearance or a null typeLabel both fall through to the built-in string resource
        // for the item's sourceType().
        if (typeValue == null) typeValue = stringResource(SourceTypeResources.typeNameRes(item.sourceType()))
        ResultTextSizes.InfoRow(2131231098, sTag, typeValue, colors)
    }
}
