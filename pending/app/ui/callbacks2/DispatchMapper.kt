/*
 * Maps one value according to kind. Kind 0 reads Resources and reports whether night mode is on.
 * Any other kind rebuilds a TextFieldScrollerPosition from a two-element list.
 */
package app.ui.callbacks2

import android.content.res.Resources
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition

/**
 * Dispatches call to one of the target objects.
 */
class DispatchMapper(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val resources = value as Resources
                // Night mode bits of the UI mode
                (resources.configuration.uiMode and 0x30) == 32
            }
            else -> {
                // Element 0 holds the offset and element 1 holds the vertical flag, so [12f, true]
                // becomes a vertical position at offset 12.
                val list = value as List<*>
                val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                val offset = list[0] as Float
                TextFieldScrollerPosition(orientation, offset)
            }
        }
    }
}
