/*
 * Renders the body of a full-screen dialog where the user types share text into an Android
 * EditText hosted through AndroidView, then confirms or cancels with two ActionButtons. The caller
 * owns all state through MutableState holders: input mirrors the EditText's text, error holds the
 * message shown under the field, isFocused drives the field border, and inputView keeps the
 * created EditText so other handlers can move or clear its focus. The local submit function is
 * reached from both the keyboard Go action and the confirm button. It trims the input and sets
 * error when the text is blank; otherwise it calls onConfirm and then onDismiss.
 */
package app.home.screen

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.tv.material3.Text
import app.ui.widget.ActionButton
import com.melrelio.app.R

/**
 * 分享导入确认弹窗内容
 *
 * 职责：输入分享文本，确认后导入。
 */
@Composable
internal fun ConfirmDialogContent(
    textColor: Color,
    surfaceColor: Color,
    borderColor: Color,
    focusRequester: FocusRequester,
    cancelFocusRequester: FocusRequester,
    input: MutableState<String>,
    error: MutableState<String?>,
    isFocused: MutableState<Boolean>,
    inputView: MutableState<EditText?>,
    inputTextColor: Int,
    inputHintColor: Int,
    errorMessage: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    glowColor: Color
) {
    // Finds the hosting dialog's window through the view parent. The result is null when this
    // content is not inside a DialogWindowProvider, and the side effect below then does nothing.
    val dialogWindow = (LocalView.current.parent as? DialogWindowProvider)?.window

    // 弹窗窗口不再自动适配系统栏，软键盘遮挡由 imePadding 处理
    SideEffect {
        // SideEffect runs after every successful recomposition, so this call repeats each time,
        // always setting the same flag on the same window.
        dialogWindow?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }

    // 校验输入后提交并关闭弹窗
    fun submit() {
        // Only surrounding whitespace is removed. For example, "  abc " is submitted as "abc",
        // while "   " becomes empty and stops here with errorMessage shown below the field.
        val text = input.value.trim()
        if (text.isEmpty()) {
            error.value = errorMessage
            return
        }
        error.value = null
        // Taking focus off the field also sets isFocused to false through the EditText's focus
        // listener.
        inputView.value?.clearFocus()
        // onConfirm receives the trimmed text and onDismiss follows immediately, so the caller's
        // confirm callback does not have to close the dialog itself.
        onConfirm(text)
        onDismiss()
    }

    // Outer layer fills the screen with a 94%-opaque backdrop, paints the radial glow over that
    // backdrop and behind the card, and pads for the keyboard. remember(glowColor) keeps one draw
    // object until the glow color changes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.common_dialog_backdrop).copy(alpha = 0.94f))
            .drawBehind(remember(glowColor) { RadialGlowDraw(glowColor) })
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        val contentShape = RoundedCornerShape(17.dp)

        // The card is fixed at 440dp wide. The shadow is applied before clip so it is not clipped
        // away, and the 12%-alpha border uses the same 17dp rounded shape.
        Column(
            modifier = Modifier
                .width(440.dp)
                .shadow(
                    elevation = 18.dp,
                    shape = contentShape,
                    ambientColor = colorResource(R.color.common_dialog_black).copy(alpha = 0.4f),
                    spotColor = colorResource(R.color.common_dialog_black).copy(alpha = 0.4f)
                )
                .clip(contentShape)
                .background(surfaceColor)
                .border(1.dp, borderColor.copy(alpha = 0.12f), contentShape)
                .padding(27.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(9.dp))
                        .background(colorResource(R.color.common_dialog_border_focus).copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_dialog_share),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.common_dialog_text_primary))
                    )
                }
                Text(
                    text = stringResource(R.string.home_screen_share_import),
                    color = colorResource(R.color.common_dialog_text_primary),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // While the EditText reports focus through isFocused, the border switches to the
                // focus color at 72% alpha and 1.5dp; otherwise it is a faint 1dp outline.
                val inputBorderColor = if (isFocused.value) {
                    colorResource(R.color.common_dialog_border_focus).copy(alpha = 0.72f)
                } else {
                    colorResource(R.color.common_dialog_text_primary).copy(alpha = 0.12f)
                }
                val inputBorderWidth = if (isFocused.value) 1.5.dp else 1.dp

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(9.dp))
                        .background(borderColor.copy(alpha = 0.08f))
                        .border(inputBorderWidth, inputBorderColor, RoundedCornerShape(9.dp))
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Builds the EditText that AndroidView hosts. Its listeners write back into
                    // the shared input, error and isFocused states, and the view stores itself in
                    // inputView so submit, cancel and the key handler can reach it.
                    val inputContentView = remember(inputTextColor, inputHintColor, errorMessage, onDismiss, onConfirm) {
                        { context: Context ->
                            android.widget.EditText(context).apply {
                                // Drops the platform's default EditText background, so only the
                                // Compose fill and border around this Box show. Zero padding lets
                                // the text sit inside the 36dp slot.
                                background = null
                                setSingleLine(true)
                                isFocusable = true
                                isFocusableInTouchMode = true
                                setPadding(0, 0, 0, 0)
                                setHintTextColor(inputHintColor)
                                setHint(R.string.ui_input_share_hint)
                                // Makes the keyboard offer a Go action, which the editor action
                                // listener below turns into submit.
                                imeOptions = EditorInfo.IME_ACTION_GO
                                importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                                setTextColor(inputTextColor)
                                setOnFocusChangeListener { _, hasFocus -> isFocused.value = hasFocus }
                                // Every edit copies the text into input and clears error, so a
                                // message shown after a blank submit disappears as soon as the
                                // user types.
                                addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                        input.value = s?.toString().orEmpty()
                                        error.value = null
                                    }
                                    override fun afterTextChanged(s: android.text.Editable?) {}
                                })
                                // Any action other than Go moves focus to the confirm button
                                // through focusRequester. Returning true marks every editor action
                                // as handled.
                                setOnEditorActionListener { _, actionId, _ ->
                                    if (actionId == EditorInfo.IME_ACTION_GO) {
                                        submit()
                                    } else {
                                        focusRequester.requestFocus()
                                    }
                                    true
                                }
                                // Assigned during construction, so inputView holds the view from
                                // the moment it exists.
                                inputView.value = this
                            }
                        }
                    }
                    // Runs when AndroidView updates. It reapplies both colors and pushes input
                    // into the view only when the two differ. For example, typing "ab" sets input
                    // to "ab" through the watcher; the update then sees equal text and leaves the
                    // caret where the user put it, instead of resetting text and moving the caret
                    // to the end.
                    val inputContentUpdate = remember(inputTextColor, inputHintColor) {
                        { view: EditText ->
                            view.setTextColor(inputTextColor)
                            view.setHintTextColor(inputHintColor)
                            // A mismatch means input was changed from outside the view. The text
                            // is replaced, which fires the watcher with the same value, and the
                            // caret is placed after the last character.
                            if (view.text.toString() != input.value) {
                                view.setText(input.value)
                                view.setSelection(view.text.length)
                            }
                        }
                    }
                    AndroidView(
                        factory = inputContentView,
                        update = inputContentUpdate,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                    )
                }
                // The error line is shown only while error is non-null; submit sets it, and any
                // edit in the field clears it.
                val errorText = error.value
                if (errorText != null) {
                    Text(
                        text = errorText,
                        color = textColor.copy(alpha = 0.92f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // 遥控器上键时把焦点交回输入框
            val navPreviewKeyEvent = remember {
                { event: KeyEvent ->
                    if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                        // Only a key-down of D-pad Up is intercepted, and it is consumed; the
                        // key-up and every other key return false and follow normal Compose focus
                        // handling.
                        inputView.value?.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }
            // focusGroup gathers the two buttons into one focus group for D-pad traversal.
            Row(
                modifier = Modifier.fillMaxWidth().focusGroup(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)
            ) {
                // The weighted spacer takes all leftover width, pushing the cancel and import
                // buttons to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Cancel clears the field's focus before onDismiss, as submit does, but leaves
                // input and error unchanged.
                val onCancel = remember(onDismiss) { { inputView.value?.clearFocus(); onDismiss() } }
                ActionButton(
                    text = stringResource(R.string.common_dialog_cancel),
                    onClick = onCancel,
                    modifier = Modifier.focusRequester(cancelFocusRequester).onPreviewKeyEvent(navPreviewKeyEvent)
                )
                // References the local submit. It reads input and error through their MutableState
                // holders at click time, so the current text is always used, even though those
                // holders are not remember keys.
                val onConfirmClick = remember(errorMessage, onDismiss, onConfirm) { ::submit }
                ActionButton(
                    text = stringResource(R.string.home_screen_import),
                    onClick = onConfirmClick,
                    modifier = Modifier.focusRequester(focusRequester).onPreviewKeyEvent(navPreviewKeyEvent),
                    iconRes = R.drawable.ic_import,
                    isPrimary = true
                )
            }
        }
    }
}
