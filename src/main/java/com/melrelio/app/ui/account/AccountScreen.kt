/*
 * Runs a two-step email sign-in in Compose: the user enters an email, accepts the terms and, when
 * a captcha provider is in use, supplies a captcha token before a code is requested, then types a
 * six-digit code that is checked against the returned challenge. All state lives in remembered
 * variables inside VerificationScreen, and whether challenge is null decides which step is drawn.
 * sendCode and verifyCode launch work on the composition's coroutine scope and flip the sending
 * and verifying flags, which disable controls while a request runs. Failures from either step go
 * into one shared error string shown at the bottom. The two file annotations place these top-level
 * declarations in the multifile JVM class AccountScreenKt, shared with other files that use the
 * same name.
 */
@file:JvmName("AccountScreenKt")
@file:JvmMultifileClass

package com.melrelio.app.ui.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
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
import app.account.InputSanitizer
import app.account.CatalogAccountService
import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider
import app.account.CaptchaPurpose
import app.account.CatalogEmailCodeChallenge
import com.melrelio.app.R
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Email verification: send a login code, then verify it. */
@Composable
fun VerificationScreen(onBack: () -> Unit, onDone: () -> Unit) {
    val context = LocalContext.current
    // Keyed on context, so the service instance is looked up again only if the composition's
    // Context changes, not on every recomposition.
    val accountService = remember(context) { CatalogAccountService.getInstance(context) }
    val scope = rememberCoroutineScope()
    val isDarkTheme = isSystemInDarkTheme()

    var email by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var agreed by remember { mutableStateOf(false) }
    var challenge by remember { mutableStateOf<CatalogEmailCodeChallenge?>(null) }
    var captchaLoaded by remember { mutableStateOf(false) }
    // Starts as NONE and is replaced when the launched effect below gets the provider from the
    // service, so until then the captcha widget stays hidden and sendCode skips the captcha check.
    var captchaProvider by remember { mutableStateOf(CaptchaProvider.NONE) }
    var captchaChallenge by remember { mutableStateOf<CaptchaChallenge?>(null) }
    // Passed to renderCaptcha, and each increment hands it a new value, so bumping it after a
    // failed send or a reset lets the captcha be redrawn for a fresh token.
    var captchaRetryNonce by remember { mutableIntStateOf(0) }
    // An absolute wall-clock deadline in epoch milliseconds; 0 means no cooldown, because the
    // countdown effect then computes a negative remainder and shows 0 at once.
    var resendCooldownEndsAt by remember { mutableLongStateOf(0L) }
    var resendSecondsRemaining by remember { mutableIntStateOf(0) }
    var sending by remember { mutableStateOf(false) }
    var verifying by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val codeFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once each time the screen enters composition and is cancelled if
    // the screen leaves before the provider arrives.
    LaunchedEffect(Unit) {
        captchaProvider = accountService.captchaProvider()
        captchaLoaded = true
    }

    // Ticks the resend countdown down to zero.
    LaunchedEffect(resendCooldownEndsAt) {
        // Keyed on the deadline, so setting a new resendCooldownEndsAt cancels the running loop
        // and starts a fresh one from the new end time.
        while (true) {
            val remainingMillis = resendCooldownEndsAt - System.currentTimeMillis()
            // Rounds up to whole seconds so the label never shows 0 while time is left, for
            // example 1500 ms left gives (1500 + 999) / 1000 = 2 and 1 ms left gives 1; a past
            // deadline gives a negative value that is clamped to 0.
            resendSecondsRemaining = ((remainingMillis + 999) / 1000).coerceAtLeast(0).toInt()
            // Checked after the update so the final value written is 0 before the loop exits,
            // which makes the resend link appear.
            if (remainingMillis <= 0) break
            delay(1000)
        }
    }

    // Validates in a fixed order and stops at the first failure with one specific message: email
    // format, then the agreement, then a captcha token when a provider is active; the guard
    // against sending or verifying keeps a second tap or IME action from starting a parallel
    // request.
    fun sendCode() {
        if (sending || verifying) return
        // The sanitized address, not the raw field text, is what gets sent; null from the
        // sanitizer counts as an invalid email.
        val normalizedEmail = InputSanitizer.normalizeEmail(email)
        if (normalizedEmail == null) {
            error = context.getString(R.string.account_verification_error_invalid_email)
            return
        }
        if (!agreed) {
            error = context.getString(R.string.account_verification_error_agree_required)
            return
        }
        if (captchaProvider != CaptchaProvider.NONE && captchaChallenge == null) {
            error = context.getString(R.string.account_verification_error_captcha_required)
            return
        }
        error = null
        sending = true
        scope.launch {
            try {
                // On success the returned challenge switches the page to code entry and carries
                // the email and challenge id that verifyCode later uses.
                val sent = accountService.requestEmailCode(normalizedEmail, captchaChallenge)
                challenge = sent
                code = ""
                // resendAfter is treated as seconds; for example 60 gives a deadline 60 000 ms
                // from now and a countdown that starts at 60. Multiplying by 1000L makes the
                // product a Long.
                resendCooldownEndsAt = System.currentTimeMillis() + sent.resendAfter * 1000L
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error = e.message
                // A captcha token is treated as spent after a failed request, so it is dropped and
                // the nonce bumped; the next send is then blocked until a new token arrives.
                captchaChallenge = null
                captchaRetryNonce++
            } finally {
                // Runs on success, failure and cancellation alike, so the send button and email
                // field never stay disabled after the request ends.
                sending = false
            }
        }
    }

    // Does nothing until a code has been sent; the email and challenge id come from the stored
    // challenge, not from the email field, so later edits to that field cannot change what is
    // verified.
    fun verifyCode(input: String) {
        val current = challenge ?: return
        val normalizedCode = InputSanitizer.extractCodeDigits(input)
        // Only exactly six digits start a request, and the verifying check stops the auto-submit
        // in onValueChange and a button tap or IME Done from both firing for the same code.
        if (normalizedCode.length == 6 && !verifying) {
            error = null
            verifying = true
            scope.launch {
                try {
                    accountService.loginWithEmailCode(current.email, current.challengeId, normalizedCode)
                    // Called only when the login call returns without throwing, so navigation away
                    // happens just on a successful verification.
                    onDone()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    error = e.message
                    // Clearing the code empties all six boxes so the user can type a new code,
                    // which submits again once six digits are entered.
                    code = ""
                } finally {
                    verifying = false
                }
            }
        }
    }

    val screenBg = colorResource(R.color.screenBg)
    val inputBg = colorResource(R.color.inputBg)
    val white1 = colorResource(R.color.textPrimary)
    val white2 = colorResource(R.color.textSecondary)
    val grey = colorResource(R.color.textMuted)
    val rowBorder = colorResource(R.color.divider)
    val accent = colorResource(R.color.primary)
    val linkBlue = colorResource(R.color.linkEmphasis)
    val red = colorResource(R.color.error)
    val onAccent = colorResource(R.color.onPrimary)
    val closeTint = colorResource(R.color.closeButtonBg)

    // The inset paddings keep the content clear of the status bar, navigation bar and on-screen
    // keyboard, so the input fields stay visible while typing.
    Box(
        Modifier
            .fillMaxSize()
            .background(screenBg)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        // Close (×), outside the scrollable page.
        Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            // Disabled while verifying so the user cannot leave during a login request whose
            // success would call onDone.
            Box(
                Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(closeTint.copy(alpha = 0.08f))
                    .clickable(enabled = !verifying, onClick = onBack)
                    .align(Alignment.CenterStart),
                contentAlignment = Alignment.Center,
            ) { Text("✕", color = white1, fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
        }

        // The 64 dp top padding clears the close button's row, which is 38 dp tall plus 12 dp of
        // vertical padding on each side, 62 dp in all.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, end = 24.dp, top = 64.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // widthIn caps the width at 460 dp and fillMaxWidth then fills up to that cap, so on
            // wide screens the form stays centred at 460 dp.
            Column(
                modifier = Modifier
                    .widthIn(max = 460.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
        Image(
            painterResource(R.drawable.ic_sign_in_main),
            contentDescription = null,
            modifier = Modifier.size(72.dp),
        )
        Spacer(Modifier.height(18.dp))
        Text(
            text = stringResource(R.string.account_verification_title_email),
            color = white1,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        // Before a code is sent this shows the generic subtitle; afterwards it names the address
        // the code went to, read from the challenge.
        Text(
            text = if (challenge == null) {
                stringResource(R.string.account_verification_subtitle)
            } else {
                stringResource(
                    R.string.account_verification_email_code_sent_to,
                    challenge?.email.orEmpty(),
                )
            },
            color = white2,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
        Spacer(Modifier.height(28.dp))

        // Email input, shown until a code has been sent.
        if (challenge == null) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(14.dp),
                color = inputBg,
                border = BorderStroke(1.dp, rowBorder),
            ) {
                Box(
                    Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Any edit clears the current error, and the IME Send action goes through
                    // sendCode so keyboard submission gets the same checks as the button.
                    BasicTextField(
                        value = email,
                        onValueChange = {
                            email = it
                            error = null
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !sending,
                        textStyle = TextStyle(color = white1, fontSize = 15.sp),
                        cursorBrush = SolidColor(accent),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Send,
                        ),
                        keyboardActions = KeyboardActions(onSend = { sendCode() }),
                        singleLine = true,
                    )
                }
            }
            if (captchaProvider != CaptchaProvider.NONE) {
                Spacer(Modifier.height(12.dp))
                // The callback stores whatever token the widget reports, null included, so a token
                // reported as null blocks sending again until a new one arrives.
                renderCaptcha(
                    captchaProvider,
                    CaptchaPurpose.EMAIL_CODE,
                    isDarkTheme,
                    captchaRetryNonce,
                    { token: CaptchaChallenge? ->
                        captchaChallenge = token
                        error = null
                    },
                )
            }
            Spacer(Modifier.height(14.dp))

            // Agreement checkbox with the terms and privacy links.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Box(
                    Modifier
                        .size(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (agreed) accent else Color.Transparent)
                        .border(1.5.dp, if (agreed) accent else rowBorder, RoundedCornerShape(6.dp))
                        .clickable {
                            // Toggling the box also clears any error, including the
                            // agreement-required message that sendCode sets.
                            agreed = !agreed
                            error = null
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    if (agreed) {
                        Text("✓", color = onAccent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Spacer(Modifier.width(10.dp))
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.account_verification_agree_prefix),
                        color = white2,
                        fontSize = 13.sp,
                    )
                    // Each link opens its page through openUrl with the application Context;
                    // tapping a link does not change the agreement state.
                    Text(
                        text = stringResource(R.string.account_verification_terms_link),
                        color = linkBlue,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.clickable { openUrl(context, EULA_URL) },
                    )
                    Text("·", color = grey, fontSize = 13.sp)
                    Text(
                        text = stringResource(R.string.account_verification_privacy_link),
                        color = linkBlue,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.clickable { openUrl(context, PRIVACY_URL) },
                    )
                }
            }

            Spacer(Modifier.height(20.dp))

            // Mirrors the checks in sendCode but only sets the button's opacity; the click stays
            // enabled whenever not sending, so tapping a dimmed button runs sendCode and shows the
            // specific reason it cannot send.
            val canSend = !sending &&
                InputSanitizer.normalizeEmail(email) != null &&
                agreed &&
                (captchaProvider == CaptchaProvider.NONE || captchaChallenge != null)
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clickable(enabled = !sending) { sendCode() },
                shape = RoundedCornerShape(14.dp),
                color = accent.copy(alpha = if (canSend) 1f else 0.45f),
            ) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    if (sending) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = onAccent,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.account_verification_send_code),
                            color = onAccent,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        } else {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Every change is reduced to digits by the sanitizer before being stored, and
                // reaching exactly six digits submits right away without a button tap.
                BasicTextField(
                    value = code,
                    onValueChange = { input ->
                        val digits = InputSanitizer.extractCodeDigits(input)
                        code = digits
                        error = null
                        if (digits.length == 6) verifyCode(digits)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(codeFocusRequester),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { verifyCode(code) }),
                    singleLine = true,
                    decorationBox = { _ ->
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // The decoration ignores the inner text field and draws six boxes from
                            // code instead; the box at index code.length is outlined in the accent
                            // colour as the next slot, for example code "123" outlines the fourth
                            // box and a full code outlines none.
                            repeat(6) { index ->
                                val digit = code.getOrNull(index)?.toString().orEmpty()
                                val active = index == code.length
                                Box(
                                    Modifier
                                        .weight(1f)
                                        .height(52.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(inputBg)
                                        .border(1.dp, if (active) accent else rowBorder, RoundedCornerShape(12.dp)),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(digit, color = white1, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                                }
                            }
                        }
                    },
                )
            }

            Spacer(Modifier.height(20.dp))

            // Unlike the send button, this click is really disabled until six digits are present
            // and while a request runs.
            val canVerify = code.length == 6 && !verifying
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clickable(enabled = canVerify) { verifyCode(code) },
                shape = RoundedCornerShape(14.dp),
                color = accent.copy(alpha = if (!canVerify && !verifying) 0.45f else 1f),
            ) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    if (verifying) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = onAccent,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.account_verification_verify),
                            color = onAccent,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Change email / resend
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Returns to the email form while keeping the typed email, the agreement and the
                // running resend countdown; the captcha token is reset only when a provider is
                // active, because the form then needs a new one before sending.
                Text(
                    text = stringResource(R.string.account_verification_change_email),
                    color = linkBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.clickable(enabled = !verifying) {
                        challenge = null
                        code = ""
                        error = null
                        if (captchaProvider != CaptchaProvider.NONE) {
                            captchaChallenge = null
                            captchaRetryNonce++
                        }
                    },
                )
                // The countdown label replaces the resend link until the ticking effect brings the
                // remaining seconds to 0.
                if (resendSecondsRemaining > 0) {
                    Text(
                        text = stringResource(R.string.account_verification_resend_countdown, resendSecondsRemaining),
                        color = grey,
                        fontSize = 14.sp,
                    )
                } else {
                    // Resend reuses the email. CaptchaWidget is not shown in this branch, so with a
                    // provider in use resend returns to the email form for a fresh challenge.
                    Text(
                        text = stringResource(R.string.account_verification_resend),
                        color = linkBlue,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.clickable(enabled = !sending && !verifying) {
                            if (captchaProvider != CaptchaProvider.NONE) {
                                challenge = null
                                code = ""
                                error = null
                                captchaChallenge = null
                                captchaRetryNonce++
                            } else {
                                // With no captcha in use this sends again at once; on success it
                                // replaces the challenge, clears the entered code and sets a new
                                // cooldown deadline, which restarts the countdown.
                                sendCode()
                            }
                        },
                    )
                }
            }
        }

        // Shown below whichever step is active, so send and verify failures share the same place
        // on the page.
        error?.let { message ->
            Spacer(Modifier.height(14.dp))
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = red,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            )
        }
            }
        }
    }
}

// openUrl and createViewModelLazy stand in AccountScreenKt.kt, the same package.

/** The pages the agreement links open, as AccountContent links them. */
private const val EULA_URL = "https://app.example/terms"
private const val PRIVACY_URL = "https://app.example/privacy"
