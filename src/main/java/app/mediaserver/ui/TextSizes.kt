/*
 * Fixed sp text sizes from 18 down to 10, computed once when the object initializes.
 */
package app.mediaserver.ui

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object TextSizes {
   val textSize18: TextUnit = 18.sp
   val textSize16: TextUnit = 16.sp
   val textSize14: TextUnit = 14.sp
   val textSize13: TextUnit = 13.sp
   val textSize12: TextUnit = 12.sp
   val textSize11: TextUnit = 11.sp
   val textSize10: TextUnit = 10.sp
}
