/*
 * Lays out the phone entry row: a fixed +86 prefix, a divider, an input limited to 11 digits, and
 * a tappable send-code label. Whether the label is clickable, and what it says, is derived on each
 * recomposition from caller-owned states: loading, countdown, phone text, captcha provider, error
 * message and pending challenge. Clicks go to a SendCodeAction built once from the same state
 * objects plus the context, scope and service, so it reads and writes those shared holders.
 */
package com.melrelio.app.ui.account

import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider
import app.account.CatalogAccountService
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun PhoneNumberRow(
    prefixColor: androidx.compose.ui.graphics.Color,
    dividerColor: androidx.compose.ui.graphics.Color,
    accentColor: androidx.compose.ui.graphics.Color,
    hintColor: androidx.compose.ui.graphics.Color,
    context: Context,
    scope: CoroutineScope,
    controller: CatalogAccountService,
    inputTextColor: androidx.compose.ui.graphics.Color,
    cursorColor: androidx.compose.ui.graphics.Color,
    phoneNumber: MutableState<String>,
    focusState: MutableState<*>,
    isLoading: MutableState<Boolean>,
    countdownSeconds: MutableIntState,
    verifyStatus: MutableState<CaptchaProvider>,
    errorMessage: MutableState<String?>,
    pendingAction: MutableState<CaptchaChallenge?>,
    sendCodeState: MutableState<*>,
    resendState: MutableState<*>,
    lastSentTime: MutableLongState,
    attemptCount: MutableIntState
) {
    Row(
        modifier = Modifier.fillMaxSize().padding(start = 14.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("+86", color = prefixColor, fontSize = 15.sp)
        Spacer(Modifier.width(10.dp))
        Box(Modifier.width(1.dp).height(20.dp).background(dividerColor))
        Spacer(Modifier.width(10.dp))
        // Weight 1 makes the input fill whatever width the prefix, divider and label leave over.
        Box(Modifier.weight(1f)) {
            if (phoneNumber.value.isEmpty()) {
                Text(stringResource(R.string.aisri_input_phone), color = hintColor, fontSize = 15.sp)
            }
            BasicTextField(
                value = phoneNumber.value,
                onValueChange = { input ->
                    val digits = input.filter { it.isDigit() }.take(11)
                    phoneNumber.value = digits
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = inputTextColor, fontSize = 15.sp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                cursorBrush = SolidColor(cursorColor)
            )
        }
        // Example: not loading, countdown 0, number "138" and provider NONE gives true; a
        // countdown of 30 gives false regardless of the rest. An error or pending challenge
        // re-enables it when the provider is not NONE.
        val sendEnabled = !isLoading.value && countdownSeconds.intValue <= 0 && phoneNumber.value.isNotBlank() &&
            (verifyStatus.value == CaptchaProvider.NONE || errorMessage.value != null || pendingAction.value != null)
        // Keyed only on context, scope and controller, so the action keeps the state instances
        // from its first composition; the caller must keep passing the same holders.
        val sendCode = remember(context, scope, controller) {
            SendCodeAction(
                context, scope, isLoading, sendCodeState, countdownSeconds, phoneNumber, focusState,
                verifyStatus, pendingAction, controller, errorMessage, resendState, lastSentTime, attemptCount
            )
        }
        Text(
            text = when {
                // The countdown takes priority: with 5 seconds left and an error set, the
                // countdown text is shown, not retry.
                countdownSeconds.intValue > 0 -> stringResource(R.string.aisri_resend_countdown, countdownSeconds.intValue)
                errorMessage.value != null -> stringResource(R.string.aisri_retry)
                else -> stringResource(R.string.aisri_send_code)
            },
            color = if (sendEnabled) accentColor else hintColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .clickable(enabled = sendEnabled, onClick = sendCode)
                .padding(horizontal = 8.dp, vertical = 6.dp)
        )
    }
}
