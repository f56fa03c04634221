package app.catalog2

import app.data.repository.WorkRatingController
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * A tap on a star of the reviews section: opens the review editor at that score. The pair's first
 * value is the user's current rating (null before the first one); the editor starts from the score.
 */
class ProgressSaver(
    val activity: MediaDetailActivity,
    val controller: WorkRatingController,
) : (Int) -> Unit {
    override fun invoke(score: Int) {
        activity.uiState.value = controller.state.value.myRating to score
    }
}
