/*
 * Themes the player's dialog panels in two ways: Compose modifiers and a backdrop for the overlay
 * panels, and helpers for classic Android view dialogs. createOptionsDialog builds a vertical list
 * of option TextViews, sets it as the dialog content, then passes it to setupDialogLayout.
 * setupDialogLayout styles the tree with styleViewTree, detaches it and rewraps it in a rounded
 * container. That container may add a title, a scroll view and a close button. Option icons must
 * be applied after setupDialogLayout, because styling resets compound drawables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.melrelio.app.R

import kotlinx.serialization.json.internal.CharMappings

/** Compose styles of the full-screen dialog panels (the actor detail overlay). */
object DialogStyles {
    val cardShape = RoundedCornerShape(14.dp)
    val cardContainerColor = Color.White.copy(alpha = 0.06f)
    private val panelShape = RoundedCornerShape(20.dp)
    /**
     * An alpha of 0.92 leaves the panel slightly see-through over the backdrop.
     */
    private val panelColor = Color(0xFF16181A).copy(alpha = 0.92f)

    /** A rounded, filled panel; [borderColor] adds a thin outline when given. */
    fun panelModifier(borderColor: Color?): Modifier {
        // The clip comes before the background so the fill follows the rounded corners; clip here
        // is the graphicsLayer extension defined later in this file.
        val panel = Modifier.fillMaxWidth().clip(panelShape).background(panelColor)
        // The outline uses the same shape as the clip, so it traces the rounded edge.
        return if (borderColor == null) panel else panel.border(0.5.dp, borderColor, panelShape)
    }

    /** Backdrop behind the panels: a faint light from the top fading into the scrim. */
    @Composable
    fun DialogNetworkBackground() {
        // The three colors are spread evenly from top to bottom: 6% white, then transparent in the
        // middle, then 30% black at the bottom.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.06f), Color.Transparent, Color.Black.copy(alpha = 0.3f)))
            )
        )
    }
}

/**
 * Prepare dialog content — no-op.
 */
fun Dialog.prepareContent(content: LinearLayout) {
}

