/*
 * Renders the review catalog for one rating target and sends user actions to two controllers. The
 * one built by CatalogStore.create is called to load, refresh, report and delete the user's own
 * review. CatalogAccountController supplies the listed reviews and sort order, and it takes sort
 * changes and hide filters. Both expose state that is collected into Compose state, so each
 * emission recomposes the screen. Any action that needs an account goes through requireLogin,
 * which runs it at once or parks it in pendingLoginAction until the login activity returns.
 * ReviewCard draws the user's own review with edit and delete buttons.
 */
package app.review

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.CatalogAccountService
import app.catalog.CatalogAccountController
import app.catalog.CatalogSortOrder
import app.data.repository.CatalogStore
import app.catalog.CatalogText
import app.catalog.UserReview
import app.data.repository.WorkRatingTarget
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import com.melrelio.app.ui.account.CatalogLoginActivity
import kotlinx.coroutines.launch

/**
 * Builds the whole screen for one target. Title, subtitle, placeholder and returnToWorksOnLogout
 * are only passed on to ReviewEditorSheet, and onBack is wired to the back glyph.
 */
@Composable
internal fun CatalogContent(
    target: WorkRatingTarget,
    title: String?,
    subtitle: String,
    placeholder: String,
    returnToWorksOnLogout: Boolean,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val accountService = remember(context) { CatalogAccountService.getInstance(context) }
    // Keyed on context and target, so a new target yields a new controller rather than reusing the
    // previous target's one.
    val controller = remember(context, target) { CatalogStore.create(context, target) }
    // Keyed on target only, so a new target replaces the account controller along with its sort
    // and list state.
    val accountController = remember(target) { CatalogAccountController(target, accountService) }
    // Both flows are collected here, so every change in either controller's state recomposes this
    // screen.
    val state by controller.state.collectAsState()
    val account by accountController.state.collectAsState()
    var showEditor by remember { mutableStateOf(false) }
    var showSort by remember { mutableStateOf(false) }
    // Holds the review to report while the report dialog is open; null means the dialog is closed.
    var reportingReview by remember { mutableStateOf<ZaldaDex?>(null) }
    // Holds the review awaiting hide confirmation; null means that dialog is closed.
    var hidingReview by remember { mutableStateOf<ZaldaDex?>(null) }
    // Ids of list rows whose report and hide buttons are showing; rows not in the set show only
    // name and text.
    var expandedIds by remember { mutableStateOf(emptySet<String>()) }
    // A row's report button is enabled only while its id is absent from this set.
    var busyIds by remember { mutableStateOf(emptySet<String>()) }
    // Action to resume once the login screen returns.
    val pendingLoginAction = remember { mutableStateOf<(() -> Unit)?>(null) }
    // The result code is not inspected; success is judged only by asking the account service
    // whether it is now signed in.
    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val action = pendingLoginAction.value
        // Cleared before the check, so a stored action runs at most once and is dropped when the
        // user returns still signed out.
        pendingLoginAction.value = null
        if (accountService.isLoggedIn()) {
            // The catalog reload is launched before the parked action runs, so the screen
            // refreshes for the signed-in account.
            scope.launch { controller.refresh() }
            action?.invoke()
        }
    }

    // Runs once per target. The catalog loads first, and only after load() returns does the
    // account controller load, receiving the own review as the collected state then holds it.
    LaunchedEffect(target) {
        controller.load()
        accountController.load(state.userReview)
    }

    val colorPrimary = colorResource(R.color.hh_yellow)
    val colorText = colorResource(R.color.hh_black)
    val colorMuted = colorResource(R.color.hh_muted)
    val colorSurface = colorResource(R.color.hh_white)
    val colorAccent = colorResource(R.color.hh_accent)
    val colorIcon = colorResource(R.color.hh_icon)
    val colorDivider = colorResource(R.color.hh_divider)
    val colorBorder = colorResource(R.color.hh_border)
    colorResource(R.color.hh_icon_gray)
    val materialPrimary = colorResource(R.color.hh_primary)
    val colorOnPrimary = colorResource(R.color.hh_on_primary)
    val colorHighlight = colorResource(R.color.hh_highlight)
    val colorDanger = colorResource(R.color.hh_red)

    // The user's own review is shown separately, so it is left out of the list.
    val visibleItems = remember(account.reviews, state.userReview) {
        // Recomputed whenever the review list or the own review changes, since both are remember
        // keys; state.isOwnReview decides which entry is excluded.
        account.reviews.filter { !state.isOwnReview(it) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorPrimary)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) {
                    // This glyph serves as the back arrow; the 40 dp circular box around it is the
                    // tap target.
                    Text(
                        text = "\u2039",
                        color = colorText,
                        fontSize = 26.sp,
                    )
                }
                Text(
                    text = stringResource(R.string.catalog_title),
                    modifier = Modifier.weight(1f),
                    color = colorText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                Box {
                    // An exhaustive when over both CatalogSortOrder entries. Adding an entry stops
                    // this and the menu's when from compiling until a label is chosen.
                    val sortLabel = when (account.sort) {
                        CatalogSortOrder.VOTES -> R.string.catalog_sort_votes
                        CatalogSortOrder.NEWEST -> R.string.catalog_sort_newest
                    }
                    Text(
                        text = "\u21c5 ${stringResource(sortLabel)}",
                        modifier = Modifier.clickable { showSort = true }.padding(horizontal = 8.dp, vertical = 6.dp),
                        color = colorText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Lists every CatalogSortOrder entry in declaration order and bolds the
                    // current one. Picking an entry closes the menu before the sort update is
                    // launched.
                    DropdownMenu(showSort, { showSort = false }) {
                        CatalogSortOrder.entries.forEach { order ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = stringResource(
                                            when (order) {
                                                CatalogSortOrder.VOTES -> R.string.catalog_sort_votes
                                                CatalogSortOrder.NEWEST -> R.string.catalog_sort_newest
                                            },
                                        ),
                                        fontWeight = if (order == account.sort) FontWeight.SemiBold else FontWeight.Normal,
                                    )
                                },
                                onClick = {
                                    showSort = false
                                    scope.launch { accountController.updateSort(order) }
                                },
                            )
                        }
                    }
                }
            }
            // The 110 dp bottom padding lets the last rows scroll clear of the floating button,
            // whose top sits 22 + 50 = 72 dp above the bottom edge.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 110.dp),
            ) {
                // When present, the own review is the first row. Its buttons are disabled while
                // state.isSubmitting is true, and delete is launched at once with no confirmation.
                state.userReview?.let { own ->
                    item {
                        ReviewCard(
                            review = own,
                            label = stringResource(R.string.catalog_your_review),
                            showEdited = true,
                            rating = own.rating,
                            isBusy = state.isSubmitting,
                            onEdit = { showEditor = true },
                            onDelete = { scope.launch { controller.deleteOwnReview() } },
                        )
                    }
                }
                // The empty message depends only on other users' reviews, so it also appears
                // beneath the user's own review when nobody else has written one.
                if (visibleItems.isEmpty()) {
                    item {
                        Text(
                            text = stringResource(R.string.catalog_empty),
                            modifier = Modifier.fillMaxWidth().padding(24.dp),
                            color = colorMuted,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                // Expansion is looked up by review id, so a row stays expanded if the list
                // reorders after a sort change.
                items(visibleItems) { review ->
                    val expanded = review.id in expandedIds
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Toggles this id in the set: with {"a"}, tapping "a" gives {} and
                                // tapping "b" gives {"a","b"}.
                                expandedIds = if (expanded) expandedIds - review.id else expandedIds + review.id
                            }
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                    ) {
                        Text(
                            text = review.user.displayName,
                            color = colorText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            text = review.text,
                            color = colorMuted,
                            fontSize = 14.sp,
                        )
                        if (expanded) {
                            Row {
                                // Reporting needs an account. When the user is signed out, the
                                // dialog opens only after the login screen returns signed in.
                                TextButton(
                                    onClick = {
                                        requireLogin(accountService, loginLauncher, context, pendingLoginAction) {
                                            reportingReview = review
                                        }
                                    },
                                    enabled = review.id !in busyIds,
                                ) {
                                    Text(stringResource(R.string.catalog_review_menu_report), color = colorAccent)
                                }
                                // Hiding opens its confirmation directly, without the login check
                                // that reporting uses.
                                TextButton(onClick = { hidingReview = review }) {
                                    Text(stringResource(R.string.catalog_review_menu_hide), color = colorHighlight)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The floating write button also goes through requireLogin. Its label reads edit when an
        // own review exists and write otherwise.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 22.dp)
                .shadow(12.dp, CircleShape)
                .height(50.dp)
                .clickable {
                    requireLogin(accountService, loginLauncher, context, pendingLoginAction) {
                        showEditor = true
                    }
                },
            shape = CircleShape,
            color = materialPrimary,
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 28.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(
                        if (state.userReview != null) R.string.catalog_edit_review else R.string.catalog_write_review,
                    ),
                    color = colorOnPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }

    if (showEditor) {
        // The sixth argument is null. The last callback ignores its argument and refreshes the
        // account controller so the list reflects the saved review.
        ReviewEditorSheet(
            controller,
            title,
            subtitle,
            placeholder,
            returnToWorksOnLogout,
            null,
            { showEditor = false },
            { _ -> scope.launch { accountController.refresh() } },
        )
    }
    // The confirm slot is left empty. Reporting happens through the full-width button in the body,
    // which closes the dialog before launching the report.
    reportingReview?.let { review ->
        AlertDialog(
            onDismissRequest = { reportingReview = null },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { reportingReview = null }) { Text(stringResource(R.string.cancel)) }
            },
            title = { Text(stringResource(R.string.catalog_report_title)) },
            text = {
                Column {
                    Text(
                        text = review.text,
                        color = colorText,
                    )
                    TextButton(
                        onClick = {
                            reportingReview = null
                            scope.launch { controller.report(context, review) }
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.catalog_review_menu_report)) }
                }
            },
        )
    }
    hidingReview?.let { review ->
        AlertDialog(
            onDismissRequest = { hidingReview = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        hidingReview = null
                        scope.launch {
                            // Both calls run in one coroutine, so the catalog refresh starts only
                            // after the filter has been added.
                            accountController.addCatalogFilter(review)
                            controller.refresh()
                        }
                    },
                ) { Text(stringResource(R.string.catalog_hide_confirm), color = colorDanger) }
            },
            dismissButton = {
                TextButton(onClick = { hidingReview = null }) { Text(stringResource(R.string.cancel)) }
            },
            title = { Text(review.user.displayName) },
            text = { Text(stringResource(R.string.catalog_hide_message)) },
        )
    }
}

