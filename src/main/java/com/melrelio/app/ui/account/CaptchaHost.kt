/*
 * Renders a captcha WebView for the chosen provider in a fixed-height box, covered by a loading or
 * retry surface that depends on a shared load state. The page address is built from the stored or
 * default site, the resolved language, the theme and the purpose. The WebView made by
 * createCaptchaWebView shares three holders with this function: the load state, a reload
 * generation counter and the view reference. Bumping the counter reloads the page through
 * WebViewUrlLoader and restarts a 15-second timeout. An error state shows a retry surface that
 * clears the proof and bumps the counter again.
 */
package com.melrelio.app.ui.account

import android.net.Uri
import android.webkit.WebView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.account.CaptchaPurpose
import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider
import app.account.LanguageResolver
import com.melrelio.app.R
import kotlinx.coroutines.delay

/**
 * With NONE nothing is drawn and no effect starts, so onProofChanged is never called.
 */
@Composable
fun renderCaptcha(
    provider: CaptchaProvider,
    action: CaptchaPurpose,
    isDark: Boolean,
    resetCounter: Int,
    onProofChanged: (CaptchaChallenge?) -> Unit,
    modifier: Modifier = Modifier,
    captchaAreaBackground: Color = colorResource(R.color.git_pack_file_readonly)
) {
    if (provider == CaptchaProvider.NONE) return
    val context = LocalContext.current
    val language = remember(context) { LanguageResolver.resolveLanguage(context) }
    // The captcha pages' site; a stored setting may point it elsewhere.
    val captchaSite = remember(context) {
        context.getSharedPreferences("melrelio_catalog_account", android.content.Context.MODE_PRIVATE).getString("captcha_base_url", null) ?: "https://website.example/"
    }
    
    // Rebuilt only when provider, isDark, language or the site changes. For example, TURNSTILE, dark,
    // language "en" and an action other than EMAIL_CODE gives
    // native/turnstile?lang=en&theme=dark&action=<action.value>.
    val webUrl = remember(provider, isDark, language, captchaSite) {
        when (provider) {
            CaptchaProvider.TURNSTILE -> {
                // buildUpon keeps the site's own path and query, appends the segments and
                // parameters after them, and encodes each value.
                val builder = Uri.parse(captchaSite).buildUpon()
                    .appendPath("native")
                    .appendPath("turnstile")
                    .appendQueryParameter("lang", language)
                    .appendQueryParameter("theme", if (isDark) "dark" else "light")
                // Only EMAIL_CODE loads the page without an action parameter.
                if (action != CaptchaPurpose.EMAIL_CODE) {
                    builder.appendQueryParameter("action", action.value)
                }
                builder.build().toString()
            }
            CaptchaProvider.ALIYUN_CAPTCHA -> {
                val builder = Uri.parse(captchaSite).buildUpon()
                    .appendPath("native")
                    .appendPath("aliyun-captcha")
                    .appendQueryParameter("lang", language)
                    .appendQueryParameter("theme", if (isDark) "dark" else "light")
                if (action != CaptchaPurpose.EMAIL_CODE) {
                    builder.appendQueryParameter("action", action.value)
                }
                builder.build().toString()
            }
            // This branch is not reached because NONE returned above; it only makes the when
            // exhaustive.
            CaptchaProvider.NONE -> ""
        }
    }

    // Keyed on provider, so switching provider starts again from the loading state. The holder
    // itself, not its value, is passed to the WebView so that the view's callbacks can change what
    // is drawn here.
    val webViewStateHolder = remember(provider) { mutableStateOf<AccountState>(IdleState.Instance) }
    var webViewState by webViewStateHolder
    // Reload generation: each increment restarts the timeout effect and, through WebViewUrlLoader,
    // reloads the page.
    val effectiveCounterHolder = remember { mutableIntStateOf(0) }
    var effectiveCounter by effectiveCounterHolder
    val captchaWebViewHolder = remember { mutableStateOf<WebView?>(null) }
    var captchaWebView by captchaWebViewHolder

    // An external reset drops the current proof and reloads the captcha.
    LaunchedEffect(resetCounter) {
        // On first composition the state is still idle, so this does nothing. A reset acts only
        // once the view exists and the state is something other than idle.
        if (captchaWebView != null && provider != CaptchaProvider.NONE && webViewState !is IdleState) {
            onProofChanged(null)
            webViewState = IdleState.Instance
            effectiveCounter++
        }
    }

    // Falls back to the retry overlay when loading takes too long.
    LaunchedEffect(webViewState, effectiveCounter) {
        // Changing either key cancels this coroutine, so leaving the idle state before 15000 ms
        // stops the timer. A retry sets idle and bumps the counter, which starts a fresh 15-second
        // window.
        if (webViewState is IdleState) {
            delay(15000)
            if (webViewState is IdleState) {
                webViewState = CaptchaError("timeout")
            }
        }
    }

    DisposableEffect(Unit) {
        // Clears the shared view reference when this leaves composition, so the holder no longer
        // points at the WebView.
        onDispose { captchaWebView = null }
    }

    val surfaceColor = colorResource(R.color.ic_resource_show)
    val loadingBorderColor = colorResource(R.color.outline_soft)
    val accentColor = colorResource(R.color.ds_group_border)
    val loadingContentColor = colorResource(R.color.media_badge_movie_bg)

    // Turnstile gets 68 dp and other providers 52 dp. The WebView uses the same height, and the
    // overlays match this box.
    Box(
        modifier = modifier.fillMaxWidth().height(if (provider == CaptchaProvider.TURNSTILE) 68.dp else 52.dp).animateContentSize(),
        contentAlignment = Alignment.Center
    ) {
        // The factory runs only when the view is created, so the url given here is just the first
        // one. Later url or generation changes reach the view through update.
        AndroidView(
            factory = { ctx ->
                createCaptchaWebView(ctx, webUrl, provider, onProofChanged, webViewStateHolder, effectiveCounterHolder, captchaWebViewHolder)
            },
            // Reloads only when the url or the generation changed, not on every recomposition.
            update = WebViewUrlLoader(webUrl, effectiveCounterHolder),
            modifier = Modifier.fillMaxWidth().height(if (provider == CaptchaProvider.TURNSTILE) 68.dp else 52.dp)
        )

        // The overlays come after the AndroidView in the Box, so they are drawn over it. Any state
        // other than idle or error leaves the WebView uncovered.
        when (webViewState) {
            is IdleState -> {
                Box(Modifier.matchParentSize().background(captchaAreaBackground), contentAlignment = Alignment.Center) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        color = surfaceColor,
                        shape = RoundedCornerShape(12.dp),
                        border = BorderStroke(1.dp, loadingBorderColor)
                    ) {
                        ActorUiState(loadingContentColor)
                    }
                }
            }
            is CaptchaError -> {
                Box(Modifier.matchParentSize().background(captchaAreaBackground), contentAlignment = Alignment.Center) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().height(48.dp).clickable {
                            onProofChanged(null)
                            webViewState = IdleState.Instance
                            effectiveCounter++
                        },
                        color = surfaceColor,
                        shape = RoundedCornerShape(12.dp),
                        border = BorderStroke(1.dp, accentColor.copy(alpha = 0.45f))
                    ) {
                        CenteredTextRow(accentColor)
                    }
                }
            }
            else -> {}
        }
    }
}
