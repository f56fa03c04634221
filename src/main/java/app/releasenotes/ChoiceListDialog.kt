/*
 * Shows a single-choice list dialog whose whole view is built in code. onCreate assembles a
 * rounded vertical panel with a centred title, a scrolling list with one row per label and a close
 * row. The row at selectedIndex gets a check icon, and the window is sized from the label count
 * and screen size. choiceRow gives every row the same highlight and click wiring. dpToPx converts
 * every dimension. Tapping a list row hands this dialog and the row's index to
 * ChoiceSelectedAction.
 */
package app.releasenotes

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.melrelio.app.R

class ChoiceListDialog(
    context: Context,
    val titleRes: Int,
    val labels: ArrayList<String>,
    val selectedIndex: Int,
    val change: (Int) -> Unit,
) : Dialog(context) {

    /**
     * Runs before onCreate calls setContentView, which is required because window features must be
     * requested before content is set.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun roundedBackground(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        // Rows are rounded by 20dp, less than the panel's 24dp.
        drawable.cornerRadius = dpToPx(20).toFloat()
        return drawable
    }

    fun choiceRow(
        backgroundColor: Int,
        textColor: Int,
        highlightColor: Int,
        text: String,
        onClick: () -> Unit,
    ): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER_VERTICAL
        view.textSize = 15.0f
        view.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
        view.minimumHeight = dpToPx(48)
        view.isFocusable = true
        // Focused and default states map to the same color, so focus never changes the text color;
        // only the background shows it.
        view.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_focused), IntArray(0)),
                intArrayOf(textColor, textColor),
            )
        )
        // Focused and pressed rows get a rounded highlight, and all other states get a transparent
        // fill (color 0). The empty-state entry must stay last, because StateListDrawable uses the
        // first entry that matches and an empty set matches every state.
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_focused), roundedBackground(highlightColor))
        drawable.addState(intArrayOf(android.R.attr.state_pressed), roundedBackground(highlightColor))
        drawable.addState(IntArray(0), roundedBackground(0))
        view.background = drawable
        // The click runs the given action through RowClickListener.
        view.setOnClickListener(RowClickListener(onClick))
        return view
    }

    fun dpToPx(value: Int): Int {
        // Scales by screen density and truncates; for example, 5dp at density 2.75 gives 13.75,
        // which becomes 13px.
        return (value * context.resources.displayMetrics.density).toInt()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textColor = context.getColor(R.color.text_inactive)
        val backgroundColor = context.getColor(R.color.choice_list_background)
        val highlightColor = context.getColor(R.color.image_placeholder_bg)

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
        val background = GradientDrawable()
        background.setColor(backgroundColor)
        background.cornerRadius = dpToPx(24).toFloat()
        root.background = background

        val title = TextView(context)
        title.text = title.context.getString(titleRes)
        title.textSize = 17.0f
        title.setTextColor(textColor)
        title.gravity = Gravity.CENTER
        title.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(16))
        root.addView(
            title,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )

        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // Each row gets its own index, which goes to ChoiceSelectedAction when the row is tapped.
        labels.mapIndexed { index, label ->
            val row = choiceRow(backgroundColor, textColor, highlightColor, label, ChoiceSelectedAction(this, index))
            // Only the row whose index equals selectedIndex is marked; an index outside the labels
            // marks none.
            row.isSelected = index == selectedIndex
            if (row.isSelected) {
                // Selected row shows a trailing check mark tinted like its text
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_choice_checked, 0)
                // The check icon is tinted with the row's own text colors, so it matches the
                // label.
                row.compoundDrawableTintList = row.textColors
                row.compoundDrawablePadding = dpToPx(8)
            }
            list.addView(
                row,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
            row
        }

        val scroll = ScrollView(context)
        scroll.addView(list)
        scroll.clipToPadding = false
        // Height 0 with weight 1 makes the scroll view take only the space left after the title
        // and close row. A long list then scrolls instead of pushing the close row off the panel.
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))

        val closeLabel = context.getString(R.string.dialog_close_button)
        // The close row uses the same styling as the choices, but tapping it only dismisses the
        // dialog.
        val close = choiceRow(backgroundColor, textColor, highlightColor, closeLabel, ::dismiss)
        close.gravity = Gravity.CENTER
        root.addView(
            close,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        setContentView(root)

        val window = window
        if (window != null) {
            // A transparent window background lets the rounded corners of the root show.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // Width is 340dp capped at the screen width minus 32dp. At density 3 on a 1080px-wide
            // screen: 1020 against 1080 − 96 = 984, so 984px.
            val width = dpToPx(340).coerceAtMost(
                window.context.resources.displayMetrics.widthPixels - dpToPx(32)
            )
            // Height is a fixed 120dp plus 48dp per label, capped at screen height minus 64dp.
            // Five labels at density 2 give 240 + 480 = 720px.
            val rowsHeight = dpToPx(48) * labels.size
            window.setLayout(
                width,
                (dpToPx(120) + rowsHeight).coerceAtMost(
                    window.context.resources.displayMetrics.heightPixels - dpToPx(64)
                ),
            )
        }
    }
}
