/*
 * A two-stage email-code sign-in screen in Compose. In the first stage the user enters an email,
 * accepts the terms and, when a captcha provider is set, gives a captcha answer. validateAndSubmit
 * then asks CatalogAccountService for a code and stores the returned challenge in pendingRequest,
 * which switches the UI to a six-digit code entry. verifyCode sends those digits, together with
 * the challenge's email and id, and calls onSuccess if the login call returns without throwing.
 * All screen state lives in remembered holders inside AccountContent and is passed by reference to
 * the top-level helpers, which mutate it. The sending and verifying flags keep requests from
 * overlapping.
 */
@file:JvmName("AccountScreenKt")
@file:JvmMultifileClass

package com.melrelio.app.ui.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.CatalogAccountService
import app.account.InputSanitizer
import app.account.CaptchaProvider
import app.account.CaptchaPurpose
import app.account.CatalogEmailCodeChallenge
import app.catalog.auth.CaptchaChallenge
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Hesap ekranı
 */
@Composable
fun AccountContent(onClose: () -> Unit, onSuccess: () -> Unit) {
    // The context serves two purposes: looking up the service here, and resolving error strings
    // inside the helper functions.
    val context = LocalContext.current
    // Keyed on context, so the same service instance is kept across recompositions until the
    // context changes.
    val service = remember(context) { CatalogAccountService.getInstance(context) }
    val scope = rememberCoroutineScope()
    // Read once per composition and passed to renderCaptcha, so the captcha follows the system
    // theme.
    val isDark = androidx.compose.foundation.isSystemInDarkTheme()
    val email = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val termsAccepted = remember { mutableStateOf(false) }
    // Null means the email stage is shown; non-null means the code stage is shown. Its email and
    // challengeId are exactly what verifyCode sends, whatever the email field holds later.
    val pendingRequest = remember { mutableStateOf<CatalogEmailCodeChallenge?>(null) }
    // Becomes true once the captcha provider query has finished. A failed code request clears the
    // captcha answer only after this point.
    val securityLoaded = remember { mutableStateOf(false) }
    // Starts as NONE, so until the provider is known no captcha is drawn and canSend does not wait
    // for an answer.
    val securityMode = remember { mutableStateOf(CaptchaProvider.NONE) }
    val securityAnswer = remember { mutableStateOf<CaptchaChallenge?>(null) }
    // Passed to every renderCaptcha call. Incrementing it changes that argument whenever the
    // stored answer is discarded.
    val securityResetKey = remember { mutableIntStateOf(0) }
    // Wall-clock time in milliseconds before which a resend is not offered. The value 0 means
    // there is no cooldown.
    val cooldownUntil = remember { mutableLongStateOf(0L) }
    // Whole seconds left before the cooldown ends, as recomputed by the countdown effect below.
    // Zero shows the resend link.
    val cooldownSeconds = remember { mutableIntStateOf(0) }
    val sending = remember { mutableStateOf(false) }
    val verifying = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so the provider is fetched once each time this composable enters composition.
    LaunchedEffect(Unit) {
        securityMode.value = service.captchaProvider()
        securityLoaded.value = true
    }
    // Countdown until a new code may be requested
    LaunchedEffect(cooldownUntil.longValue) {
        while (true) {
            val remainingMs = cooldownUntil.longValue - System.currentTimeMillis()
            // The division rounds up, so a partial second still counts as one. For example, 1500
            // ms left gives (1500+999)/1000 = 2, 1 ms gives 1, and 0 or less gives 0 and ends the
            // loop.
            cooldownSeconds.intValue = if (remainingMs > 0) ((remainingMs + 999) / 1000).toInt() else 0
            if (remainingMs <= 0) break
            // Each tick recomputes the value from the clock instead of decrementing it. A delayed
            // tick therefore never drifts, and a new cooldownUntil restarts the effect.
            delay(1000L)
        }
    }

    val colorPrimary = androidx.compose.ui.res.colorResource(R.color.primary)
    val colorSurface = androidx.compose.ui.res.colorResource(R.color.surface)
    val colorError = androidx.compose.ui.res.colorResource(R.color.error)
    val colorTextSecondary = androidx.compose.ui.res.colorResource(R.color.textSecondary)
    val colorDivider = androidx.compose.ui.res.colorResource(R.color.divider)
    val colorGrayBg = androidx.compose.ui.res.colorResource(R.color.gray_bg)
    val colorAccentSoft = androidx.compose.ui.res.colorResource(R.color.accent_soft)
    val colorTextTertiary = androidx.compose.ui.res.colorResource(R.color.textTertiary)
    val colorAccent = androidx.compose.ui.res.colorResource(R.color.accent)
    val colorSuccess = androidx.compose.ui.res.colorResource(R.color.success)
    val colorBgAlt = androidx.compose.ui.res.colorResource(R.color.bg_alt)

    // imePadding shrinks the whole screen above the soft keyboard, so the scrolling column stays
    // reachable while typing.
    Box(Modifier.fillMaxSize().background(colorPrimary).statusBarsPadding().navigationBarsPadding().imePadding()) {
        // X sol üst
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            // The close button is disabled while verifying is true, so onClose cannot fire in the
            // middle of a login call.
            Box(
                modifier = Modifier.size(38.dp).clip(CircleShape)
                    .background(colorBgAlt.copy(alpha = 0.08f))
                    .clickable(enabled = !verifying.value, onClick = onClose)
                    .align(Alignment.CenterStart),
                contentAlignment = Alignment.Center
            ) { Text("✕", color = colorError, fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
        }

        // The 64 dp top padding leaves room for the close-button row, which is drawn over this
        // column in the same Box.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp)
            .padding(top = 64.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // On wide screens the form width is capped at 460 dp, while the outer column keeps it
            // centred.
            Column(modifier = Modifier.widthIn(max = 460.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painterResource(R.drawable.ic_ham_logo), contentDescription = null, modifier = Modifier.size(72.dp))
                Spacer(Modifier.height(18.dp))

                Text(stringResource(R.string.auth_title), fontSize = 24.sp, fontWeight = FontWeight.Bold, color = colorError, textAlign = TextAlign.Center)
                Spacer(Modifier.height(8.dp))
                // Once a code has been sent, the hint includes the email taken from the pending
                // challenge. It does not use the editable field.
                Text(
                    if (pendingRequest.value == null) stringResource(R.string.auth_hint_login)
                    else stringResource(R.string.auth_hint_register_sent, pendingRequest.value?.email ?: ""),
                    fontSize = 14.sp, color = colorTextSecondary, textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
                Spacer(Modifier.height(28.dp))

                // The screen stage is chosen only by whether a challenge is pending.
                if (pendingRequest.value == null) {

                    Surface(
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        color = colorSurface,
                        border = androidx.compose.foundation.BorderStroke(1.dp, colorGrayBg)
                    ) {
                        // Every edit clears the current error. The keyboard Done action runs the
                        // same validateAndSubmit path as the send button.
                        BasicTextField(
                            value = email.value,
                            onValueChange = { email.value = it; errorMessage.value = null },
                            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                            enabled = !sending.value,
                            textStyle = TextStyle(color = colorError, fontSize = 15.sp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = {
                                validateAndSubmit(
                                    service, context, sending, verifying, email, errorMessage, termsAccepted,
                                    securityMode, securityAnswer, securityLoaded, pendingRequest, code,
                                    securityResetKey, cooldownUntil, focusRequester, scope
                                )
                            }),
                            singleLine = true,
                            cursorBrush = SolidColor(colorAccentSoft),
                            decorationBox = { innerTextField ->
                                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                                    // The placeholder is drawn under the inner text field only
                                    // while the email is empty.
                                    if (email.value.isEmpty()) Text(stringResource(R.string.auth_email_hint), color = colorDivider, fontSize = 15.sp)
                                    innerTextField()
                                }
                            }
                        )
                    }
                    // A captcha appears only for a real provider. Its callback stores the answer
                    // and clears any error about a missing answer.
                    if (securityMode.value != CaptchaProvider.NONE) {
                        Spacer(Modifier.height(12.dp))
                        renderCaptcha(
                            securityMode.value, CaptchaPurpose.EMAIL_CODE, isDark, securityResetKey.intValue,
                            { answer -> securityAnswer.value = answer; errorMessage.value = null }
                        )
                    }
                    Spacer(Modifier.height(14.dp))

                    // This is a hand-built checkbox. Tapping the box toggles termsAccepted and
                    // clears the error, and a check mark is drawn only when the box is checked.
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier.size(22.dp).clip(RoundedCornerShape(6.dp))
                                .background(if (termsAccepted.value) colorAccentSoft else Color.Transparent)
                                .border(1.5.dp, if (termsAccepted.value) colorAccentSoft else colorGrayBg, RoundedCornerShape(6.dp))
                                .clickable { termsAccepted.value = !termsAccepted.value; errorMessage.value = null },
                            contentAlignment = Alignment.Center
                        ) {
                            if (termsAccepted.value) Text("✓", color = colorSuccess, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        }
                        Spacer(Modifier.width(10.dp))
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(stringResource(R.string.account_agree), fontSize = 13.sp, color = colorTextSecondary)
                            // The terms and privacy labels open their pages through openUrl, which
                            // ignores any failure to launch.
                            Text(
                                stringResource(R.string.account_terms),
                                modifier = Modifier.clickable { openUrl(context, "https://app.example/terms") },
                                fontSize = 13.sp, fontWeight = FontWeight.Medium, color = colorTextTertiary
                            )
                            Text("·", fontSize = 13.sp, color = colorDivider)
                            Text(
                                stringResource(R.string.account_privacy),
                                modifier = Modifier.clickable { openUrl(context, "https://app.example/privacy") },
                                fontSize = 13.sp, fontWeight = FontWeight.Medium, color = colorTextTertiary
                            )
                        }
                    }

                    Spacer(Modifier.height(20.dp))

                    // canSend only changes the button's opacity. The button stays clickable
                    // whenever no send is running, so tapping a dimmed button still calls
                    // validateAndSubmit, which reports the first unmet condition.
                    val canSend = !sending.value && InputSanitizer.normalizeEmail(email.value) != null && termsAccepted.value &&
                        (securityMode.value == CaptchaProvider.NONE || securityAnswer.value != null)
                    Surface(
                        modifier = Modifier.fillMaxWidth().height(52.dp).clickable(enabled = !sending.value) {
                            validateAndSubmit(
                                service, context, sending, verifying, email, errorMessage, termsAccepted,
                                securityMode, securityAnswer, securityLoaded, pendingRequest, code,
                                securityResetKey, cooldownUntil, focusRequester, scope
                            )
                        },
                        shape = RoundedCornerShape(14.dp),
                        color = colorAccentSoft.copy(alpha = if (canSend) 1f else 0.45f)
                    ) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // While a request is running, a spinner replaces the label. The button
                            // also stops responding to taps until sending is reset.
                            if (sending.value) CircularProgressIndicator(modifier = Modifier.size(22.dp), color = colorSuccess)
                            else Text(stringResource(R.string.auth_send_code), color = colorSuccess, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                } else {

                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        BasicTextField(
                            value = code.value,
                            onValueChange = { input ->
                                val digits = InputSanitizer.extractCodeDigits(input)
                                code.value = digits
                                errorMessage.value = null
                                if (digits.length == 6) {
                                    verifyCode(scope, pendingRequest, verifying, errorMessage, service, onSuccess, context, code, digits)
                                }
                            },
                            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            keyboardActions = KeyboardActions(onDone = {
                                verifyCode(scope, pendingRequest, verifying, errorMessage, service, onSuccess, context, code, code.value)
                            }),
                            singleLine = true,
                            decorationBox = { _ ->
                                // One cell per code digit
                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    // Six cells are drawn from code.value. The cell whose index
                                    // equals the code length gets the accent border, which marks
                                    // the next digit to fill. With six digits, no cell is
                                    // highlighted.
                                    repeat(6) { index ->
                                        val digit = code.value.getOrNull(index)
                                        Box(
                                            modifier = Modifier.weight(1f).height(52.dp)
                                                .background(colorSurface, RoundedCornerShape(12.dp))
                                                .border(1.dp, if (index == code.value.length) colorAccentSoft else colorGrayBg, RoundedCornerShape(12.dp)),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(digit?.toString() ?: "", color = colorError, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                                        }
                                    }
                                }
                            }
                        )
                    }

                    // Runs once the code field is composed and its focus requester attached.
                    LaunchedEffect(pendingRequest.value) { runCatching { focusRequester.requestFocus() } }

                    Spacer(Modifier.height(20.dp))

                    // The verify button is enabled only for a full six-digit code when no
                    // verification is already running.
                    val canVerify = code.value.length == 6 && !verifying.value
                    // The button is dimmed only when it is idle and disabled. During verification
                    // it keeps full opacity so the spinner is visible.
                    Surface(
                        modifier = Modifier.fillMaxWidth().height(52.dp).clickable(enabled = canVerify) {
                            verifyCode(scope, pendingRequest, verifying, errorMessage, service, onSuccess, context, code, code.value)
                        },
                        shape = RoundedCornerShape(14.dp),
                        color = colorAccentSoft.copy(alpha = if (!canVerify && !verifying.value) 0.45f else 1f)
                    ) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            if (verifying.value) CircularProgressIndicator(modifier = Modifier.size(22.dp), color = colorSuccess)
                            else Text(stringResource(R.string.auth_verify), color = colorSuccess, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // In the code stage a captcha is shown only when no answer is stored, such as
                    // after a failed resend cleared it. This lets a fresh answer be given before
                    // resending.
                    if (securityMode.value != CaptchaProvider.NONE && securityAnswer.value == null) {
                        renderCaptcha(
                            securityMode.value, CaptchaPurpose.EMAIL_CODE, isDark, securityResetKey.intValue,
                            { answer -> securityAnswer.value = answer; errorMessage.value = null }
                        )
                        Spacer(Modifier.height(16.dp))
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.auth_change_email),
                            modifier = Modifier.clickable(enabled = !verifying.value) {
                                // Going back to the email stage keeps email.value as it was. The
                                // captcha is reset only when one is in use.
                                pendingRequest.value = null
                                code.value = ""
                                errorMessage.value = null
                                if (securityMode.value != CaptchaProvider.NONE) {
                                    securityAnswer.value = null
                                    securityResetKey.intValue++
                                }
                            },
                            fontSize = 14.sp, fontWeight = FontWeight.Medium, color = colorTextTertiary
                        )
                        // While the cooldown runs, the resend link is replaced by the remaining
                        // seconds, so a resend cannot start until it reaches 0.
                        if (cooldownSeconds.intValue > 0) {
                            Text(stringResource(R.string.auth_cooldown, cooldownSeconds.intValue), fontSize = 14.sp, color = colorDivider)
                        } else {
                            Text(
                                stringResource(R.string.auth_resend),
                                modifier = Modifier.clickable(enabled = !sending.value && !verifying.value) {
                                    // Resending reuses validateAndSubmit with the email state from
                                    // the first stage. That field is hidden here but still holds
                                    // the earlier value.
                                    validateAndSubmit(
                                        service, context, sending, verifying, email, errorMessage, termsAccepted,
                                        securityMode, securityAnswer, securityLoaded, pendingRequest, code,
                                        securityResetKey, cooldownUntil, focusRequester, scope
                                    )
                                },
                                fontSize = 14.sp, fontWeight = FontWeight.Medium, color = colorTextTertiary
                            )
                        }
                    }
                }

                // Errors from either stage appear in this one place, below the form.
                val error = errorMessage.value
                if (error != null) {
                    Spacer(Modifier.height(14.dp))
                    Text(error, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp, color = colorAccent, lineHeight = 18.sp)
                }
            }
        }
    }
}

