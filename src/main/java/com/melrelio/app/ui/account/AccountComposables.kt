/*
 * Builds the account screen in Jetpack Compose and the dialogs it opens. AccountScreen reads
 * `service.state` and shows a login card when the session is not valid, or a profile card with
 * menu rows when it is. Boolean flags held in AccountScreen decide which dialog is composed, and
 * `editor` holds the phone number fetched from the service. Phone verification runs in
 * VerificationDialog: a send passes the captcha proof and starts a resend countdown. Once six
 * digits are typed, submitVerificationCode submits the code and hands the number back through
 * `onVerified`, which updates `editor`.
 */
package com.melrelio.app.ui.account

import app.account.AccountEditor
import app.account.CaptchaProvider
import app.account.CaptchaPurpose
import app.catalog.auth.CaptchaChallenge
import app.account.CatalogAccountService
import app.account.InputSanitizer
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.data.repository.ReviewApi
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Draws a full-width 52dp tappable row: the title takes the leftover width through `weight(1f)`,
 * an optional value is cut to one ellipsized line, and a chevron ends the row.
 */
@Composable
fun MenuRow(title: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, modifier = Modifier.weight(1f), color = colorResource(R.color.ui_text_primary), fontSize = 15.sp)
        // An empty value drops both the value text and its 6dp gap, so the chevron sits right
        // after the title. AccountScreen passes "" for the publish-records row.
        if (value.isNotEmpty()) {
            Text(text = value, color = colorResource(R.color.ui_text_secondary), fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            Spacer(modifier = Modifier.width(6.dp))
        }
        Text(text = "›", color = colorResource(R.color.ui_text_tertiary), fontSize = 18.sp)
    }
}

/**
 * Shows a read-only title over a smaller secondary line, with no click handling. AccountScreen
 * uses it for the about section.
 */
@Composable
fun LabeledValue(title: String, value: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)) {
        Text(text = title, color = colorResource(R.color.ui_text_primary), fontSize = 15.sp, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.height(3.dp))
        Text(text = value, color = colorResource(R.color.ui_text_secondary), fontSize = 13.sp, lineHeight = 18.sp)
    }
}

/**
 * Shows the list from `review.loadRecords()` in an alert dialog. `records` has three states: null
 * while loading, an empty list for the empty message, or one text line per entry. The refresh
 * button starts another load in the composition's coroutine scope, and that scope is cancelled
 * when the dialog leaves composition.
 */
@Composable
fun showDialog(review: ReviewApi, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var records by remember { mutableStateOf<List<String>?>(null) }

    // `LaunchedEffect(Unit)` runs once each time the dialog enters composition, so closing and
    // reopening it loads the records again.
    LaunchedEffect(Unit) {
        runCatching { review.loadRecords() }
            .onSuccess { records = it }
            .onFailure {
                // `runCatching` also catches the cancellation raised when the dialog closes
                // mid-load. Rethrowing it lets the effect end quietly instead of showing a toast.
                // Other failures show the exception message, or the generic load-failed string
                // when the message is null.
                if (it is CancellationException) throw it
                Toast.makeText(context, it.message ?: context.getString(R.string.account_load_failed), Toast.LENGTH_SHORT).show()
            }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.account_close)) } },
        title = { Text(stringResource(R.string.account_publish_records)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Copying the delegated state into a local `val` allows the smart cast after the
                // null check. A `by`-delegated `var` cannot be smart cast.
                val items = records
                when {
                    items == null -> Text(stringResource(R.string.account_loading), fontSize = 13.sp)
                    items.isEmpty() -> Text(stringResource(R.string.account_publish_records_empty), fontSize = 13.sp)
                    else -> items.forEach { Text(it, fontSize = 13.sp) }
                }
                TextButton(
                    onClick = {
                        scope.launch {
                            // On success the list is replaced. `records` is not reset to null
                            // first, so the old entries stay visible while the refresh runs.
                            runCatching { review.loadRecords() }
                                .onSuccess { records = it }
                                .onFailure { Toast.makeText(context, it.message ?: context.getString(R.string.account_load_failed), Toast.LENGTH_SHORT).show() }
                        }
                    },
                ) { Text(stringResource(R.string.account_refresh)) }
            }
        },
    )
}

