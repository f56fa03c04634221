/*
 * Builds a track list dialog from the activity's createInfoDialog shell, which returns the dialog
 * and its content container as a pair. The rows go into a vertical stack, the stack goes into a
 * ScrollView, and that view is added to the content before the dialog is shown.
 */
package app.catalog2

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Shows a bottom sheet titled with the given title that lists one text row
 * per track, with a divider between rows.
 */
class TrackListDialogFunction(
    private val activity: MediaDetailActivity,
) : (String, List<String>) -> Unit {
    override fun invoke(title: String, tracks: List<String>) {
        val activity = activity
        val shell = activity.createInfoDialog(title)
        val dialog = shell.first
        val content = shell.second
        val stack = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // The bottom padding is larger than the top, which leaves extra room under the last
            // row.
            setPadding(
                activity.dpToPx(20),
                activity.dpToPx(8),
                activity.dpToPx(20),
                activity.dpToPx(28),
            )
        }
        tracks.forEachIndexed { index, text ->
            stack.addView(
                TextView(activity).apply {
                    this.text = text
                    textSize = 15f
                    setTextColor(activity.getColor(R.color.text_primary))
                    setPadding(
                        activity.dpToPx(4),
                        activity.dpToPx(12),
                        activity.dpToPx(4),
                        activity.dpToPx(12),
                    )
                },
            )
            // Dividers go only between rows: three tracks give two dividers. An empty list adds
            // nothing and leaves an empty scroll area.
            if (index < tracks.lastIndex) {
                stack.addView(
                    View(activity).apply {
                        setBackgroundColor(activity.getColor(R.color.stream_divider))
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1,
                    ),
                )
            }
        }
        // A height of 0 with weight 1 makes the scroll view take the content's remaining height,
        // so long lists scroll inside the sheet.
        content.addView(
            ScrollView(activity).apply {
                addView(stack)
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ),
        )
        // The dialog is shown only after the whole view tree is attached.
        dialog.show()
    }
}
