/*
 * Renders a rounded dark card of fixed width that stacks a centered title, an optional subtitle
 * and caller-supplied content in one column. Once the contents are taller than 460dp, the column
 * scrolls vertically, so long content stays inside the card instead of growing it. Invoking this
 * object composes the whole card.
 */
package app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.R

/**
 * width is a plain Float in dp units, converted with .dp only when the modifier is built.
 */
class CardColumnContent(
    val width: Float,
    val title: String,
    val subtitle: String?,
    val content: @Composable ColumnScope.() -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // One shape is shared by the background and the border so both follow the same 30dp
        // corners.
        val shape = RoundedCornerShape(30.dp)
        // The modifier order matters: heightIn comes before background, so the painted card is
        // capped too, and padding comes before verticalScroll, so the 15dp inset stays fixed while
        // the contents scroll inside it.
        Column(
            modifier = Modifier.Companion
                .width(width.dp)
                .heightIn(max = 460.dp)
                .background(colorResource(R.color.dark_deepNavy), shape)
                .border(0.5.dp, colorResource(R.color.dark_borderSubtle), shape)
                .padding(15.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Companion.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = title,
                color = colorResource(R.color.dark_primaryText),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Companion.Center,
                modifier = Modifier.Companion.fillMaxWidth().padding(top = 8.dp, bottom = 10.dp)
            )
            // A blank subtitle such as "  " is skipped just like null, so no empty line with its
            // extra 8dp spacing appears.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    color = colorResource(R.color.dark_secondaryText),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Companion.Center,
                    lineHeight = 18.sp,
                    modifier = Modifier.Companion.fillMaxWidth().padding(bottom = 6.dp)
                )
            }
            // Caller content runs in this same ColumnScope, so it inherits center alignment and
            // the 8dp spacing.
            content()
        }
    }
}
