/*
 * The captcha body is wrapped in a Material3 Surface, inset 20 dp horizontally, with 22 dp rounded
 * corners and a containerColor fill. Every other argument is passed unchanged to
 * CaptchaSurfaceBody, so the MutableState and counter holders are the same objects the body reads
 * and writes; this card owns none of them. The call is positional, so the argument order here must
 * match CaptchaSurfaceBody's parameter order exactly. Swapping two arguments of the same type,
 * such as two Colors or two MutableIntStates, would still compile but would wire the wrong values.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import catalog.auth.ActionParams
import app.account.CatalogAccountService
import kotlinx.coroutines.CoroutineScope

/**
 * Full-width rounded card that hosts the captcha body.
 */
@Composable
internal fun CaptchaSurfaceContent(
    containerColor: Color,
    titleColor: Color,
    textColor: Color,
    secondaryTextColor: Color,
    enabled: Boolean,
    scope: CoroutineScope,
    actionParams: ActionParams,
    onResult: (Any?) -> Unit,
    context: Context,
    accentColor: Color,
    controller: CatalogAccountService,
    borderColor: Color,
    onDismiss: () -> Unit,
    errorColor: Color,
    webViewRef: MutableState<WebView?>,
    hintColor: Color,
    captchaState: MutableState<AccountState>,
    inputText: MutableState<String>,
    errorMessage: MutableState<String?>,
    resetTrigger: MutableIntState,
    isSubmitting: MutableState<Boolean>,
    isSending: MutableState<Boolean>,
    statusText: MutableState<String?>,
    showCaptcha: MutableState<Boolean>,
    lastSentAt: MutableLongState,
    attemptCount: MutableIntState,
    buttonColor: Color,
    buttonTextColor: Color,
) {
    // fillMaxWidth is applied before padding, so the card spans the available width and the 20 dp
    // inset is taken from inside it.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        shape = RoundedCornerShape(22.dp),
        color = containerColor,
    ) {
        // containerColor is used only by the Surface and is the one parameter not forwarded.
        CaptchaSurfaceBody(
            titleColor,
            textColor,
            secondaryTextColor,
            enabled,
            scope,
            actionParams,
            onResult,
            context,
            accentColor,
            controller,
            borderColor,
            onDismiss,
            errorColor,
            webViewRef,
            hintColor,
            captchaState,
            inputText,
            errorMessage,
            resetTrigger,
            isSubmitting,
            isSending,
            statusText,
            showCaptcha,
            lastSentAt,
            attemptCount,
            buttonColor,
            buttonTextColor,
        )
    }
}
