/*
 * Lays out a scrolling sign-in or registration form: a header with a resend link, a hint, a phone
 * row, an optional captcha, a code field, a submit button and error text. The caller creates and
 * owns every piece of state and passes the same holders to several child composables. A value one
 * child writes is therefore seen by the others on the next recomposition. For example, the submit
 * button's enablement reads captchaTokenState and codeInputState, which MaskedPhoneField also
 * receives. The header title and the captcha section are chosen from pendingInfo and
 * captchaTypeState when the form is composed.
 */
package com.melrelio.app.ui.account

import app.account.CatalogAccountService
import app.account.CaptchaPurpose
import app.account.CaptchaProvider
import app.account.AccountEditor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.queries.PhoneCodeChangeHandler
import com.melrelio.app.R

@Composable
internal fun RegisterFormContent(
    subtitleColor: androidx.compose.ui.graphics.Color,
    backgroundColor: androidx.compose.ui.graphics.Color,
    borderColor: androidx.compose.ui.graphics.Color,
    phoneMode: Boolean,
    scope: kotlinx.coroutines.CoroutineScope,
    viewModel: CatalogAccountService,
    onCodeSelected: (AccountEditor) -> Unit,
    context: android.content.Context,
    errorColor: androidx.compose.ui.graphics.Color,
    pendingInfo: AccountEditor?,
    titleColor: androidx.compose.ui.graphics.Color,
    onResend: () -> Unit,
    linkColor: androidx.compose.ui.graphics.Color,
    isSending: androidx.compose.runtime.MutableState<Boolean>,
    buttonTextColor: androidx.compose.ui.graphics.Color,
    phoneCodeState: androidx.compose.runtime.MutableState<String?>,
    errorMessage: androidx.compose.runtime.MutableState<String?>,
    emailState: androidx.compose.runtime.MutableState<String>,
    cooldownSeconds: androidx.compose.runtime.MutableIntState,
    captchaTypeState: androidx.compose.runtime.MutableState<CaptchaProvider>,
    captchaTokenState: androidx.compose.runtime.MutableState<String?>,
    phoneNumberState: androidx.compose.runtime.MutableState<String>,
    codeInputState: androidx.compose.runtime.MutableState<String>,
    expiresAtState: androidx.compose.runtime.MutableLongState,
    countdownSecondsState: androidx.compose.runtime.MutableIntState,
    tintColor: androidx.compose.ui.graphics.Color,
    hintColor: androidx.compose.ui.graphics.Color
) {
    // verticalScroll comes before padding, so the 20.dp inset sits inside the scrolled content and
    // moves with it.
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The title reads login_or_register while pendingInfo is null and switches to the code
            // title once a pending account is supplied.
            Text(
                text = stringResource(if (pendingInfo == null) R.string.login_or_register else R.string.account_register_code_title),
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f)
            )
            // The resend link is disabled while isSending is true, so a resend cannot start while
            // another request is in progress.
            Text(
                text = stringResource(R.string.account_resend_code),
                color = linkColor,
                fontSize = 15.sp,
                modifier = Modifier.clickable(enabled = !isSending.value) { onResend() }
            )
        }

        Text(
            text = stringResource(R.string.account_phone_codeless_hint),
            color = subtitleColor,
            fontSize = 13.sp,
            lineHeight = 19.sp
        )

        Surface(
            shape = RoundedCornerShape(14.dp),
            color = backgroundColor,
            border = BorderStroke(width = 1.dp, color = borderColor),
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
        ) {
            // This row gets the same state holders as the rest of the form, so anything it writes
            // to them is picked up here, for example by canSubmit and the error text.
            PhoneNumberRow(
                subtitleColor = subtitleColor,
                borderColor = borderColor,
                linkColor = linkColor,
                buttonTextColor = buttonTextColor,
                scope = scope,
                viewModel = viewModel,
                context = context,
                errorColor = titleColor,
                tintColor = errorColor,
                phoneCodeState = phoneCodeState,
                errorMessage = errorMessage,
                emailState = emailState,
                cooldownSeconds = cooldownSeconds,
                captchaTypeState = captchaTypeState,
                captchaTokenState = captchaTokenState,
                phoneNumberState = phoneNumberState,
                isSending = isSending,
                codeInputState = codeInputState,
                expiresAtState = expiresAtState,
                countdownSecondsState = countdownSecondsState
            )
        }

        // Nothing is composed here while the provider is NONE, so the captcha only appears once
        // captchaTypeState holds another value.
        if (captchaTypeState.value != CaptchaProvider.NONE) {
            // Reading countdownSecondsState.intValue here makes this composable recompose on every
            // countdown tick.
            CaptchaSection(
                captchaType = captchaTypeState.value,
                action = CaptchaPurpose.PHONE_CODE,
                phoneMode = phoneMode,
                cooldownSeconds = countdownSecondsState.intValue,
                onTokenChange = remember { PhoneCodeChangeHandler(1, phoneNumberState, errorMessage) },
                aliyunScene = null,
                captchaRetryKey = 0L
            )
        }

        Surface(
            shape = RoundedCornerShape(14.dp),
            color = backgroundColor,
            border = BorderStroke(width = 1.dp, color = borderColor),
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
        ) {
            // The code field shares codeInputState, captchaTokenState and isSending with
            // canSubmit, so typing here directly enables or disables the submit button.
            MaskedPhoneField(
                buttonTextColor = buttonTextColor,
                textColor = titleColor,
                placeholderColor = errorColor,
                scope = scope,
                viewModel = viewModel,
                onCodeSelected = onCodeSelected,
                context = context,
                codeInputState = codeInputState,
                captchaTokenState = captchaTokenState,
                errorMessage = errorMessage,
                isSending = isSending
            )
        }

        // Submitting needs a captcha token and a complete six-digit code.
        val canSubmit = captchaTokenState.value != null && codeInputState.value.length == 6 && !isSending.value
        // The handler is rebuilt only when scope, viewModel, onCodeSelected or context change,
        // which gives the button a stable onClick between recompositions. The state holders are
        // captured as objects, so later changes to their values are still read when it runs.
        val onSubmit = remember(scope, viewModel, onCodeSelected, context) {
            SubmitClickHandler(
                viewModel = viewModel,
                context = context,
                codeInputState = codeInputState,
                captchaTokenState = captchaTokenState,
                isSending = isSending,
                errorMessage = errorMessage,
                onCodeSelected = onCodeSelected,
                scope = scope
            )
        }
        // The button is clickable only when canSubmit is true. For example, with a token present
        // and a code of "12345", the length is 5, so the button stays disabled at alpha 0.45. A
        // sixth digit enables it at alpha 1.
        Surface(
            shape = RoundedCornerShape(14.dp),
            // Dimmed while disabled, but kept fully opaque while a request is running.
            color = errorColor.copy(alpha = if (canSubmit || isSending.value) 1f else 0.45f),
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable(enabled = canSubmit, onClick = onSubmit)
        ) {
            // LoadingRow receives the isSending state holder rather than its current value.
            LoadingRow(
                isSending = isSending,
                color = tintColor
            )
        }

        // The error text is shown only while errorMessage is non-null, so setting it back to null
        // removes the line.
        errorMessage.value?.let {
            Text(
                text = it,
                color = hintColor,
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
        }
    }
}
