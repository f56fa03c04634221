/*
 * Draws one review as a row of a lazy list, with an avatar, the author's name and a time, a star
 * rating with a short summary, the body text, and a bar with a like button and an overflow menu.
 * The class holds the review list, the colours and the mutable states that all rows share. The
 * list calls invoke once per item index. Expanded and revealed reviews are kept as id sets in
 * expandedIds and seenIds rather than in per-row state, so they are kept when a row leaves the
 * screen and is composed again. Each click handler is a remembered object built from constructor
 * fields and passed as onClick.
 */
package app.review

import app.account.CatalogAccountService
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.AccountUiState
import app.data.repository.CatalogFilter
import app.data.repository.TextFormatter
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import app.ui.compose.PermissionRequestAction
import kotlinx.coroutines.CoroutineScope

/**
 * One instance serves every row of the list. The MutableState fields are shared, so a change made
 * from one row, such as adding an id to expandedIds, recomposes every row that reads that state.
 */
class ReviewItem(
    val reviews: List<ZaldaDex>,
    val repository: CatalogFilter,
    val dividerColor: Color,
    val expanded: Boolean,
    val expandedIds: MutableState<Set<String>>,
    val seenIds: MutableState<Set<String>>,
    val context: Context,
    val accentColor: Color,
    val textColor: Color,
    val secondaryTextColor: Color,
    val trackColor: Color,
    val backgroundColor: Color,
    val sessionStore: CatalogAccountService,
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val scope: CoroutineScope,
    val reportService: WorkRatingController,
    val likesState: MutableState<AccountUiState>,
    val pendingState: MutableState<Boolean>,
    val editState: MutableState<Boolean>,
    val menuState: MutableState<Boolean>
) {
    /**
     * Composes the row for reviews[index]. An index outside the list throws from List.get, so the
     * caller must pass indices of this same list.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val review = reviews[index]
        // Remembered per repository and review. LaunchedEffect below runs it as its block and
        // restarts only when review.id changes.
        val loadEffect = remember(repository, review) { EmbyClient(repository, review, null) }
        LaunchedEffect(review.id, loadEffect)
        // Dividers go only between rows, so the first row has none. The 64dp start inset is 16dp
        // row padding plus the 36dp avatar plus 12dp spacing, which lines the divider up with the
        // text column.
        if (index > 0) {
            HorizontalDivider(modifier = Modifier.padding(start = 64.dp), color = dividerColor)
        }
        val isExpanded = expandedIds.value.contains(review.id)
        // A spoiler stays blurred until its id enters seenIds. Because that set is shared, a
        // revealed review stays revealed when it is composed again.
        val showSpoiler = review.isSpoiler && !seenIds.value.contains(review.id)
        // The summary is built again only when one of these keys changes. Other recompositions,
        // such as a like, reuse the cached string, which may be null.
        val reviewText = remember(review.id, review.status, review.helpfulCount, expanded) {
            TextFormatter.buildSummary(context, review.status, review.helpfulCount, expanded)
        }
        // Keyed on review.id, so a different review shown in this slot starts with its menu
        // closed.
        val menuOpen = remember(review.id) { mutableStateOf(false) }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            AvatarCircle(review.user.name, review.user.avatarUrl, 36.dp)
            Column(modifier = Modifier.weight(1f)) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        review.user.name,
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Uses progressOrNull when present and falls back to createdAt when it is
                    // null.
                    Text(
                        TextFormatter.formatTimeAgo(context, review.progressOrNull ?: review.createdAt),
                        color = secondaryTextColor,
                        fontSize = 12.sp
                    )
                }
                Spacer(Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RatingBar(
                        review.score,
                        12.dp,
                        starColor = trackColor,
                        emptyStarColor = textColor.copy(alpha = 0.2f)
                    )
                    val details = StringBuilder()
                    details.append(TextFormatter.getLevelLabel(context, review.score))
                    // The " · " separator and the summary are added only when the summary is
                    // non-blank. A label "L" with summary "S" gives "L · S", and with a blank
                    // summary gives just "L".
                    if (reviewText != null && !reviewText.isBlank()) {
                        details.append(" \u00b7 " + reviewText)
                    }
                    Text(
                        details.toString(),
                        color = secondaryTextColor,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(Modifier.height(8.dp))
                Box(contentAlignment = Alignment.Center) {
                    // Collapsed text is cut at 5 lines. Expanded text uses Int.MAX_VALUE, which
                    // means no limit.
                    Text(
                        review.text,
                        modifier = Modifier.fillMaxWidth()
                            .then(if (showSpoiler) Modifier.blur(8.dp).alpha(0.65f) else Modifier),
                        color = textColor,
                        fontSize = 15.sp,
                        lineHeight = 21.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isExpanded) Int.MAX_VALUE else 5
                    )
                    // The badge sits centred over the blurred text. Tapping it calls reveal, which
                    // is built from the review and seenIds.
                    if (showSpoiler) {
                        val reveal = remember(review) { AccountComposables(review, seenIds) }
                        Box(
                            modifier = Modifier.clip(CircleShape)
                                .background(backgroundColor)
                                .clickable(onClick = reveal)
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        ) {
                            Text(
                                stringResource(2131887334),
                                color = textColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
                // The expand toggle is hidden while the text is blurred, so a spoiler can't be
                // expanded before it is revealed.
                if (!showSpoiler) {
                    // The length test counts code points rather than chars, so an emoji made of a
                    // surrogate pair counts once. A text of 100 code points with 4 newlines has 5
                    // lines and still gets the toggle, because it may reach the 5-line limit.
                    val text = review.text
                    // Long reviews get a toggle to expand or collapse them
                    if (text.codePointCount(0, text.length) > 120 || text.count { it == '\n' } >= 4) {
                        // When the review is expanded the label offers collapsing, and otherwise
                        // it offers expanding.
                        val toggleLabel = stringResource(if (isExpanded) 2131887272 else 2131887294)
                        // isExpanded is a key, so the handler is built again after each toggle and
                        // always acts on the current state.
                        val toggle = remember(isExpanded, review) { ConnectConfig(isExpanded, review, expandedIds) }
                        Text(
                            toggleLabel,
                            modifier = Modifier.padding(top = 4.dp).clickable(onClick = toggle),
                            color = accentColor,
                            fontSize = 13.sp
                        )
                    }
                }
                Spacer(Modifier.height(10.dp))
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    val likes = likesState.value
                    val liked = likes.isLiked(review.id)
                    val likeColor = if (liked) accentColor else secondaryTextColor
                    // Clicks are disabled while the review's id is in pendingIds, so repeated taps
                    // are ignored until it leaves that set.
                    val canLike = !likesState.value.pendingIds.contains(review.id)
                    // pendingState is passed but is not a key. The handler is rebuilt only when
                    // one of the listed values changes.
                    val onLike = remember(sessionStore, launcher, context, scope, reportService, review) {
                        PermissionRequestAction(scope, reportService, review, context, sessionStore, launcher, pendingState)
                    }
                    Row(
                        modifier = Modifier.clickable(enabled = canLike, onClick = onLike).padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // SrcIn keeps the icon's shape and fills it with likeColor, so the icon
                        // and the count share the liked or unliked colour.
                        Image(
                            painterResource(if (liked) 2131231170 else 2131231171),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            colorFilter = BlendModeColorFilter(likeColor, BlendMode.SrcIn)
                        )
                        // The like count comes from likesState rather than from the review alone,
                        // so it follows the shared state.
                        Text(
                            stringResource(2131887304, likesState.value.likeCount(review)),
                            color = likeColor,
                            fontSize = 13.sp
                        )
                    }
                    // The weighted spacer takes up the free width and pushes the menu trigger to
                    // the end of the row.
                    Spacer(Modifier.weight(1f))
                    Box {
                        // Both menu handlers are keyed on menuOpen. Whether the dropdown is shown
                        // follows menuOpen.value.
                        val openMenu = remember(menuOpen) { ContentState(menuOpen) }
                        Text(
                            "···",
                            modifier = Modifier.clickable(onClick = openMenu).padding(horizontal = 8.dp, vertical = 2.dp),
                            color = secondaryTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        val dismissMenu = remember(menuOpen) { AccessibilityDelegate(menuOpen) }
                        DropdownMenu(expanded = menuOpen.value, onDismissRequest = dismissMenu) {
                            // ReviewMenuContent is built with the row's menu state and the shared
                            // edit, pending and menu states. Its result is then called with the
                            // DropdownMenu's scope, so the items are composed inside the dropdown.
                            ReviewMenuContent(
                                menuOpen,
                                context,
                                review,
                                sessionStore,
                                launcher,
                                editState,
                                pendingState,
                                menuState
                            )(this)
                        }
                    }
                }
            }
        }
    }
}
