/*
 * Returns the edit-command callback for an input session. Commands are applied to the processor,
 * the result is pushed back to the session held in the Ref if one is set, and then passed to
 * onValueChange.
 */
package app.ui.textfield

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import kotlin.jvm.internal.Ref

/**
 * 输入会话更新回调 lambda
 */
internal fun InputSessionUpdater(
    editProcessor: EditProcessor,
    onValueChange: (TextFieldValue) -> Unit,
    inputSession: Ref.ObjectRef<TextInputSession?>
): (List<EditCommand>) -> Unit {
    return { editCommands: List<EditCommand> ->
        val commands = editCommands

        // 处理编辑命令
        val editedState = editProcessor.apply(commands)

        // 更新输入会话状态
        inputSession.element?.updateState(
            oldValue = null,
            newValue = editedState
        )

        // 通知值变化
        onValueChange(editedState)
    }
}
