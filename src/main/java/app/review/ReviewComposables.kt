/*
 * Draws a work's reviews block in Compose from one AccountUiState, and passes every user action
 * out as a callback, so these composables remember nothing of their own. showReviewsSection builds
 * a header row, then picks exactly one of three bodies: a failure row with retry, a spinner for
 * the first load, or the stats, star rating and review list. ReviewRow draws each loaded review
 * and reads per-review helpful counts and pending toggles from the same state.
 */
@file:JvmName("ReviewComposables")

package app.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.repository.AccountUiState
import app.data.repository.PluralForm
import app.data.repository.Status
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import java.util.Locale

/**
 * The detail page's reviews section: the work's average, the user's own score (ten stars; a tap
 * opens the editor at that score), the first loaded reviews with their helpful, report and hide
 * actions, and a link to the full list. A failed first load shows a retry action instead.
 */
@Composable
fun showReviewsSection(
    state: AccountUiState,
    isSeries: Boolean,
    onRetry: () -> Unit,
    onRate: (Int) -> Unit,
    onOpenAll: () -> Unit,
    onHelpful: (ZaldaDex) -> Unit,
    onReport: (ZaldaDex) -> Unit,
    onHide: (ZaldaDex) -> Unit,
    modifier: Modifier?,
) {
    // A null modifier falls back to a plain Modifier, so callers may pass null; the padding and
    // the 8 dp spacing apply to every child below.
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title and the media kind are joined by a middle dot; the weight gives this text
            // the row's spare width and pushes the show-more button to the end.
            Text(
                text = stringResource(R.string.review_section_title) + " \u00b7 " +
                    stringResource(if (isSeries) R.string.media_kind_series else R.string.media_kind_movie),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            // The link to the full list appears only when the state reports at least one review.
            if (state.reviewCount > 0) {
                TextButton(onClick = onOpenAll) { Text(stringResource(R.string.review_show_more)) }
            }
        }
        when {
            // FAILED is tested first, so a failed reload replaces even an already loaded summary
            // with the retry row.
            state.status == Status.FAILED -> Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.review_list_load_failed), modifier = Modifier.weight(1f))
                TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
            }
            // Only the first load shows the spinner; a reload keeps the shown data.
            state.summary == null && state.status != Status.LOADED ->
                CircularProgressIndicator(modifier = Modifier.size(22.dp).align(Alignment.CenterHorizontally), strokeWidth = 2.dp)
            else -> {
                // With a summary that has a valid average, an average of 7.84 reads "7.8",
                // followed by the count text built from ratingCount and reviewCount.
                val summary = state.summary
                val average = summary?.validAverage
                Text(
                    text = if (summary != null && average != null) {
                        String.format(Locale.US, "%.1f", average) + "  " +
                            stringResource(R.string.review_stats_count, summary.ratingCount, state.reviewCount.toString())
                    } else {
                        // With no summary or no valid average, one of two no-rating strings is
                        // shown; the filtered one is used only when the summary's statusKind is
                        // PluralForm.FEW.
                        stringResource(
                            if (summary?.statusKind == PluralForm.FEW) R.string.review_stats_no_rating_filtered
                            else R.string.review_stats_no_rating,
                        )
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The user's own score: stars up to it are filled. Taps are ignored while a save runs.
                val myScore = state.myRating?.score ?: 0
                // There is one star for each score from 1 to 10; with myScore 7, stars 1 to 7 are
                // filled and 8 to 10 are hollow, and with no rating myScore is 0, so all are
                // hollow. A tap reports that star's own score.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    for (score in 1..10) {
                        Text(
                            text = if (score <= myScore) "\u2605" else "\u2606",
                            modifier = Modifier.clickable(enabled = !state.busy) { onRate(score) }.padding(2.dp),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                }
                // The saved score in words, e.g. the your-review label then ": 7", or the
                // not-rated text when myScore is 0.
                Text(
                    text = if (myScore > 0) stringResource(R.string.catalog_your_review) + ": " + myScore
                    else stringResource(R.string.rating_not_rated),
                    style = MaterialTheme.typography.bodySmall,
                )
                // An empty list shows a notice; the loop below then draws nothing.
                if (state.reviews.isEmpty()) {
                    Text(stringResource(R.string.review_list_empty), style = MaterialTheme.typography.bodySmall)
                }
                state.reviews.forEach { review ->
                    ReviewRow(review, state, onHelpful, onReport, onHide)
                }
            }
        }
    }
}

/**
 * One review: the author and score, the text cut to five lines with an ellipsis, and its three
 * actions.
 */
@Composable
private fun ReviewRow(
    review: ZaldaDex,
    state: AccountUiState,
    onHelpful: (ZaldaDex) -> Unit,
    onReport: (ZaldaDex) -> Unit,
    onHide: (ZaldaDex) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = review.user.displayName + " \u00b7 " + review.score + "/10",
            style = MaterialTheme.typography.labelLarge,
        )
        Text(text = review.text, maxLines = 5, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A count kept in state.helpfulCounts for this review id takes precedence; without
            // one, the review's own helpfulCount is shown.
            val count = state.helpfulCounts[review.id] ?: review.helpfulCount
            // A second toggle waits until the first one for this review has returned.
            TextButton(onClick = { onHelpful(review) }, enabled = review.id !in state.pendingHelpfulBusy) {
                // The label turns semibold when state.isHelpful reports this review id as marked.
                Text(
                    stringResource(R.string.review_like_count, count),
                    fontWeight = if (state.isHelpful(review.id)) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
            // Report and hide are always enabled and only pass the review on.
            TextButton(onClick = { onReport(review) }) { Text(stringResource(R.string.catalog_review_menu_report)) }
            TextButton(onClick = { onHide(review) }) { Text(stringResource(R.string.catalog_review_menu_hide)) }
        }
    }
}
