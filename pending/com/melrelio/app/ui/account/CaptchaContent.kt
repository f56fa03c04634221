/*
 * Wraps the captcha card in a full-width surface with 22dp rounded corners and the given surface
 * color, and passes every other parameter straight through to CaptchaCard. The mutable state
 * holders are handed on as the same objects, so CaptchaCard reads and writes the caller's state
 * directly and nothing is copied or kept here. surfaceColor is the only parameter this function
 * uses itself.
 */
package com.melrelio.app.ui.account

import app.account.AccountEditor
import app.account.CaptchaProvider
import app.account.CatalogAccountService
import android.content.Context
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
import kotlinx.coroutines.CoroutineScope

/**
 * Full-width rounded surface that hosts the captcha card.
 */
@Suppress("LongParameterList")
@Composable
fun CaptchaContent(
    surfaceColor: Color,
    primaryColor: Color,
    labelColor: Color,
    hintColor: Color,
    enabled: Boolean,
    scope: CoroutineScope,
    config: CatalogAccountService,
    submit: (Any?) -> Unit,
    context: Context,
    errorColor: Color,
    phone: AccountEditor,
    iconColor: Color,
    onRetry: () -> Unit,
    secondaryColor: Color,
    captchaState: MutableState<AccountState>,
    accentColor: Color,
    verifyState: MutableState<Any?>,
    resultState: MutableState<Any?>,
    loadingState: MutableState<Boolean>,
    attemptCount: MutableIntState,
    errorState: MutableState<String?>,
    timerState: MutableState<Any?>,
    webViewState: MutableState<Any?>,
    providerState: MutableState<CaptchaProvider>,
    timestamp: MutableLongState,
    resetCount: MutableIntState,
    tintColor: Color,
    dividerColor: Color,
) {
    // Width is filled before the 20dp horizontal padding, so the rounded colored area sits 20dp in
    // from each side of its parent.
    Surface(
        modifier = Modifier.fillMaxWidth(1.0f)
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(22.dp),
        color = surfaceColor,
    ) {
        // Arguments are positional, and many share a type (several Color and MutableState<Any?>
        // values), so a reordering here or in CaptchaCard can still compile while wiring the wrong
        // value.
        CaptchaCard(
            primaryColor,
            labelColor,
            hintColor,
            enabled,
            scope,
            config,
            submit,
            context,
            errorColor,
            phone,
            iconColor,
            onRetry,
            secondaryColor,
            captchaState,
            accentColor,
            verifyState,
            resultState,
            loadingState,
            attemptCount,
            errorState,
            timerState,
            webViewState,
            providerState,
            timestamp,
            resetCount,
            tintColor,
            dividerColor,
        )
    }
}
