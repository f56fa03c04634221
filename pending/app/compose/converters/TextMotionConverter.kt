/*
 * Rebuilds a TextMotion from a two-element list, which must hold the linearity at index 0 and the
 * subpixel positioning flag at index 1.
 */
package app.compose.converters

import androidx.compose.ui.text.style.TextMotion

public class TextMotionConverter : (Any?) -> Any? {
  override fun invoke(input: Any?) : Any? {
    val list          = input as List<*>
    val               linearity: TextMotion.Linearity = list[0] as TextMotion.Linearity
    val               subpixelTextPositioning: Boolean = list[1] as Boolean
    return TextMotion(linearity,           subpixelTextPositioning)
  }
}
