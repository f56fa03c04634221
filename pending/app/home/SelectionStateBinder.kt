/*
 * Binds one folder row's check view and status line from its SelectionState and the count of
 * selected items under it. It sets activation, enablement, dimming, an accessibility label and a
 * state-colored status text.
 */
package app.home

import app.media.model.SelectionState
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

object SelectionStateBinder {
    fun bindSelectionState(
        check: View,
        status: TextView,
        state: SelectionState,
        selectedCount: Int,
        name: String
    ) {
        val context = check.context
        // Any state other than NONE is shown as activated, so SELECTED and INCLUDED both look
        // checked.
        check.isActivated = state != SelectionState.NONE
        // An INCLUDED row cannot be toggled and is drawn at 40 percent opacity. Every other state
        // stays enabled at full opacity.
        check.isEnabled = state != SelectionState.INCLUDED
        check.alpha = if (state == SelectionState.INCLUDED) 0.4f else 1.0f
        check.contentDescription = context.getString(2131886817, name)
        ViewCompat.setAccessibilityDelegate(check, AccessibilityDelegate.delegate)

        // 状态文字与颜色：没有文字时隐藏状态行
        val (label, colorRes) = when {
            state == SelectionState.SELECTED -> {
                val selectedLabel = context.getString(2131886814)
                selectedLabel to 2131099860
            }
            state == SelectionState.INCLUDED -> {
                context.getString(2131886812) to 2131100560
            }
            // The count summary only appears for rows that are neither SELECTED nor INCLUDED. For
            // example, 3 gives the summary formatted with 3, while 0 reaches the else branch with
            // no label.
            selectedCount > 0 -> {
                val summary = context.getString(2131886808, selectedCount)
                summary to 2131100559
            }
            else -> null to 2131100559
        }
        status.visibility = if (label == null) View.GONE else View.VISIBLE
        status.text = label
        status.setTextColor(context.getColor(colorRes))
    }
}
