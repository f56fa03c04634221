/*
 * Renders a retry choice for every FailureReason, in declaration order. Each button's label comes
 * from FailureReasonLabel and its click handler from a FailureRetryAction built from the activity,
 * controller, review and that reason.
 */
package app.catalog2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import app.data.repository.FailureReason
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import com.melrelio.app.ui.detail.MediaDetailActivity

// One text button per failure reason, stacked in a column
class RefreshEffect(
    private val activity: MediaDetailActivity,
    private val controller: WorkRatingController,
    private val review: ZaldaDex,
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FailureReason.entries.forEach { reason ->
                TextButton(
                    onClick = remember(activity, controller, review, reason) {
                        FailureRetryAction(activity, controller, review, reason)
                    },
                ) {
                    // A FailureReasonLabel is built on each recomposition and invoked at once to
                    // emit the button's content.
                    FailureReasonLabel(activity, reason)()
                }
            }
        }
    }
}
