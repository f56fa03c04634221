package app.mediadetail

import app.data.model.Episode
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.ui.detail.MediaDetailActivity

/*
 * Closes the sheet and hands the picked episode on once it has been dismissed.
 */
class EpisodePickListener(
    private val sheet: BottomSheetDialog,
    private val activity: MediaDetailActivity,
) : Function1<Episode, Unit> {
    override fun invoke(episode: Episode) {
        // Set before dismissing so the dismissal itself hands the picked episode to the activity.
        sheet.setOnDismissListener(
            DetailDismissListener(activity, episode),
        )

        sheet.dismiss()
    }
}
