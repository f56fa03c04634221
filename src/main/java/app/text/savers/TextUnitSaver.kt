package app.text.savers

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * With [variant] 0, restores a [TextUnit] saved either as `false` (unspecified)
 * or as a `[value, type]` list.
 * With any other [variant], accepts a Long and returns [Unit].
 */
class TextUnitSaver(private val variant: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (variant) {
        // `false` marks an unspecified unit. Anything else must be a list holding a non-null Float
        // and a non-null TextUnitType.
        0 -> if (value == false) {
            TextUnit.Unspecified
        } else {
            val list = value as List<Any>
            val textUnitValue = (list[0] as Float?)!!
            val type = (list[1] as TextUnitType?)!!
            TextUnit(textUnitValue, type)
        }
        else -> {
            // The cast only checks the type, so a non-Long throws ClassCastException.
            value as Long
            Unit
        }
    }
}
