/*
 * Recolors a label, its icon tint and an optional second label whenever the view gains or loses
 * focus.
 */
package com.melrelio.app.ui.player

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class FocusTintListener(
    private val label: TextView,
    private val focusedColor: Int,
    private val unfocusedColor: Int,
    private val secondaryLabel: Ref.ObjectRef<TextView?>,
    private val secondaryFocusedColor: Int,
    private val secondaryUnfocusedColor: Int,
    private val icon: ImageView,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        label.setTextColor(if (hasFocus) focusedColor else unfocusedColor)
        // The second label is read through the ref at each focus change, so it may be set or
        // replaced later; when it is null it is skipped.
        secondaryLabel.element?.setTextColor(if (hasFocus) secondaryFocusedColor else secondaryUnfocusedColor)
        icon.imageTintList = ColorStateList.valueOf(if (hasFocus) focusedColor else unfocusedColor)
    }
}
