/*
 * Opens a single-choice dialog that lists the view model's seasons by their labels and passes the
 * choice to SeasonSelectedListener.
 */
package app.catalog2

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.ui.detail.MediaDetailActivity

class EpisodePickerClickListener(val mediaDetailActivity: MediaDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = mediaDetailActivity.viewModel
        val list = viewModel.seasons.value ?: emptyList()
        val builder = AlertDialog.Builder(mediaDetailActivity)
        val labels = list.map { mediaDetailActivity.getSeasonLabel(it) }
        builder.setSingleChoiceItems(
            labels.toTypedArray(),
            list.indexOf(viewModel.season.value),
            SeasonSelectedListener(mediaDetailActivity)
        )
        builder.show()
    }
}
