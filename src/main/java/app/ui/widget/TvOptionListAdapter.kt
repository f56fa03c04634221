/*
 * Wraps a dialog's list adapter and replaces each row with a rounded text option that copies the
 * text of the delegate's own row. Every other adapter call goes straight to the delegate. Each new
 * row posts a repaint of the whole list, so the selected index and colours are applied after the
 * row is attached.
 */
package app.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.ListView
import app.media.createDialogText
import app.media.createRoundedDrawable
import app.media.extractText
import app.media.updateOptionColors

class TvOptionListAdapter(
    private val delegate: ListAdapter,
    private val context: Context,
    private val tintColor: Int,
    private val backgroundColor: Int,
    private val density: Float,
    private val recycleListView: ListView,
    private val selectedIndex: Int
) : ListAdapter by delegate {
    private val sourceAdapter = delegate
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val outerLayout = FrameLayout(context)
        // convertView is ignored and null is passed to the delegate, so every call builds a fresh
        // row instead of recycling one.
        val originalView = sourceAdapter.getView(position, null, parent)
        
        val originalText = extractText(originalView)
        val textView = createDialogText(
            context, originalText, 14f, tintColor
        )
        textView.tag = "tv_dialog_option"
        textView.background = createRoundedDrawable(
            density, backgroundColor
        )

        // Text is 33 dp tall inside a 41 dp row; at density 2 that is 66 px within 82 px, leaving
        // 8 dp of spacing.
        val textParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (33 * density).toInt()
        )
        outerLayout.addView(textView, textParams)
        
        val frameParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            (41 * density).toInt()
        )
        outerLayout.layoutParams = frameParams

        // Posting defers the repaint until after the current layout pass, when the new row is in
        // the list.
        outerLayout.post {
            val root = recycleListView
            updateOptionColors(root, tintColor, backgroundColor, selectedIndex, density)
        }
        return outerLayout
    }
}