/**
 * Edits one text value, seeded from `value`, and passes the normalized text to `onConfirm`. Save
 * is enabled only when `help` is null, the normalized text is non-empty, and it differs from
 * `value`. For example, an empty draft, an unchanged name, or any non-null `help` all leave Save
 * disabled. The dialog never closes itself; the caller decides when to hide it.
 */
@Composable
fun showEmailDialog(
    value: String,
    help: String?,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // `remember` has no key, so the draft is seeded once per opening; changes to `value` while the
    // dialog is open do not reset what the user typed.
    var draft by remember { mutableStateOf(value) }
    // Recomputed on every recomposition from the current draft. A null result from the sanitizer
    // becomes "", which the enable check treats as empty input.
    val normalized = InputSanitizer.normalizeDisplayName(draft).orEmpty()
    val primaryText = colorResource(R.color.ui_text_primary)
    val secondaryText = colorResource(R.color.ui_text_secondary)
    val inputBackground = colorResource(R.color.ui_input_bg)
    val accent = colorResource(R.color.ui_brand_primary)
    val buttonColor = colorResource(R.color.ui_button_bg_primary)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(normalized) },
                enabled = help == null && normalized.isNotEmpty() && normalized != value,
            ) { Text(stringResource(R.string.account_save), color = colorResource(R.color.ui_button_bg_primary), fontWeight = FontWeight.Medium) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.account_cancel), color = colorResource(R.color.ui_text_secondary)) } },
        title = { Text(stringResource(R.string.forum_account_email), color = colorResource(R.color.ui_text_primary), fontWeight = FontWeight.Medium) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // `help` holds a preformatted date string while a change is locked. The field
                // stays editable, but Save stays disabled as long as `help` is non-null.
                if (help != null) Text(stringResource(R.string.account_change_available_on, help), color = secondaryText, fontSize = 12.sp)
                OutlinedTextField(
                    value = draft,
                    onValueChange = { draft = it },
                    placeholder = { Text(stringResource(R.string.account_email_placeholder), color = secondaryText, fontSize = 13.sp) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = primaryText,
                        unfocusedTextColor = primaryText,
                        cursorColor = buttonColor,
                        focusedBorderColor = buttonColor,
                        unfocusedBorderColor = accent,
                        focusedContainerColor = inputBackground,
                        unfocusedContainerColor = inputBackground,
                    ),
                )
            }
        },
    )
}

/**
 * Top-level account screen. It gets the shared service and a ReviewApi built on it, collects the
 * service state, and keeps one flag per dialog. Logout and local clear share the `working` flag so
 * only one of them can run at a time.
 */
