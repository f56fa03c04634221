/*
 * Returns a draw callback that fills the whole draw area with highlightColor while the field is
 * autofill-highlighted or was just autofilled, and draws nothing otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.textfield

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal fun AutofillHighlightDrawer(
    state: LegacyTextFieldState,
    highlightColor: Color
): (DrawScope) -> Unit {
    return { drawScope: DrawScope ->
        if (state.autofillHighlightOn || state.justAutofilled) {
            // 绘制自动填充高亮
            drawScope.drawRect(color = highlightColor)
        }
    }
}
