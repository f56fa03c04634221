package app.mediadetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.account.CatalogAccountService
import app.catalog.CatalogAccountController
import app.data.repository.CatalogStore
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.launch

// The report (primaryDialog) and hide (secondaryDialog) dialogs of the detail sheet; their titles,
// the report dialog's empty confirm slot and the hide message are app.catalog2's.

@Composable
internal fun PrimaryDialogDismissButton(activity: MediaDetailActivity) {
    TextButton(onClick = { activity.dismissPrimaryDialog() }) { Text(stringResource(R.string.cancel)) }
}

/** The review's text and the report action; the dialog closes before the report is sent. */
@Composable
internal fun PrimaryDialogText(activity: MediaDetailActivity, store: CatalogStore?, review: Any) {
    review as ZaldaDex
    Column {
        Text(review.text)
        TextButton(
            onClick = {
                activity.dismissPrimaryDialog()
                activity.lifecycleScope.launch { (store ?: return@launch).report(activity, review) }
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.catalog_review_menu_report)) }
    }
}

/** Blocks the review's author, then loads the own review and the ratings section again. */
@Composable
internal fun SecondaryDialogConfirmButton(activity: MediaDetailActivity, store: CatalogStore?, review: Any) {
    review as ZaldaDex
    TextButton(
        onClick = {
            activity.dismissSecondaryDialog()
            val target = activity.viewModel.media.value?.let { MediaDetailActivity.mediaInfoOf(it) } ?: return@TextButton
            activity.lifecycleScope.launch {
                CatalogAccountController(target, CatalogAccountService.getInstance(activity)).addCatalogFilter(review)
                store?.refresh()
                activity.reloadRatings()
            }
        },
    ) { Text(stringResource(R.string.catalog_hide_confirm)) }
}

@Composable
internal fun SecondaryDialogDismissButton(activity: MediaDetailActivity) {
    TextButton(onClick = { activity.dismissSecondaryDialog() }) { Text(stringResource(R.string.cancel)) }
}
