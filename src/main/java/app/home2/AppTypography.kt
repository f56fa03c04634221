/*
 * Fixed text styles that set only size, line height and weight, with spacing and digit features
 * where noted; colour is left unset. Several names are aliases of the same instance, so changing a
 * base style changes every alias.
 */
package app.home2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles of the home, library and settings screens; callers set the colour with copy(). */
object AppTypography {
    /**
     * heading is this same instance.
     */
    val headline = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val title = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
    val titleSmall = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold)
    /**
     * titleStyle and sectionTitle are both the title instance.
     */
    val titleStyle = title
    val sectionTitle = title
    val heading = headline
    /**
     * Uses the same values as bodySmall but is a separate instance, so editing one does not change
     * the other.
     */
    val subtitleStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)
    val bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
    val body = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 19.sp, fontWeight = FontWeight.Normal)
    val bodySmall = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)
    /**
     * textStyle and bodyStyle both point to body.
     */
    val textStyle = body
    val bodyStyle = body
    val label = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
    val labelSmall = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Medium)
    val action = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.SemiBold)
    val caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    /**
     * captionStyle and small both point to caption.
     */
    val captionStyle = caption
    val small = caption
    /**
     * Matches labelSmall except for the added 0.6 sp letter spacing.
     */
    val overline = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.6.sp)
    /**
     * The "tnum" OpenType feature asks for tabular figures, so every digit has the same width and
     * a changing number does not shift sideways.
     */
    val numeral = TextStyle(fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold, fontFeatureSettings = "tnum")
}
