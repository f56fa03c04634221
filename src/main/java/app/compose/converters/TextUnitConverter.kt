/*
 * Rebuilds a TextUnit from its stored form: false stands for Unspecified, and otherwise a list of
 * value and type such as [16f, Sp] gives 16 sp.
 */
package app.compose.converters

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

public class TextUnitConverter : (Any?) -> Any? {
  override fun invoke(input: Any?) : Any? = if (input == false) {
    TextUnit.Unspecified
  }

  else {
    val list        = input as List<*>
    val             value: Float = list[0] as Float
    val             type: TextUnitType = list[1] as TextUnitType
    TextUnit(value, type)
  }
}
