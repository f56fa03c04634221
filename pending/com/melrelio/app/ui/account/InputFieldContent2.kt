/*
 * Shows a single-line email-keyboard text field over a hint. It is wired to state holders that the
 * caller owns and shares with other code. Typing writes the text and clears the error. The Done
 * key hands every holder, the context, the scope and the service to a BuildInfo handler. The class
 * keeps no state of its own beyond what Compose remembers.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.AccountItem
import app.account.CatalogAccountService
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope

/**
 * Each MutableState parameter is read and written by reference. Changes made here appear wherever
 * the caller reads the same holder, and the reverse.
 */
class InputFieldContent2(
    private val hintColor: Color,
    private val textColor: Color,
    private val cursorColor: Color,
    private val context: Context,
    private val scope: CoroutineScope,
    private val controller: CatalogAccountService,
    private val inputText: MutableState<String>,
    private val lastInputState: MutableState<AccountItem?>,
    private val focusedState: MutableState<AccountItem?>,
    private val errorText: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val successState: MutableState<String?>,
    private val attemptState: MutableState<Int>,
    private val timerState: MutableState<Int>,
    private val visibleState: MutableState<Boolean>,
    private val tokenState: MutableState<String?>,
    private val cooldownMillis: MutableLongState,
    private val focusRequester: FocusRequester,
    private val attemptCount: MutableIntState
) {
    /**
     * Calling the instance like a function draws the field, so it must be called from a composable
     * context.
     */
    @Composable
    operator fun invoke() {
        val padding = 16.dp
        Box(modifier = Modifier.fillMaxSize().padding(horizontal = padding), contentAlignment = Alignment.CenterStart) {
            // The hint sits behind the field in the same start-aligned Box and is drawn only while
            // the text is empty, so it vanishes on the first typed character.
            if (inputText.value.isEmpty()) {
                Text(text = stringResource(id = R.string.ac_password_copy_success), color = hintColor, fontSize = 16.sp)
            }

            val colorTextField = SolidColor(cursorColor)
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
            // Keyed only on context, scope and controller, so BuildInfo keeps the holders from the
            // composition where these three last changed. Passing new holder instances without
            // changing a key leaves the handler holding the earlier ones.
            val onDone = remember(context, scope, controller) {
                BuildInfo(
                    controller, context, lastInputState, focusedState, inputText, errorText, loadingState,
                    successState, attemptState, timerState, visibleState, tokenState, attemptCount,
                    cooldownMillis, focusRequester, scope
                )
            }
            val keyboardActions = KeyboardActions(onDone = onDone)

            // The remember with no keys keeps one change lambda for the life of this call site. It
            // stays correct across recompositions because it writes through the holders rather
            // than through captured values.
            BasicTextField(
                value = inputText.value,
                onValueChange = remember {
                    { value: String ->
                        inputText.value = value
                        // Any edit clears the error message, so an error shown after Done
                        // disappears as soon as the user changes the text.
                        errorText.value = null
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = textColor, fontSize = 16.sp),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                cursorBrush = colorTextField,
            )
        }
    }
}