// Runs the action at once when signed in; otherwise stores it and opens the login screen.
fun requireLogin(
    accountService: CatalogAccountService,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    pendingAction: MutableState<(() -> Unit)?>,
    action: () -> Unit,
) {
    // A signed-in user gets the action synchronously, and nothing is stored or launched.
    if (accountService.isLoggedIn()) {
        action()
        return
    }
    // Stored before the launch so the result callback can find it. Only one action is kept, so a
    // second call before the login screen returns replaces the first.
    pendingAction.value = action
    launcher.launch(Intent(context, CatalogLoginActivity::class.java))
}

/**
 * Draws a review as a rounded card: a label with a rating badge, a timestamp line, and edit and
 * delete buttons that are both disabled while isBusy is true.
 */
@Composable
fun ReviewCard(
    review: UserReview,
    label: String,
    showEdited: Boolean,
    rating: Int,
    isBusy: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    val context = LocalContext.current
    val colorText = colorResource(R.color.hh_black)
    val colorSurface = colorResource(R.color.hh_white)
    val colorIcon = colorResource(R.color.hh_icon)
    val colorDivider = colorResource(R.color.hh_divider)
    val colorBorder = colorResource(R.color.hh_border)
    val colorIconGray = colorResource(R.color.hh_icon_gray)
    // Both timestamps and showEdited go to CatalogText.formatMeta, which builds the grey line
    // under the header.
    val meta = CatalogText.formatMeta(context, review.createdAt, review.updatedAt, showEdited)
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        color = colorIcon.copy(alpha = 0.05f),
        border = BorderStroke(1.dp, colorDivider.copy(alpha = 0.45f)),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = colorText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The rating appears as its plain integer in a circular badge; for example, 4
                // renders as "4".
                Text(
                    text = rating.toString(),
                    modifier = Modifier.background(colorSurface, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
                    color = colorBorder,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Text(
                text = meta,
                color = colorIconGray,
                fontSize = 12.sp,
            )
            Row {
                // The callbacks are passed through unchanged; the card itself holds no state about
                // edits or deletions.
                TextButton(onClick = onEdit, enabled = !isBusy) {
                    Text(context.getString(R.string.catalog_review_edit), color = colorText)
                }
                TextButton(onClick = onDelete, enabled = !isBusy) {
                    Text(context.getString(R.string.catalog_review_menu_delete), color = colorDivider)
                }
            }
        }
    }
}
