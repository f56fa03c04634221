package app.mediadetail

import app.data.model.Episode
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.ui.detail.MediaDetailActivity

/*
 * Closes the sheet and hands the picked episode on after its dismissal.
 */
class EpisodePickListener(
    private val sheet: BottomSheetDialog,
    private val activity: MediaDetailActivity,
) : Function1<Episode, Unit> {
    override fun invoke(episode: Episode) {
        sheet.dismiss()
        // Posted, so the sheet's own dismiss listener (set before show) runs first and is kept.
        activity.binding.root.post { DetailDismissListener(activity, episode).onDismiss(sheet) }
    }
}
