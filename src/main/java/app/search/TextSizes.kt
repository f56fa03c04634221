package app.search

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Sp sizes built once at class load. Pass them where a TextUnit is expected.
 */
object TextSizes {
    val fontSize10: TextUnit = 10.sp
    val fontSize11: TextUnit = 11.sp
    val fontSize12: TextUnit = 12.sp
    val fontSize13: TextUnit = 13.sp
    val fontSize14: TextUnit = 14.sp
    val fontSize16: TextUnit = 16.sp
    val fontSize18: TextUnit = 18.sp
}