@Composable
fun AccountScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // `remember(context)` keeps the same service reference across recompositions and asks for it
    // again only if the context changes.
    val service = remember(context) { CatalogAccountService.getInstance(context) }
    val review = remember(context) { ReviewApi(service) }
    // `collectAsState` recomposes the screen whenever the service emits a new state.
    // `isSessionValid` picks the login branch or the profile branch.
    val state by service.state.collectAsState()
    val scope = rememberCoroutineScope()
    // Null until `fetchPhone()` succeeds. A failed fetch is turned into null by `getOrNull`, so
    // the phone row then shows an empty value.
    var editor by remember { mutableStateOf<AccountEditor?>(null) }
    var showEmail by remember { mutableStateOf(false) }
    var showPhone by remember { mutableStateOf(false) }
    var showPublishRecords by remember { mutableStateOf(false) }
    var showLogout by remember { mutableStateOf(false) }
    var showDelete by remember { mutableStateOf(false) }
    // Set before logout or local clear starts and reset after it returns. While true, both confirm
    // buttons and both rows in the last card are disabled.
    var working by remember { mutableStateOf(false) }
    // The login activity stores the credential; the service reloads it, and the screen picks up
    // the login through service.state.
    val forumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is ignored, so the stored credential is reloaded even when the user
        // backs out of the login activity.
        service.reloadFromStore()
    }

    // Keyed on the session flag, so it reruns each time the flag flips. When the session becomes
    // valid it fetches the phone; when it becomes invalid it does nothing.
    LaunchedEffect(state.isSessionValid) { if (state.isSessionValid) editor = runCatching { service.fetchPhone() }.getOrNull() }

    // Colors are resolved here once per composition and passed into the children below.
    val screenBackground = colorResource(R.color.ui_background_screen)
    val cardColor = colorResource(R.color.ui_bg_promo)
    val primaryText = colorResource(R.color.ui_text_primary)
    val secondaryText = colorResource(R.color.ui_text_secondary)
    val tertiaryText = colorResource(R.color.ui_text_tertiary)
    val dividerColor = colorResource(R.color.ui_divider)
    val avatarStart = colorResource(R.color.ui_avatar_start)
    val avatarEnd = colorResource(R.color.ui_avatar_end)
    val buttonColor = colorResource(R.color.ui_button_bg_primary)
    val buttonTextColor = colorResource(R.color.ui_button_text_primary)
    val avatarText = colorResource(R.color.ui_avatar_text)
    val errorText = colorResource(R.color.ui_tag_error_text)

    Column(modifier = Modifier.fillMaxSize().background(screenBackground).statusBarsPadding().navigationBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                Text("‹", color = primaryText, fontSize = 26.sp, fontWeight = FontWeight.Normal)
            }
            Spacer(modifier = Modifier.width(4.dp))
            Text(stringResource(R.string.account_title), color = primaryText, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            if (!state.isSessionValid) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    color = cardColor,
                ) {
                    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 22.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(stringResource(R.string.account_login_title), color = primaryText, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                        Text(stringResource(R.string.login_register_hint), color = secondaryText, fontSize = 12.sp)
                        // The activity is started for a result so that the launcher callback above
                        // fires when the user returns.
                        Button(
                            onClick = { forumLauncher.launch(Intent(context, CatalogLoginActivity::class.java)) },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = buttonColor, contentColor = buttonTextColor),
                        ) { Text(stringResource(R.string.account_login_button)) }
                        Text(stringResource(R.string.account_login_share_hint), color = secondaryText, fontSize = 11.sp)
                    }
                }
            } else {
                // An empty name gives an empty title and an empty avatar letter, since `take(1)`
                // of "" is "".
                val rawName = state.displayName.orEmpty()
                // Masks the local part of the address, keeping only its first characters
                val rawEmail = state.credential?.user?.email?.takeIf { !it.isBlank() }?.let { email ->
                    val trimmed = email.trim()
                    // `indexOf` finds the first '@'. The check rejects a leading '@' ("@x.com")
                    // and a trailing one ("user@"), and those addresses are shown trimmed but
                    // unmasked.
                    val at = trimmed.indexOf('@')
                    if (at > 0 && at != trimmed.lastIndex) {
                        val local = trimmed.substring(0, at)
                        val domain = trimmed.substring(at + 1)
                        val maskedLocal = when {
                            local.length <= 2 -> local.first() + "***"
                            local.length <= 4 -> local.take(2) + "***"
                            else -> local.take(2) + "***" + local.takeLast(1)
                        }
                        maskedLocal + "@" + domain
                    } else {
                        trimmed
                    }
                }.orEmpty()
                Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), color = cardColor) {
                    Row(
                        modifier = Modifier.padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(16.dp)).background(Brush.linearGradient(listOf(avatarStart, avatarEnd))),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The avatar shows the first character of the name in upper case over
                            // a two-color linear gradient.
                            Text(rawName.take(1).uppercase(), color = avatarText, fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
                        }
                        Column(modifier = Modifier.weight(1f).padding(start = 12.dp, end = 8.dp)) {
                            Text(rawName, color = primaryText, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                            Text(rawEmail, color = secondaryText, fontSize = 11.sp, modifier = Modifier.padding(top = 3.dp), maxLines = 1)
                        }
                    }
                }

                Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardColor) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Tapping this row opens the single-field dialog seeded with the current
                        // display name.
                        MenuRow(stringResource(R.string.account_display_name), rawName) { showEmail = true }
                        HorizontalDivider(color = dividerColor, thickness = 0.5.dp, modifier = Modifier.padding(horizontal = 16.dp))
                        // Shows the phone held in `editor`, or an empty value before a fetch
                        // succeeds.
                        MenuRow(stringResource(R.string.account_phone), editor?.phone.orEmpty()) { showPhone = true }
                        HorizontalDivider(color = dividerColor, thickness = 0.5.dp, modifier = Modifier.padding(horizontal = 16.dp))
                        MenuRow(stringResource(R.string.account_publish_records), "") { showPublishRecords = true }
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(R.string.account_section_about), modifier = Modifier.padding(horizontal = 6.dp), color = tertiaryText, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardColor) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            LabeledValue(stringResource(R.string.account_publish_rules), stringResource(R.string.account_publish_rules_detail))
                            HorizontalDivider(color = dividerColor, thickness = 0.5.dp, modifier = Modifier.padding(horizontal = 16.dp))
                            LabeledValue(stringResource(R.string.account_this_device), stringResource(R.string.account_login_share_hint))
                        }
                    }
                }

                // Both rows ignore taps while `working` is true, so a logout or local clear cannot
                // be started again while one is running.
                Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardColor) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            stringResource(R.string.account_logout_button),
                            modifier = Modifier.fillMaxWidth().clickable(enabled = !working) { showLogout = true }.padding(horizontal = 16.dp, vertical = 15.dp),
                            color = primaryText,
                            fontSize = 15.sp,
                        )
                        HorizontalDivider(color = dividerColor, thickness = 0.5.dp, modifier = Modifier.padding(horizontal = 16.dp))
                        Text(
                            stringResource(R.string.account_delete_local_only),
                            modifier = Modifier.fillMaxWidth().clickable(enabled = !working) { showDelete = true }.padding(horizontal = 16.dp, vertical = 15.dp),
                            color = errorText,
                            fontSize = 15.sp,
                        )
                    }
                }
            }
        }
    }

    // The dialog is composed only while the flag is true, so its remembered draft starts fresh
    // each time it opens.
    if (showEmail) {
        val displayName = state.displayName.orEmpty()
        // A future change date means the name is still locked
        val nameLockedUntil = state.credential?.user?.displayNameNextChangeAt?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { raw -> runCatching { Instant.parse(raw) }.getOrNull() }
            ?.takeIf { it.isAfter(Instant.now()) }
            ?.let { DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault()).withZone(ZoneId.systemDefault()).format(it) }
        // `nameLockedUntil` is null when the stored value is missing, blank, not an ISO-8601
        // instant, or already past, and a null value enables Save. A future instant is formatted
        // in the device's time zone, so the day shown can differ from the UTC day.
        showEmailDialog(
            value = displayName, help = nameLockedUntil, onDismiss = { showEmail = false },
            onConfirm = { name ->
                scope.launch {
                    // The dialog closes only after `updateDisplayName` returns normally. If it
                    // throws, the dialog stays open and a toast shows the error message or the
                    // generic save-failed string.
                    try {
                        service.updateDisplayName(name)
                        showEmail = false
                    } catch (e: Exception) {
                        Toast.makeText(context, e.message ?: context.getString(R.string.account_save_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            },
        )
    }
    if (showPhone) {
        // On success the verified number is copied into `editor`, or into a new default
        // `AccountEditor` if none was fetched, without fetching again from the service. The dialog
        // is then closed.
        VerificationDialog(
            editor = editor,
            onDismiss = { showPhone = false },
            onVerified = { phone ->
                editor = (editor ?: AccountEditor()).copy(phone = phone)
                showPhone = false
                Toast.makeText(context, R.string.account_phone_verified, Toast.LENGTH_SHORT).show()
            },
        )
    }
    // The records dialog loads its data itself each time this flag turns it on.
    if (showPublishRecords) showDialog(review = review, onDismiss = { showPublishRecords = false })
    if (showLogout) {
        // Confirm sets `working` before launching, so a second tap in the same frame is already
        // disabled.
        AlertDialog(
            onDismissRequest = { showLogout = false }, confirmButton = {
                TextButton(
                    enabled = !working,
                    onClick = {
                        working = true
                        scope.launch {
                            // working disables both confirm buttons and the logout and delete
                            // rows, so logout() cannot be started twice. It is reset only after
                            // logout() returns.
                            service.logout()
                            // `working` is reset before the dialog closes, which re-enables the
                            // rows behind it.
                            working = false
                            showLogout = false
                            Toast.makeText(context, R.string.account_logout_done, Toast.LENGTH_SHORT).show()
                        }
                    },
                ) { Text(stringResource(R.string.account_logout_button), color = errorText, fontWeight = FontWeight.Medium) }
            }, dismissButton = { TextButton(onClick = { showLogout = false }) { Text(stringResource(R.string.account_cancel), color = colorResource(R.color.ui_text_secondary)) } }, title = { Text(stringResource(R.string.account_logout_title)) }, text = { Text(stringResource(R.string.account_logout_message), color = colorResource(R.color.ui_text_secondary), fontSize = 13.sp) },
        )
    }
    // Same flow as logout, but confirm calls `clearSession()` and shows the local-cleared message.
    if (showDelete) {
        AlertDialog(
            onDismissRequest = { showDelete = false }, confirmButton = {
                TextButton(
                    enabled = !working,
                    onClick = {
                        working = true
                        scope.launch {
                            // Only the account data kept on this device goes; unlike logout(), the server is not told.
                            service.clearSession()
                            // Runs only after `clearSession()` returns; the dialog then closes and
                            // a toast confirms.
                            working = false
                            showDelete = false
                            Toast.makeText(context, R.string.account_delete_local_cleared_title, Toast.LENGTH_SHORT).show()
                        }
                    },
                ) { Text(stringResource(R.string.account_delete_local_cleared_action), color = errorText, fontWeight = FontWeight.Medium) }
            }, dismissButton = { TextButton(onClick = { showDelete = false }) { Text(stringResource(R.string.account_cancel), color = colorResource(R.color.ui_text_secondary)) } }, title = { Text(stringResource(R.string.account_delete_local_title)) }, text = { Text(stringResource(R.string.account_delete_local_message), color = colorResource(R.color.ui_text_secondary), fontSize = 13.sp) },
        )
    }
}

/**
 * Phone-change dialog. It asks the service which captcha provider to use, sends a code to the
 * typed number with the captcha proof, and counts down the resend delay. It then submits the code
 * automatically once six digits are typed. State is kept in raw `MutableState` holders so that
 * submitVerificationCode, a plain function, can read and write them.
 */
@Composable
fun VerificationDialog(editor: AccountEditor?, onDismiss: () -> Unit, onVerified: (String) -> Unit) {
    val context = LocalContext.current
    val service = remember(context) { CatalogAccountService.getInstance(context) }
    val scope = rememberCoroutineScope()
    val darkTheme = isSystemInDarkTheme()
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    // Holds the phone number the last successful send went to, and stays null until a send
    // succeeds. submitVerificationCode uses it both as the request id and as the number reported
    // as verified.
    val requestId = remember { mutableStateOf<String?>(null) }
    val captcha = remember { mutableStateOf(CaptchaProvider.NONE) }
    // The captcha page's proof; each send spends it, and the send count reloads the page for a new one.
    val proof = remember { mutableStateOf<CaptchaChallenge?>(null) }
    val sentTo = remember { mutableStateOf<String?>(null) }
    // Passed to the captcha renderer and raised after every send attempt, whether it succeeded or
    // failed.
    val sendCount = remember { mutableIntStateOf(0) }
    // Serves only as the key of the countdown effect. Giving it a new timestamp restarts the loop
    // below.
    val sentAt = remember { mutableLongStateOf(0L) }
    val secondsLeft = remember { mutableIntStateOf(0) }
    val sending = remember { mutableStateOf(false) }
    val verifying = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Until the provider is loaded the value stays `NONE`, so no captcha is drawn.
    LaunchedEffect(Unit) { captcha.value = service.captchaProvider() }
    // Counts the resend delay down once a code has been sent
    LaunchedEffect(sentAt.longValue) {
        // `secondsLeft` is set before `sentAt` in the same coroutine, so the restarted loop sees
        // the new value. For example, 60 shows "60s" and reaches 0 after about 60 one-second
        // steps, which re-enables Send. A value of 0 skips the loop.
        while (secondsLeft.intValue > 0) {
            delay(1000)
            secondsLeft.intValue -= 1
        }
    }

    val dialogBackground = colorResource(R.color.ui_background_screen)
    val inputBackground = colorResource(R.color.ui_input_bg)
    val primaryText = colorResource(R.color.ui_text_primary)
    val secondaryText = colorResource(R.color.ui_text_secondary)
    val tertiaryText = colorResource(R.color.ui_text_tertiary)
    val accent = colorResource(R.color.ui_brand_primary)
    val buttonColor = colorResource(R.color.ui_button_bg_primary)
    val errorBackground = colorResource(R.color.ui_tag_error_bg)
    val errorText = colorResource(R.color.ui_tag_error_text)
    val buttonTextColor = colorResource(R.color.ui_button_text_primary)

    // Outside taps and back presses are ignored while a code is being verified. Turning off the
    // platform width lets the surface span the screen minus 24dp on each side.
    Dialog(
        onDismissRequest = { if (!verifying.value) onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // In dark theme the fields use the input background; otherwise they blend into the dialog
        // background.
        val fieldColors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = primaryText,
            unfocusedTextColor = primaryText,
            cursorColor = buttonColor,
            focusedBorderColor = buttonColor,
            unfocusedBorderColor = accent,
            focusedContainerColor = if (darkTheme) inputBackground else dialogBackground,
            unfocusedContainerColor = if (darkTheme) inputBackground else dialogBackground,
        )
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            shape = RoundedCornerShape(20.dp),
            color = dialogBackground,
        ) {
            Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.account_phone), color = primaryText, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                // The current number is shown only when `editor` holds a non-blank phone.
                editor?.phone?.takeIf { it.isNotBlank() }?.let { current ->
                    Text(stringResource(R.string.account_phone_current, current), color = secondaryText, fontSize = 13.sp)
                }
                OutlinedTextField(
                    value = phone.value,
                    onValueChange = { phone.value = it },
                    placeholder = { Text(stringResource(R.string.account_phone_placeholder), color = tertiaryText, fontSize = 13.sp) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = fieldColors,
                )
                // The captcha is drawn only when the service named a provider. Its callback stores
                // the latest proof, and the changing `sendCount` makes the captcha load again
                // after each send.
                if (captcha.value != CaptchaProvider.NONE) renderCaptcha(captcha.value, CaptchaPurpose.PHONE_CODE, darkTheme, sendCount.intValue, { proof.value = it })
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Every edit calls submitVerificationCode with the raw input. The field stays
                    // disabled until a send has succeeded, and again while a verification runs.
                    OutlinedTextField(
                        value = code.value,
                        onValueChange = { input ->
                            code.value = input
                            submitVerificationCode(scope, requestId, verifying, errorMessage, service, onVerified, context, phone, input)
                        },
                        placeholder = { Text(stringResource(R.string.account_code_placeholder), color = tertiaryText, fontSize = 13.sp) },
                        singleLine = true,
                        enabled = requestId.value != null && !verifying.value,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        colors = fieldColors,
                    )
                    // Send needs a non-blank number, no send in flight, and a finished countdown.
                    Button(
                        enabled = !sending.value && secondsLeft.intValue == 0 && phone.value.isNotBlank(),
                        onClick = {
                            errorMessage.value = null
                            sending.value = true
                            scope.launch {
                                try {
                                    // A new send replaces the request id (the number sent to),
                                    // so verification always uses the latest one. A non-null id
                                    // also enables the code field.
                                    val resendAfter = service.requestPhoneCode(phone.value, proof.value)
                                    requestId.value = phone.value
                                    sentTo.value = phone.value
                                    // Each send attempt raises the count, which reloads the
                                    // captcha for a new proof.
                                    sendCount.intValue += 1
                                    secondsLeft.intValue = resendAfter
                                    sentAt.longValue = System.currentTimeMillis()
                                } catch (e: Exception) {
                                    // A failed send also raises the count, so the captcha reloads
                                    // and the spent proof is not sent again.
                                    sendCount.intValue += 1
                                    errorMessage.value = e.message ?: context.getString(R.string.account_send_code_failed)
                                } finally {
                                    sending.value = false
                                }
                            }
                        },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = buttonColor, contentColor = buttonTextColor),
                    ) {
                        // Shows the remaining seconds, for example "42s", during the countdown,
                        // then the resend text once any send has succeeded, and the send text
                        // before that.
                        Text(
                            when {
                                secondsLeft.intValue > 0 -> "${secondsLeft.intValue}s"
                                sentTo.value != null -> stringResource(R.string.account_resend_code)
                                else -> stringResource(R.string.account_send_code)
                            },
                            fontSize = 13.sp,
                        )
                    }
                }
                // Confirms which number the code went to, taken from the last successful send
                // rather than the current field text.
                sentTo.value?.let { Text(stringResource(R.string.account_code_sent_to, it), color = secondaryText, fontSize = 12.sp) }
                errorMessage.value?.let {
                    Text(
                        it,
                        color = errorText,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(errorBackground).padding(horizontal = 10.dp, vertical = 8.dp),
                    )
                }
                // Disabled during verification, matching the guard on dialog dismissal above.
                TextButton(enabled = !verifying.value, onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
                    Text(stringResource(R.string.account_cancel), color = secondaryText)
                }
            }
        }
    }
}

