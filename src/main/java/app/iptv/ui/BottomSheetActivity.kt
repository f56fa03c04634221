/*
 * Hosts an activity's content view as a bottom sheet. setContentView wraps the given view in a
 * CoordinatorLayout that finishes the activity when tapped outside the sheet, rounds the sheet's
 * top corners and attaches an expanded, hideable BottomSheetBehavior. The sheet starts at the
 * display height minus 52 dp. resizeToAvailableHeight then recomputes the height on every
 * container layout change and every insets dispatch, using the last top system-bar inset kept in a
 * captured local. Side system-bar insets are added to the sheet's original horizontal padding.
 */
package app.iptv.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.analytics.dpToPx
import app.media2.*
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max

abstract class BottomSheetActivity : StatusBarThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the window and its views
        // are created.
        setTheme(R.style.Theme_PlayerOverlay)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {
        // Throws IllegalArgumentException on a null view, because the sheet needs a real child.
        requireNotNull(view)
        val metrics = resources.displayMetrics

        val container = CoordinatorLayout(this).apply {
            // Taps on the area around the sheet land on the container and close the activity.
            setOnClickListener { finish() }
        }

        // Contenido de la hoja (1 hijo directo)
        view.apply {
            // The sheet consumes its own clicks, so taps inside it never reach the container's
            // finish listener.
            isClickable = true

            val cornerRadius = this@BottomSheetActivity.dpToPx(28).toFloat()
            background = GradientDrawable().apply {
                setColor(getColor(R.color.epg_surface))
                // Eight values as x/y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top corners are rounded.
                cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    0f, 0f, 0f, 0f
                )
            }
            // Evita que cualquier hijo opaco “sangre” por las esquinas redondeadas.
            clipToOutline = true
        }

        val behavior = BottomSheetBehavior<View>().apply {
            isHideable = true
            // Together with isHideable, this lets a drag go from expanded straight to hidden, with
            // no collapsed stop.
            skipCollapsed = true
            isFitToContents = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(SheetCloseCallback(this@BottomSheetActivity))
        }

        // When the smallest screen width is at least 600 dp, the sheet is 600 dp wide and centred.
        // Otherwise it spans the full width.
        val widthPx = if (resources.configuration.smallestScreenWidthDp >= 600) {
            dpToPx(600)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

        // This starting height only lasts until the listeners below replace it with a value based
        // on the real container size and insets.
        val lp = CoordinatorLayout.LayoutParams(
            widthPx,
            (metrics.heightPixels - dpToPx(52))
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            this.behavior = behavior
        }

        container.addView(view, lp)

        // The original padding is read once here, so each insets pass adds to it instead of adding
        // to padding already changed by an earlier pass.
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        // Holds the last top system-bar inset. The container's insets listener writes it and both
        // listeners read it. It stays 0 until the first dispatch.
        var panelTop = 0
        container.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            resizeToAvailableHeight(view, container, panelTop, this)
        }
        // Recalcula la altura de la hoja según el inset superior de la ventana.
        ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
            panelTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            resizeToAvailableHeight(view, container, panelTop, this)
            insets
        }
        // Suma los insets laterales al padding original de la hoja.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(paddingLeft + bars.left, v.paddingTop, paddingRight + bars.right, v.paddingBottom)
            insets
        }

        super.setContentView(container)
    }

    companion object {
        /**
         * Turns the window's top inset into the part still covered inside the container by
         * subtracting the container's on-screen top, clamped at 0. It then reserves a further 14
         * dp. Example: inset 80 px, container top 0, gap 42 px (14 dp at 3x) and container height
         * 2400 px give a height of 2400 − 122 = 2278 px.
         */
        private fun resizeToAvailableHeight(
            sheet: View,
            content: CoordinatorLayout,
            panelTop: Int,
            context: BottomSheetActivity
        ) {
            val loc = IntArray(2)
            content.getLocationOnScreen(loc)
            val contentTop = loc[1]

            val currentPanelTop = max(0, panelTop - contentTop)
            val gap = context.dpToPx(14)
            val usableHeight = currentPanelTop + gap
            // Falls back to the display height while the container has not been measured yet.
            val screenH = content.height.takeIf { it > 0 } ?: context.resources.displayMetrics.heightPixels

            val desiredHeight = screenH - usableHeight
            // A zero or negative height is ignored and the previous height is kept.
            if (desiredHeight <= 0) return

            // Layout params are reassigned only when the height actually changes, so an unchanged
            // result does not request another layout and trigger the layout listener again.
            if (sheet.layoutParams.height != desiredHeight) {
                sheet.layoutParams = sheet.layoutParams.apply { height = desiredHeight }
            }
        }
    }
}
