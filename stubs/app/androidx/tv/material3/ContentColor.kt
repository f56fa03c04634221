// Stand-in for androidx.tv:tv-material (androidx.tv.material3), which Maven Central does not serve:
// the content colour that Surface provides to the Text and Icon inside it.
package androidx.tv.material3

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalContentColor = compositionLocalOf { Color.Black }