/**
 * Checks the typed code and, when it holds six digits and no verification is running, verifies it
 * through the service in `scope`. It clears `errorMessage` before the call and sets it on failure.
 * `verifying` brackets the call, and a successful call passes the number to `onVerified`.
 */
fun submitVerificationCode(
    scope: CoroutineScope,
    requestId: MutableState<String?>,
    verifying: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    service: CatalogAccountService,
    onVerified: (String) -> Unit,
    context: Context,
    phone: MutableState<String>,
    input: String,
) {
    // Returns at once when no code has been sent yet, so typing before a send submits nothing.
    val id = requestId.value ?: return
    // Only ASCII digits count; the code is submitted once six of them are present
    val digits = input.filter { it in '0'..'9' }.take(6)
    // The `verifying` check keeps a second submission from starting while one is in flight. After
    // a failure, any further edit that still leaves six digits submits again.
    if (digits.length == 6 && !verifying.value) {
        errorMessage.value = null
        verifying.value = true
        scope.launch {
            try {
                // The digits are verified against the number held in the request id, not the phone
                // field's current text.
                service.verifyPhoneCode(id, digits)
                // This reports the number the code was sent to, held in the request id, not the
                // phone field's current text.
                onVerified(id)
            } catch (e: Exception) {
                // The error stays visible until the next submission or send clears it.
                errorMessage.value = e.message ?: context.getString(R.string.account_verify_failed)
            } finally {
                // Runs on success and failure alike, which re-enables the code field, the cancel
                // button and dismissal.
                verifying.value = false
            }
        }
    }
}
