/*
 * Places and styles the player's popup dialogs. positionNearButton and positionNearView move an
 * already built dialog window next to an on-screen anchor. wrapInScrollCard restyles a dialog's
 * rows and moves its layout into a rounded, scrolling card that becomes the content.
 * showOptionsDialog builds a list dialog and runs it through that card step. Gravity includes
 * RIGHT or END, so x offsets count in from the right screen edge.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import com.melrelio.app.R

fun positionNearButton(dialog: Dialog, anchor: ImageButton?)
{
    // If the anchor is null, not shown or fully off screen, this returns without touching the
    // window, and the dialog keeps its existing placement.
    val btn = anchor ?: return
    if (!btn.isShown) return
    val btnRect = Rect()
    if (!btn.getGlobalVisibleRect(btnRect)) return
    val screenH = dialog.context.resources.displayMetrics.heightPixels
    val screenW = dialog.context.resources.displayMetrics.widthPixels
    val density = dialog.context.resources.displayMetrics.density
    val win = dialog.window ?: return
    // setContentView must already have run, because the first child of the content frame is what
    // gets measured.
    val dialogView = win.decorView?.findViewById<ViewGroup>(android.R.id.content)
        ?.getChildAt(0) ?: return
    // Width is 280 dp but leaves 16 dp on each side; for example, at density 2 on a 480 px screen,
    // 560 is capped to 416.
    val maxW = (280 * density).toInt().coerceAtMost(screenW - (32 * density).toInt())
    val spaceAbove = btnRect.top - (16 * density).toInt()
    val spaceBelow = screenH - btnRect.bottom - (16 * density).toInt()
    // On a tie the dialog opens above. The larger of the two spaces sets the height limit, which
    // is never below 48 dp.
    val openAbove = spaceAbove >= spaceBelow
    val availH = maxOf(spaceAbove, spaceBelow).coerceAtLeast((48 * density).toInt())
    // Measuring at exact width and at-most height gives the content's natural height, so short
    // lists do not stretch to fill the space.
    dialogView.measure(
        View.MeasureSpec.makeMeasureSpec(maxW, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(availH, View.MeasureSpec.AT_MOST),
    )
    val dialogH = dialogView.measuredHeight.coerceAtMost(availH)
    win.attributes = win.attributes.also { attrs ->
        win.setGravity(Gravity.TOP or Gravity.RIGHT)
        win.setLayout(maxW, dialogH)
        // x is the gap from the screen's right edge to the button's right edge, kept between 16 dp
        // and the point where the dialog would touch the left margin. For example, with screenW
        // 1080, right 1000, density 3 and maxW 840, the gap of 80 stays inside 48..192.
        attrs.x = (screenW - btnRect.right).coerceIn((16 * density).toInt(), maxOf((16 * density).toInt(), screenW - maxW - (16 * density).toInt()))
        // When opening above, the dialog's bottom sits 8 dp over the button and its top stays at
        // least 8 dp from the screen top. When opening below, it starts 8 dp under the button with
        // no clamp.
        attrs.y = if (openAbove)
            ((btnRect.top - dialogH - (8 * density).toInt()).coerceAtLeast((8 * density).toInt()))
        else
            (btnRect.bottom + (8 * density).toInt())
        attrs.dimAmount = 0.12f
    }
}

fun positionNearView(dialog: Dialog, anchorView: View?)
{
    val view = anchorView ?: return
    if (!view.isShown) return
    val rect = Rect()
    if (!view.getGlobalVisibleRect(rect)) return
    val density = dialog.context.resources.displayMetrics.density
    val screenW = dialog.context.resources.displayMetrics.widthPixels
    val win = dialog.window ?: return
    // Works like positionNearButton, but always opens below the view, with wrap-content height and
    // an x offset that has only a lower bound.
    val maxWidth = (240 * density).toInt().coerceAtMost(screenW - (32 * density).toInt())
    win.setGravity(Gravity.TOP or Gravity.RIGHT)
    win.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    win.attributes = win.attributes.also { attrs ->
        attrs.x = (screenW - rect.right).coerceAtLeast((16 * density).toInt())
        attrs.y = rect.bottom + (8 * density).toInt()
        attrs.dimAmount = 0.25f
    }
}

fun wrapInScrollCard(dialog: Dialog, content: LinearLayout, )
{
    val density = dialog.context.resources.displayMetrics.density
    // The card supplies the background, so the layout's own background is removed and replaced
    // with 6 dp of padding.
    content.background = null
    content.setPadding((6 * density).toInt(), (6 * density).toInt(), (6 * density).toInt(), (6 * density).toInt(), )
    // Only direct TextView children are restyled, and any colour, padding or size the caller set
    // on them is overwritten.
    content.children
        .filter { it is TextView }
        .forEach { it ->
            (it as? TextView)?.apply {
                minimumHeight = (48 * density).toInt()
                textSize = 15f
                gravity = Gravity.CENTER_VERTICAL
                setPadding((14 * density).toInt(), (10 * density).toInt(), (14 * density).toInt(), (10 * density).toInt(), )
                setTextColor(dialog.context.getColor(R.color.player_title), )
                // Start icon marks the selected option
                val iconRes = if (isSelected) R.drawable.ic_action_remove else 0
                // This call also clears any end drawable, so extra icons must be added after it.
                setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0, )
                compoundDrawablePadding = (10 * density).toInt()
                compoundDrawableTintList = ColorStateList.valueOf(dialog.context.getColor(R.color.player_title))
            }
        }
    // Put the content layout in a ScrollView for overflow
    val parent = content.parent as? ViewGroup
    parent?.removeView(content)
    val scroll = ScrollView(dialog.context).apply {
        // Clipping to the outline keeps the rows inside the rounded corners.
        clipToOutline = true
        background = GradientDrawable().apply {
            setColor(0xEB23252A.toInt())
            cornerRadius = (24 * density).toInt().toFloat()
            setStroke((1 * density).toInt(), 0x26FFFFFF.toInt())
        }
    }
    scroll.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    // Replaces the dialog content with the card, so the positioning helpers then find the
    // ScrollView as the first content child.
    dialog.setContentView(scroll)
}

// Titles are not rendered.
fun setDialogTitle(dialog: Dialog, title: String, content: LinearLayout, )
{
}

/**
 * selectedIndex -1 marks no option as selected. onSelect receives the tapped index, and the dialog
 * then dismisses.
 */
