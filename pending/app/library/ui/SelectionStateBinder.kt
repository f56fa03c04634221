/*
 * Maps a three-way selection state onto the check view and the status label. Any state other than
 * NONE activates the check, and INCLUDED also disables it and dims it to 40% alpha. The label
 * shows a pick text, an auto text or the source count, each in its own color.
 */
package app.library.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melrelio.app.R

/** Binds the cached-media selection check and status label to a selection state. */
internal object SelectionStateBinder {
    fun bindState(check: View, status: TextView, state: ComparatorLambdaW, sourceCount: Int, mediaTitle: String) {
        val context = check.context
        val selected = state != ComparatorLambdaW.NONE
        check.isActivated = selected
        // SELECTED and INCLUDED both mark the check as activated, but only INCLUDED disables it,
        // so the view no longer takes clicks.
        check.isEnabled = state != ComparatorLambdaW.INCLUDED
        check.alpha = if (state == ComparatorLambdaW.INCLUDED) 0.4f else 1f
        check.contentDescription = context.getString(R.string.library_cached_selection_content_description, mediaTitle)
        ViewCompat.setAccessibilityDelegate(
            check,
            LoadingState2.accessibilityDelegate
        )
        // NONE with sourceCount 0 gives a null label, which hides the status view. NONE with
        // sourceCount 3 shows the formatted count in flatTextSub.
        val labelAndColor = when (state) {
            ComparatorLambdaW.SELECTED -> context.getString(R.string.library_cached_selection_pick) to R.color.accentTeal
            ComparatorLambdaW.INCLUDED -> context.getString(R.string.library_cached_selection_auto) to R.color.flatTextMuted
            else -> if (sourceCount > 0) context.getString(
                R.string.library_cached_source_count,
                sourceCount
            ) to R.color.flatTextSub
            else null to R.color.flatTextSub
        }
        status.visibility = if (labelAndColor.first == null) View.GONE else View.VISIBLE
        status.text = labelAndColor.first
        status.setTextColor(context.getColor(labelAndColor.second))
    }
}