/**
 * This wraps the ViewModelLazy constructor, whose argument order puts the factory producer before
 * the extras producer. The parameter order here differs from that.
 */
fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras,
    factoryProducer: () -> ViewModelProvider.Factory
): ViewModelLazy<VM> {
    return ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
}

/**
 * Opens the URL with an ACTION_VIEW intent. Any failure to start an activity, such as no app
 * handling the link, is swallowed silently.
 */
fun openUrl(context: Context, url: String) { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } }

/**
 * Checks the email form, then requests a code in the given scope. On success it moves the screen
 * into the code stage; on failure it sets an error message.
 */
fun validateAndSubmit(
    service: CatalogAccountService, context: Context, sending: MutableState<Boolean>, verifying: MutableState<Boolean>,
    email: MutableState<String>, errorMessage: MutableState<String?>, termsAccepted: MutableState<Boolean>,
    securityMode: MutableState<CaptchaProvider>, securityAnswer: MutableState<CaptchaChallenge?>,
    securityLoaded: MutableState<Boolean>, pendingRequest: MutableState<CatalogEmailCodeChallenge?>, code: MutableState<String>,
    securityResetKey: MutableIntState, cooldownUntil: MutableLongState, focusRequester: FocusRequester,
    scope: CoroutineScope
) {
    // A send or a verify already in progress makes this call do nothing, so a double tap or a Done
    // press cannot start a second request.
    if (sending.value || verifying.value) return
    val normalized = InputSanitizer.normalizeEmail(email.value)
    // The checks run in a fixed order: email, then terms, then captcha. Only the first one that
    // fails sets its message, and no request is sent.
    if (normalized == null) { errorMessage.value = context.getString(R.string.account_err_email); return }
    if (!termsAccepted.value) { errorMessage.value = context.getString(R.string.account_err_terms); return }
    if (securityMode.value != CaptchaProvider.NONE && securityAnswer.value == null) {
        errorMessage.value = context.getString(R.string.err_invalid_security_answer)
        return
    }
    // The error is cleared and sending is set before launching, so the UI shows the spinner and
    // blocks a re-entry straight away.
    errorMessage.value = null
    sending.value = true
    // The coroutine runs in the composition's scope, so it is cancelled if the screen leaves
    // composition.
    scope.launch {
        try {
            // The normalized email is sent, not the raw text. The captcha answer may be null when
            // no provider is set.
            val request = service.requestEmailCode(normalized, securityAnswer.value)
            pendingRequest.value = request
            code.value = ""
            // resendAfter is taken as seconds. For example, a value of 60 sets the deadline to now
            // plus 60000 ms, and that change restarts the countdown effect.
            cooldownUntil.longValue = System.currentTimeMillis() + request.resendAfter * 1000L
            // The focus requester is attached only to the code field, which is composed after
            // pendingRequest changes. requestFocus can throw if the requester is not attached yet,
            // so any failure is swallowed here and the code field requests focus once composed.
            runCatching { focusRequester.requestFocus() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the screen is not turned into an error
            // message.
            throw e
        } catch (e: Exception) {
            // The exception's own message is shown to the user. The generic string is used only
            // when that message is null.
            errorMessage.value = e.message ?: context.getString(R.string.auth_err_generic)
            // A failed request discards the captcha answer and bumps the reset key, so the next
            // send needs a fresh answer.
            if (securityLoaded.value) {
                securityAnswer.value = null
                securityResetKey.intValue++
            }
        } finally {
            // Sending is cleared on every outcome, so the button becomes usable again after a
            // success or a failure.
            sending.value = false
        }
    }
}

/**
 * Sends the six-digit code for the pending challenge. On success it calls onSuccess; on failure it
 * shows the error and clears the entered code.
 */
fun verifyCode(
    scope: CoroutineScope, pendingRequest: MutableState<CatalogEmailCodeChallenge?>, verifying: MutableState<Boolean>,
    errorMessage: MutableState<String?>, service: CatalogAccountService, onSuccess: () -> Unit,
    context: Context, code: MutableState<String>, input: String
) {
    // Without a pending challenge there is nothing to verify, so the call returns quietly.
    val request = pendingRequest.value ?: return
    val digits = InputSanitizer.extractCodeDigits(input)
    // The digits are extracted again because callers may pass the raw code.value. Anything other
    // than exactly six digits is ignored, as is a call made during a running verification.
    if (digits.length != 6 || verifying.value) return
    errorMessage.value = null
    verifying.value = true
    scope.launch {
        try {
            // The email and challenge id come from the stored challenge, so edits to the email
            // field after sending do not affect the login.
            service.loginWithEmailCode(request.email, request.challengeId, digits)
            // onSuccess is called inside the coroutine, only after loginWithEmailCode has returned
            // without throwing.
            onSuccess()
        } catch (e: CancellationException) {
            // As with sending, cancellation is passed on and not shown as a login error.
            throw e
        } catch (e: Exception) {
            errorMessage.value = e.message ?: context.getString(R.string.auth_err_generic)
            // A failed attempt empties the digit cells. Because this bypasses onValueChange, it
            // does not trigger another automatic verify.
            code.value = ""
        } finally {
            // Verifying is always cleared, which re-enables the close button, the resend link and
            // the change-email action.
            verifying.value = false
        }
    }
}
