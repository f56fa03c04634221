/*
 * Shows the episode list in a dialog when clicked, unless one is already showing. The dialog holds
 * a tappable subtitle with the selected season and a RecyclerView of the view model's episodes,
 * with the current episode passed to the adapter. The dialog, subtitle and adapter are stored on
 * the activity so other code can reach them. PanoramaData handles dismissal.
 */
package app.catalog2

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

class EpisodeSheetClickListener(
    private val activity: MediaDetailActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A second tap while the sheet is open returns early, so dialogs never stack.
        if (activity.actionSheet?.isShowing == true) return
        // removeSuffix drops a trailing "  ›" from the title and leaves the string unchanged if it
        // is absent.
        val (dialog,container) = activity.createInfoDialog(activity.getString(R.string.episode_title).removeSuffix("  ›"))
        activity.actionSheet=dialog

        val subtitle=TextView(activity).apply{
            text=activity.binding.seasonSpinner.selectedItem?.toString().orEmpty()
            textSize=17f
            setTextColor(activity.getColor(R.color.textPrimary))
            setPadding(activity.dpToPx(24),0,activity.dpToPx(24),0)
            gravity=Gravity.CENTER_VERTICAL
            setOnClickListener(EpisodePickerClickListener(activity))
        }//textSize的单位是sp, padding的单位是px
        activity.subtitleView=subtitle
        container.addView(subtitle, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.dpToPx(48)))

        val adapter=ContentState(PlaybackSpeedUpdate(dialog,activity),activity::showEpisodeActions,activity::episodeWatched,activity::episodeProgressForDisplay)
        activity.adapterHolder=adapter
        adapter.setCurrentEpisode(activity.viewModel.episode.value)
        // A null episode list becomes an empty one, and toList hands the adapter a separate list.
        adapter.submitList(activity.viewModel.episodes.value.orEmpty().toList())
        val list=RecyclerView(activity).apply{
            layoutManager=LinearLayoutManager(activity)
            this.adapter=adapter
            clipToPadding=false
            setPadding(activity.dpToPx(12),0,activity.dpToPx(12),activity.dpToPx(32))
        }
        // A height of 0 with weight 1 makes the list fill the space left below the 48dp subtitle.
        container.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        dialog.setOnDismissListener(PanoramaData(activity))
        dialog.show()
    }
}
