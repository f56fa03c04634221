package app.catalog2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.data.repository.CatalogStore
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.launch

// The detail page's two review dialogs: reporting a review (overlayState) and hiding one
// (reviewDialogState). Each dialog closes by clearing its own state; the report and the hide go
// through the ratings section's controller.

/** The report dialog has no confirm button: the report action sits in its body. */
@Composable
internal fun OverlayConfirmButton() {
}

@Composable
internal fun OverlayDismissButton(activity: MediaDetailActivity) {
    TextButton(onClick = { ClearStateAction(0, activity).invoke() }) { Text(stringResource(R.string.cancel)) }
}

@Composable
internal fun OverlayTitle(activity: MediaDetailActivity) {
    Text(stringResource(R.string.catalog_report_title))
}

/** The review's text and the report action; the dialog closes before the report is sent. */
@Composable
internal fun OverlayText(activity: MediaDetailActivity, store: CatalogStore?, review: Any) {
    review as ZaldaDex
    Column {
        Text(review.text)
        TextButton(
            onClick = {
                ClearStateAction(0, activity).invoke()
                activity.lifecycleScope.launch { SubmitRatingCoroutine(activity.ratingController as? WorkRatingController, review, null, activity).execute() }
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.catalog_review_menu_report)) }
    }
}

/** Hides the review: its author is blocked and the ratings section drops the author's reviews. */
@Composable
internal fun ReviewDialogConfirmButton(activity: MediaDetailActivity, store: CatalogStore?, review: Any) {
    review as ZaldaDex
    TextButton(
        onClick = {
            activity.reviewDialogState.value = null
            activity.lifecycleScope.launch { ApplyRatingCoroutine(activity.ratingController as? WorkRatingController, review, activity).execute() }
        },
    ) { Text(stringResource(R.string.catalog_hide_confirm)) }
}

@Composable
internal fun ReviewDialogDismissButton(activity: MediaDetailActivity) {
    TextButton(onClick = { activity.reviewDialogState.value = null }) { Text(stringResource(R.string.cancel)) }
}

/** The dialog is titled with the review's author. */
@Composable
internal fun ReviewDialogTitle(activity: MediaDetailActivity, review: Any) {
    Text((review as ZaldaDex).user.displayName)
}

@Composable
internal fun ReviewDialogText(activity: MediaDetailActivity) {
    Text(stringResource(R.string.catalog_hide_message))
}
