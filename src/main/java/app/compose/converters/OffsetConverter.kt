package app.compose.converters

import androidx.compose.ui.geometry.Offset

public class OffsetConverter : (Any?) -> Any? {
  override fun invoke(input: Any?) : Any? = if (input == false) {
    Offset.Unspecified
  }

  else {
    val list          = input as List<*>
    val    x: Float = list[0] as Float
    val    y: Float = list[1] as Float
    // x and y are stored as raw float bits in the high and low halves of the packed value
    Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
  }
}
