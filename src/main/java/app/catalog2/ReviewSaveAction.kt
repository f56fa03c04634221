package app.catalog2

import app.data.repository.ZaldaDex
import com.melrelio.app.ui.detail.MediaDetailActivity

/** Asks whether to hide the review: the page's hide dialog shows while reviewDialogState holds it. */
class ReviewSaveAction(
    val activity: MediaDetailActivity,
    val review: ZaldaDex,
) : () -> Unit {
    override fun invoke() {
        activity.reviewDialogState.value = review
    }
}
