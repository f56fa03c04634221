package app.search

import androidx.compose.ui.unit.sp

/**
 * Sp sizes built once and shared by the search and history screens.
 */
object TextSizes {
    val fontSize10 = 10.sp
    val fontSize11 = 11.sp
    val fontSize12 = 12.sp
    val fontSize13 = 13.sp
    val fontSize14 = 14.sp
    val fontSize16 = 16.sp
    val fontSize18 = 18.sp
}
