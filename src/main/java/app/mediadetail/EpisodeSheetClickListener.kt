/*
 * Opens a sheet, built by activity.createSheet, that lists the current episodes under a header
 * showing the selected season. While the sheet is open, activity.episodeAdapter points to the
 * sheet's EpisodeAdapter2, so episode updates reach the sheet. Dismissal clears episodeDialog and
 * headerView and puts the page's adapter back. A tap while the sheet is already showing does
 * nothing, which keeps a second sheet from replacing the saved page adapter.
 */
package app.mediadetail

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class EpisodeSheetClickListener(
    private val activity: MediaDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentDialog = activity.episodeDialog
        if (currentDialog?.isShowing == true) return
        // Drops a trailing two-space arrow from the resource text. Text without that suffix is
        // left unchanged.
        val cleanTitle = activity.getString(R.string.choose_season).removeSuffix("  ›")
        val (dialog, content) = activity.createSheet(cleanTitle)
        activity.episodeDialog = dialog
        val headerText = TextView(activity).apply {
            // Empty when the spinner has no selection. Tapping the header opens the season picker.
            text = activity.binding.seasonSpinner.selectedItem?.toString().orEmpty()
            textSize = 17f
            setTextColor(activity.getColor(R.color.melrelio_text_secondary))
            setPadding(activity.dp(24), 0, activity.dp(24), 0)
            gravity = Gravity.CENTER_VERTICAL
            setOnClickListener { activity.showSeasonPicker() }
        }
        activity.headerView = headerText
        content.addView(
            headerText,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.dp(48)
            )
        )
        val listAdapter = EpisodeAdapter2(
            onPlay = EpisodePickListener(dialog, activity),
            onMore = ActivityClickReference(activity),
            watchedState = DetailItemReference(activity),
            progressState = MediaDetailActivity.episodeProgressRef(activity)
        )
        // Kept so the dismiss listener can restore the page's list.
        val pageAdapter = activity.episodeAdapter
        activity.episodeAdapter = listAdapter
        // The new adapter missed earlier updates, so it is seeded with the current selection and a
        // copy of the current list.
        listAdapter.setSelectedEpisode(activity.viewModel.episode.value)
        listAdapter.submitList(activity.viewModel.episodes.value.orEmpty().toList())
        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = listAdapter
            clipToPadding = false
            setPadding(activity.dp(12), 0, activity.dp(12), activity.dp(32))
        }
        content.addView(
            recycler,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        )
        // Set before show() so every dismissal runs it: the sheet's views are let go and the page's
        // own episode list takes the updates again.
        dialog.setOnDismissListener {
            activity.episodeDialog = null
            activity.headerView = null
            activity.episodeAdapter = pageAdapter
        }
        dialog.show()
    }
}