fun showOptionsDialog(context: Context, title: String, options: ArrayList<String>, selectedIndex: Int = -1, optionIcons: List<Int> = emptyList(), onSelect: (Int) -> Unit, ): Dialog
{
    val dlg = Dialog(context, )
    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dlg.window?.setBackgroundDrawable(ColorDrawable(0), )
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.bg_player_sheet)
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
    options.forEachIndexed { index, text ->
        root.addView(TextView(context).apply {
            this.text = text; textSize = 15f
            setTextColor(context.getColor(R.color.player_title))
            minimumHeight = (48 * resources.displayMetrics.density).toInt()
            isSelected = index == selectedIndex
            gravity = Gravity.CENTER_VERTICAL
            setPadding((16 * resources.displayMetrics.density).toInt(), (10 * resources.displayMetrics.density).toInt(), (16 * resources.displayMetrics.density).toInt(), (10 * resources.displayMetrics.density).toInt(), )
            setOnClickListener { onSelect(index); dlg.dismiss() }
        })
    }
    // Content must be set before wrapInScrollCard, which detaches root from this parent.
    dlg.setContentView(root)
    setDialogTitle(dlg, title, root)
    wrapInScrollCard(dlg, root)
    // Icons are added after wrapping because wrapInScrollCard resets each row's drawables. The
    // start selection mark is kept, and each icon is set to 22 dp at the end. optionIcons pairs
    // with options by index, and missing or 0 entries add no icon.
    root.children
        .filterIsInstance<TextView>()
        .forEachIndexed { index, v ->
            optionIcons.getOrNull(index)
                ?.takeIf { it != 0 }
                ?.let { iconRes ->
                    val icon = context.getDrawable(iconRes)
                    icon?.setBounds(0, 0, (22 * context.resources.displayMetrics.density).toInt(), (22 * context.resources.displayMetrics.density).toInt(), )
                    v.setCompoundDrawablesRelative(v.compoundDrawablesRelative[0], null, icon, null, )
                }
        }
    // Pinned to the bottom-end, 16 dp in from the side and 100 dp up.
    dlg.window?.attributes?.also { attrs ->
        dlg.window?.setGravity(Gravity.BOTTOM or Gravity.END)
        attrs.x = (16 * context.resources.displayMetrics.density).toInt()
        attrs.y = (100 * context.resources.displayMetrics.density).toInt()
        dlg.window?.attributes = attrs
    }
    return dlg
}
