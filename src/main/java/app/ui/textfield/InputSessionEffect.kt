/*
 * Builds the DisposableEffect body that opens an IME input session for a focused text field. With
 * focus, it starts input with the current value and options and routes edits through
 * InputSessionUpdater. It stores the session both in the Ref read by that updater and on the field
 * state. An unfocused field starts no session.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.textfield

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import kotlin.jvm.internal.Ref

/**
 * 获得焦点时启动输入会话的效果回调
 */
internal fun InputSessionEffect(
    textFieldState: LegacyTextFieldState,
    textInputService: TextInputService,
    textFieldValue: TextFieldValue,
    imeOptions: ImeOptions
): (DisposableEffectScope) -> DisposableEffectResult {
    return { disposableEffectScope: DisposableEffectScope ->
        if (textFieldState.hasFocus) {
            val editProcessor = textFieldState.processor
            val onValueChange = textFieldState.onValueChange
            val onImeActionPerformed = textFieldState.onImeActionPerformed
            // The Ref starts empty and is filled only after startInput returns, so edit commands
            // arriving before then find no session to update.
            val inputSession = Ref.ObjectRef<TextInputSession?>()
            val session = textInputService.startInput(
                value = textFieldValue,
                imeOptions = imeOptions,
                onEditCommand = InputSessionUpdater(
                    editProcessor = editProcessor,
                    onValueChange = onValueChange,
                    inputSession = inputSession
                ),
                onImeActionPerformed = onImeActionPerformed
            )
            inputSession.element = session
            textFieldState.inputSession = session
        }
        object : DisposableEffectResult {
            override fun dispose() {}
        }
    }
}
