/*
 * Lays out the genres row from measured sizes on the activity's binding, and waits until
 * metaContainer has a width. Orientation, the genres width and the badge margins are written only
 * when they differ from their current values.
 */
package app.mediadetail

import android.widget.LinearLayout
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Stacks the genres text above the video badges when both don't fit side by side,
 * and adjusts the badges' margins to the chosen orientation.
 */
class GenresLayoutRunnable(
    private val activity: MediaDetailActivity,
) : Runnable {

    override fun run() {
        val binding = activity.binding
        val row = binding.genresText.getParent() as LinearLayout
        val width = binding.metaContainer.getWidth()
        // A width of zero means metaContainer has not been laid out yet, so the whole pass is
        // skipped rather than computed from zero sizes.
        if (width > 0) {
            // The paint measures the raw text on one line, whatever wrapping the TextView is
            // currently showing.
            val textWidth = binding.genresText.getPaint().measureText(binding.genresText.getText().toString())
            val badgesWidth = binding.videoBadgesRow.getMeasuredWidth()
            val spacing = activity.dpToPx(10)
            // Example: a 600 px container, 380 px of text, 200 px of badges and 30 px of spacing
            // give 610 > 600, so orientation is 1. With 190 px of badges the sum is exactly 600,
            // which is not greater, so orientation is 0.
            val orientation = if (textWidth + badgesWidth + spacing > width.toFloat()) 1 else 0
            if (row.getOrientation() != orientation) {
                row.setOrientation(orientation)
            }

            row.setGravity(17)
            // In orientation 1 the text takes the container's full pixel width; otherwise its
            // width goes back to -2.
            if ((binding.genresText.getLayoutParams() as LinearLayout.LayoutParams).width != if (orientation != 0) width else -2) {
                val genresParams = binding.genresText.getLayoutParams() as LinearLayout.LayoutParams
                genresParams.width = if (orientation != 0) width else -2
                binding.genresText.setLayoutParams(genresParams)
            }

            val badgesParams = binding.videoBadgesRow.getLayoutParams() as LinearLayout.LayoutParams
            // Each margin needs genresText at visibility 0. There is a 10 dp start gap in
            // orientation 0 and an 8 dp top gap in orientation 1. Otherwise both margins are 0, so
            // the badges sit flush.
            val marginStart = if (orientation == 0 && binding.genresText.getVisibility() == 0)
                activity.dpToPx(10)
            else
                0
            val topMargin = if (orientation != 0 && binding.genresText.getVisibility() == 0)
                activity.dpToPx(8)
            else
                0
            if (badgesParams.getMarginStart() != marginStart || badgesParams.topMargin != topMargin) {
                val newBadgesParams = binding.videoBadgesRow.getLayoutParams() as LinearLayout.LayoutParams
                newBadgesParams.setMarginStart(marginStart)
                newBadgesParams.topMargin = topMargin
                binding.videoBadgesRow.setLayoutParams(newBadgesParams)
            }
        }
    }
}
