/*
 * Runs once per selectable. After any call sees input text, the shared flag stays false, because
 * nothing here sets it back to true.
 */
package app.ui

import androidx.compose.foundation.text.selection.SelectableInfo
import kotlin.jvm.internal.Ref

// Clears [flag] when a selectable with non-empty input text is seen.
class InputTextFlagReset(
    private val flag: Ref.BooleanRef,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val selectable = input as SelectableInfo
        if (selectable.inputText.length > 0) {
            flag.element = false
        }
        return Unit
    }
}