/** Apply the app theme to a dialog's content view: colors, focus highlights, layout. */
fun Dialog.setupDialogLayout(title: String, content: LinearLayout, forceFullHeight: Boolean) {
    val dialog = this
    val density = dialog.context.resources.displayMetrics.density
    val bgColor = dialog.context.getColor(R.color.bg_primary)
    val accentColor = dialog.context.getColor(R.color.accent_500)
    // Styling runs before the list check and the reparenting, so the options get their padding,
    // highlights and check marks while still in their original layout.
    styleViewTree(bgColor, accentColor, density, content)

    // Detect list-based dialogs by checking for a RecyclerView child
    val isListDialog = content.children.any { it is RecyclerView }

    // Detach content from its current parent so it can be placed in the new layout
    (content.parent as? ViewGroup)?.removeView(content)
    // Zero is transparent, so the caller's own background and padding are dropped and only the new
    // container's frame shows; for createOptionsDialog this removes bg_dialog_panel and its 8dp
    // padding.
    content.setBackgroundColor(0)
    content.setPadding(0, 0, 0, 0)

    val window = LinearLayout(dialog.context).apply {
        orientation = LinearLayout.VERTICAL
        // List dialogs get wider padding than card dialogs
        val margin = ((if (isListDialog) 24 else 8) * density).toInt()
        setPadding(margin, margin, margin, margin)
        background = GradientDrawable().apply {
            // An alpha of 235 out of 255 makes the container about 92% opaque.
            setColor(ColorUtils.setAlphaComponent(bgColor, 235))
            // The radius is truncated to whole pixels: at density 2.75, a card dialog gets 26 ×
            // 2.75 = 71.5, stored as 71.0.
            cornerRadius = ((if (isListDialog) 20 else 26) * density).toInt().toFloat()
            setStroke((1 * density).toInt(), ColorUtils.setAlphaComponent(accentColor, 40))
        }
    }

    // Title at top for list dialogs
    if (isListDialog) {
        TextView(dialog.context).apply {
            text = title
            textSize = 20f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(accentColor)
            // The 20dp bottom padding separates the title from the list below it.
            setPadding((8 * density).toInt(), 0, 0, (20 * density).toInt())
            window.addView(this)
        }
    }

    // Content: list dialogs add it directly, other dialogs wrap it in a scroll view
    if (isListDialog) {
        // List fills the remaining height
        window.addView(content, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
    } else {
        // With fill-viewport off and WRAP_CONTENT height, a card dialog grows with its content and
        // scrolls only once it reaches the window height.
        val scrollView = ScrollView(dialog.context).apply {
            isFillViewport = false
            addView(content, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        window.addView(scrollView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    // Close button, added at the bottom for list dialogs
    val closeButton = TextView(dialog.context).apply {
        text = context.getString(R.string.action_close)
        textSize = 16f
        setTextColor(accentColor)
        gravity = Gravity.CENTER
        setOnClickListener { dialog.dismiss() }
    }
    // The click listener made this view clickable, so styling gives it focusability, the pill
    // highlight and a 36dp minimum height, and also overrides the 16sp size with 14sp.
    styleViewTree(bgColor, accentColor, density, closeButton)
    if (isListDialog) {
        val btnHeight = (40 * density).toInt()
        window.addView(closeButton, LinearLayout.LayoutParams(MATCH_PARENT, btnHeight))
    }

    // This replaces any content view the caller set earlier; the content can be added here only
    // because it was detached above.
    dialog.setContentView(window)

    // Size the dialog window once shown and move focus into it
    dialog.setOnShowListener {
        // With no window, both the sizing and the focus move are skipped.
        val dialogWindow = dialog.window ?: return@setOnShowListener
        // Full height gives the weight-1 list its remaining space; card dialogs keep wrap height
        // unless forceFullHeight is set.
        dialogWindow.setLayout(
            WRAP_CONTENT,
            if (isListDialog || forceFullHeight) MATCH_PARENT else WRAP_CONTENT,
        )
        // If nothing inside the content takes focus, the close button is tried instead.
        if (!content.requestFocus()) {
            closeButton.requestFocus()
        }
    }
}

/** Recursively apply theme colors, focus highlights and list styling to a view tree. */
fun styleViewTree(bgColor: Int, accentColor: Int, density: Float, view: View) {
    if (view is TextView) {
        view.textSize = 14f
        // A ColorStateList uses the first state that matches, so focused text takes bgColor to
        // contrast with the accent highlight, while selected and plain text take the accent.
        view.setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(),
                ),
                intArrayOf(bgColor, accentColor, accentColor),
            )
        )
        // For clickable text, the check mark depends on isSelected at styling time, and tinting it
        // with the text colors makes it flip with focus as the text does.
        if (view.isClickable) {
            val pad = (8 * density).toInt()
            view.setPadding((24 * density).toInt(), pad, (16 * density).toInt(), pad)
            view.gravity = Gravity.CENTER_VERTICAL
            // Selected options show a check mark in front of the text
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (view.isSelected) R.drawable.ic_check else 0, 0, 0, 0
            )
            view.compoundDrawablePadding = pad
            view.compoundDrawableTintList = view.textColors
        }
    }
    // Every clickable view, whether text or group, becomes focusable and gets at least 36dp
    // height.
    if (view.isClickable) {
        view.isFocusable = true
        view.minimumHeight = (36 * density).toInt()
        val radius = (30 * density).toInt().toFloat()
        // The first matching state wins here too: focused or pressed shows an accent pill with a
        // 30dp radius, and any other state shows a transparent fill.
        val highlight = StateListDrawable()
        highlight.addState(intArrayOf(android.R.attr.state_focused), GradientDrawable().apply {
            setColor(accentColor)
            cornerRadius = radius
        })
        highlight.addState(intArrayOf(android.R.attr.state_pressed), GradientDrawable().apply {
            setColor(accentColor)
            cornerRadius = radius
        })
        highlight.addState(intArrayOf(), GradientDrawable().apply {
            setColor(0)
        })
        view.background = highlight
        // A group's own focus does not reach its child text views' state lists, so this listener
        // recolors the descendants directly, using bgColor when focused and the accent otherwise.
        if (view is ViewGroup) {
            view.setOnFocusChangeListener { _, hasFocus ->
                applyFocusTextColor(hasFocus, bgColor, accentColor, view)
            }
        }
    }
    if (view is RecyclerView) {
        // Items can then draw into the list's padding area.
        view.clipToPadding = false
        // Style list items as they get attached
        view.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // Each attached item is styled as it appears, including views that are later
            // re-attached.
            override fun onChildViewAttachedToWindow(view: View) {
                styleViewTree(bgColor, accentColor, density, view)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
    }
    // The recursion is depth-first and also covers children a RecyclerView already holds at this
    // point.
    if (view is ViewGroup) {
        for (child in view.children) {
            styleViewTree(bgColor, accentColor, density, child)
        }
    }
}

/**
 * Characters whose code is below '~' index the table by that code, so 'a' reads entry 97; '~' and
 * every higher character return 0.
 */
fun charToTokenClass(c: Char): Byte {
    if (c < '~') {
        return CharMappings.CHAR_TO_TOKEN[c.code]
    }
    return 0
}

/**
 * Clipping is done through a graphics layer with the given shape; clipToBounds uses the layer's
 * default shape.
 */
fun Modifier.clip(shape: Shape): Modifier = graphicsLayer(shape = shape, clip = true)

fun Modifier.clipToBounds(): Modifier = graphicsLayer(clip = true)

/** Recursively set the text color of all text views in a tree depending on focus. */
fun applyFocusTextColor(focused: Boolean, focusedColor: Int, normalColor: Int, view: View) {
    if (view is TextView) {
        // This sets a single color and replaces any ColorStateList that styleViewTree set earlier.
        view.setTextColor(if (focused) focusedColor else normalColor)
    }
    if (view is ViewGroup) {
        for (child in view.children) {
            applyFocusTextColor(focused, focusedColor, normalColor, child)
        }
    }
}

/** Build a themed dialog listing the given options; [onSelect] receives the clicked index. */
fun createOptionsDialog(
    context: Context,
    title: String,
    options: ArrayList<String>,
    selectedIndex: Int = -1,
    optionIcons: List<Int> = emptyList(),
    onSelect: (Int) -> Unit,
): Dialog {
    val dialog = Dialog(context)
    // Every child is a TextView, so setupDialogLayout treats this as a card dialog, which adds no
    // title row and no close button.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // A transparent window background lets the container's rounded corners show.
    dialog.window?.setBackgroundDrawable(ColorDrawable(0))

    val layout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.bg_dialog_panel)
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    options.forEachIndexed { index, option ->
        val optionView = TextView(context).apply {
            text = option
            textSize = 15f
            setTextColor(context.getColor(R.color.accent_500))
            minimumHeight = (48 * resources.displayMetrics.density).toInt()
            // styleViewTree reads isSelected to decide the check mark and the text color.
            isSelected = index == selectedIndex
            gravity = Gravity.CENTER_VERTICAL
            val horizontal = 16f
            val vertical = 10f
            // The padding, text size and color set here are replaced when styleViewTree later
            // styles this view as clickable text, with 24/8/16/8dp padding and 14sp.
            setPadding(
                (resources.displayMetrics.density * horizontal).toInt(),
                (resources.displayMetrics.density * vertical).toInt(),
                (horizontal * resources.displayMetrics.density).toInt(),
                (vertical * resources.displayMetrics.density).toInt(),
            )
            // Setting a click listener makes the view clickable, and styleViewTree relies on that.
            setOnClickListener {
                // The index is reported before the dialog closes.
                onSelect(index)
                dialog.dismiss()
            }
        }
        layout.addView(optionView)
    }

    dialog.setContentView(layout)
    dialog.setupDialogLayout(title, layout, false)
    // Icons are set after styling, which would otherwise replace them; a check mark moves to the end.
    layout.children.forEachIndexed { index, view ->
        val icon = optionIcons.getOrNull(index) ?: 0
        if (icon != 0 && view is TextView) {
            // Slot 0 is the start drawable, which holds either the check mark or null; it moves to
            // the end slot so the icon can take the start.
            val check = view.compoundDrawablesRelative[0]
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(icon), null, check, null)
        }
    }
    // prepareContent has an empty body.
    dialog.prepareContent(layout)
    return dialog
}
