package app.search

import androidx.compose.ui.unit.sp

/**
 * Shared text sizes in sp, ordered from largest, 18 sp, down to smallest, 10 sp.
 */
object FontSizes {
    val headlineSize = 18.sp
    val titleSize = 16.sp
    val subtitleSize = 14.sp
    val bodySize = 13.sp
    val captionSize = 12.sp
    val smallSize = 11.sp
    val tinySize = 10.sp
}
