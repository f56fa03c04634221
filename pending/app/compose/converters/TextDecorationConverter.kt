/*
 * Rebuilds a TextDecoration from the Int mask it was stored as.
 */
package app.compose.converters

import androidx.compose.ui.text.style.TextDecoration

public class TextDecorationConverter : (Any?) -> Any? {
  override fun invoke(input: Any?) : Any? {
    val             mask: Int = input as Int
    return TextDecoration(mask)
  }
}
