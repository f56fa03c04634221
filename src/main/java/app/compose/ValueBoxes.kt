@file:JvmName("ValueBoxes")

package app.compose

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Boxing and unboxing of Compose and Kotlin value classes for the Java files: Java sees a value
 * class as its underlying value (a packed Long, Float or Int), and the classes' own box-impl and
 * unbox-impl carry names Java cannot spell. Packed pairs hold the first half in the high 32 bits.
 */
private fun high(packed: Long): Int = (packed shr 32).toInt()

private fun low(packed: Long): Int = packed.toInt()

fun boxOffset(packed: Long): Any = Offset(Float.fromBits(high(packed)), Float.fromBits(low(packed)))

fun boxSize(packed: Long): Any = Size(Float.fromBits(high(packed)), Float.fromBits(low(packed)))

fun boxIntOffset(packed: Long): Any = IntOffset(high(packed), low(packed))

fun boxIntSize(packed: Long): Any = IntSize(high(packed), low(packed))

fun boxDpOffset(packed: Long): Any = DpOffset(Dp(Float.fromBits(high(packed))), Dp(Float.fromBits(low(packed))))

fun boxTransformOrigin(packed: Long): Any = TransformOrigin(Float.fromBits(high(packed)), Float.fromBits(low(packed)))

fun boxTextRange(packed: Long): Any = TextRange(high(packed), low(packed))

fun unboxTextRange(range: Any): Long = (range as TextRange).let { (it.start.toLong() shl 32) or (it.end.toLong() and 0xFFFFFFFFL) }

fun boxDp(value: Float): Any = Dp(value)

fun boxColor(value: Long): Any = Color(value.toULong())

fun unboxColor(color: Any): Long = (color as Color).value.toLong()

fun boxUByte(value: Byte): Any = value.toUByte()

fun boxUShort(value: Short): Any = value.toUShort()

fun boxUInt(value: Int): Any = value.toUInt()

fun boxULong(value: Long): Any = value.toULong()

fun unboxFocusDirection(direction: Any): Int = when (direction as FocusDirection) {
    FocusDirection.Next -> 1
    FocusDirection.Previous -> 2
    FocusDirection.Left -> 3
    FocusDirection.Right -> 4
    FocusDirection.Up -> 5
    FocusDirection.Down -> 6
    FocusDirection.Enter -> 7
    FocusDirection.Exit -> 8
    else -> 0
}
