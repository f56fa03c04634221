/*
 * Extends the Material toolbar with fixed app styling: a centered title, a chevron back icon that
 * calls the hosting Activity's back handling, tinted content and a 52dp minimum height. The init
 * block reads two styled booleans: one selects white content on a transparent background, the
 * other a mode where children tagged "hm_navigation" replace the icon. onFinishInflate styles
 * those tagged children, onMeasure fixes the icon button to a 48dp touch target, and onLayout
 * places the tagged view and re-centers the title TextViews between equal side reservations.
 * setCustomContent turns the toolbar into a bare container that neither consumes touches nor
 * forces a height.
 */
package com.melrelio.app.ui.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.google.android.material.appbar.MaterialToolbar
import com.melrelio.app.R
import kotlin.math.max
import kotlin.math.roundToInt

class HMToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialToolbar(context, attrs, 0) {
    /**
     * Clamped to 0..1 and pushed to the title views at once; onLayout reapplies it, so title views
     * created later still get it.
     */
    var titleOpacity: Float = 1.0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            applyTitleOpacity()
        }

    /**
     * Color for the title, the navigation icon and tagged navigation views: white when the
     * transparent flag is set, otherwise the primary text color.
     */
    private var contentColor: Int
    private val centerTrailingView: Boolean
    /**
     * Kept so tagged text navigation views, which the superclass does not handle, can forward
     * clicks to the same listener as the icon.
     */
    var navigationClickListener: View.OnClickListener? = null
    /**
     * Set only by setCustomContent and never cleared; it disables the height floor, touch
     * consumption and the navigation icon.
     */
    private var customContentSet: Boolean = false

    init {
        contentColor = context.getColor(R.color.hm_text_primary)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HMToolbar, R.attr.materialToolbarStyle, R.style.Widget_MelreLio_Toolbar)
        centerTrailingView = typedArray.getBoolean(1, false)
        val isTransparent = typedArray.getBoolean(0, false)
        typedArray.recycle()

        val contentColor = context.getColor(if (isTransparent) R.color.hm_white else R.color.hm_text_primary)
        this.contentColor = contentColor

        if (isTransparent) {
            setBackgroundColor(Color.TRANSPARENT)
        } else if (background == null) {
            setBackgroundColor(context.getColor(R.color.hm_background))
        }

        setTitleCentered(true)
        setTitleTextAppearance(context, R.style.TextAppearance_MelreLio_AppBarTitle)
        setTitleTextColor(contentColor)
        setNavigationIconTint(contentColor)
        setNavigationContentDescription(context.getString(R.string.content_description_back))
        minimumHeight = dpToPx(52)
        setContentInsetsRelative(0, 0)
        setContentInsetStartWithNavigation(0)
        setContentInsetEndWithActions(0)
        setPaddingRelative(dpToPx(8), paddingTop, dpToPx(8), paddingBottom)
        // In center-trailing mode the icon is dropped, so any tagged child is the only navigation.
        navigationIcon = if (centerTrailingView) {
            null
        } else {
            context.getDrawable(R.drawable.hm_ic_chevron_left)
        }
        // The cast yields null when the context is not an Activity, and the click then does
        // nothing.
        setNavigationOnClickListener {
            (context as? Activity)?.onBackPressed()
        }
    }

    /**
     * Matches by tag only and skips GONE views, so setNavigationVisible(false) also removes the
     * view from the placement in onLayout.
     */
    private fun findNavigationView(): View? = children
        .firstOrNull { it.tag == "hm_navigation" && it.visibility != View.GONE }

    /**
     * Title views are found by text equal to the title, so any child TextView with the same text
     * is faded too.
     */
    private fun applyTitleOpacity() {
        children
            .filterIsInstance<TextView>()
            .filter { view -> TextUtils.equals(view.text, title) }
            .forEach { it.alpha = titleOpacity }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after inflation, so only tagged children declared in XML get this styling; a tagged
        // child that is not a TextView throws IllegalArgumentException.
        children.filter { it.tag == "hm_navigation" }.forEach { view ->
            require(view is TextView) { "HMToolbar text navigation must be a TextView" }
            view.setTextColor(contentColor)
            view.textSize = 16f
            view.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            view.gravity = Gravity.CENTER
            view.maxLines = 1
            view.ellipsize = TextUtils.TruncateAt.END
            view.minimumWidth = dpToPx(48)
            view.minimumHeight = dpToPx(48)
            view.setPadding(dpToPx(8), 0, dpToPx(8), 0)
            view.layoutParams = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                dpToPx(48),
                Gravity.START or Gravity.CENTER_VERTICAL,
            )
            // The field is read at click time, so a listener set later through
            // setNavigationOnClickListener still takes effect.
            view.setOnClickListener { navigationClickListener?.onClick(this) }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (centerTrailingView) {
            val navigationView = findNavigationView()
            navigationView?.let { view ->
                val navigationTop = paddingTop + (height - paddingTop - paddingBottom - view.measuredHeight) / 2
                // In RTL the view sits against the right padding, mirroring the LTR placement.
                val navigationLeft = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    width - paddingRight - view.measuredWidth
                } else {
                    paddingLeft
                }
                view.layout(
                    navigationLeft,
                    navigationTop,
                    navigationLeft + view.measuredWidth,
                    navigationTop + view.measuredHeight,
                )
            }

            val titleViews = children
                .filterIsInstance<TextView>()
                .filter { view -> TextUtils.equals(view.text, title) }
                .toList()
            // Every child that is neither the navigation view nor a title counts toward the
            // trailing width.
            val actionWidth = children
                .filter { view -> view !== navigationView && view !in titleViews }
                .sumOf { view -> view.measuredWidth }
            val leadingWidth = paddingLeft + (navigationView?.measuredWidth ?: 0)
            val trailingWidth = paddingRight + actionWidth
            // Titles get the width left after reserving the wider side on both ends.
            val sideWidth = max(leadingWidth, max(trailingWidth, 0))
            // Example: width 1080, leading 24+120=144 and trailing 24+200=224 give a side of 224,
            // so titles get at most 1080-448=632. The Long math and the floor at 0 stop a wide
            // side from giving a negative spec.
            val titleWidth = (width.coerceAtLeast(0) - sideWidth.toLong() * 2).coerceAtLeast(0L).toInt()
            titleViews.forEach { view ->
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(titleWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY),
                )
                // Centered on the full toolbar width, not on the space between the sides, so the
                // title stays centered when the two sides differ.
                val titleLeft = (width - view.measuredWidth) / 2
                view.layout(
                    titleLeft,
                    view.top,
                    titleLeft + view.measuredWidth,
                    view.bottom,
                )
            }
        }
        applyTitleOpacity()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The icon button is found by drawable identity with navigationIcon, so it is restyled
        // only while an icon is set.
        val navigationView = children
            .filterIsInstance<ImageButton>()
            .firstOrNull { it.drawable === navigationIcon && navigationIcon != null }
        navigationView?.let { view ->
            if (view.layoutParams.width != dpToPx(48) || view.layoutParams.height != dpToPx(48)) {
                view.layoutParams = view.layoutParams.apply {
                    width = dpToPx(48)
                    height = dpToPx(48)
                }
            }
            view.minimumWidth = dpToPx(48)
            view.minimumHeight = dpToPx(48)
            (view.layoutParams as? Toolbar.LayoutParams)?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // Insets a 20dp icon inside the 48dp button; at density 3 this is (144-60)/2 = 42px on
            // each side.
            val padding = (dpToPx(48) - dpToPx(20)) / 2
            view.setPadding(padding, padding, padding, padding)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (centerTrailingView) {
            // Measured again after super, so the tagged view is capped at a third of the width and
            // is exactly 48dp tall before onLayout places it.
            findNavigationView()?.let { view ->
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(measuredWidth / 3, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(dpToPx(48), View.MeasureSpec.EXACTLY),
                )
            }
        }

        // The 52dp floor plus padding applies only without custom content, and resolveSize still
        // lets an EXACTLY or AT_MOST spec limit it.
        if (!customContentSet) {
            setMeasuredDimension(
                measuredWidth,
                View.resolveSize(
                    max(measuredHeight, dpToPx(52) + paddingTop + paddingBottom),
                    heightMeasureSpec,
                ),
            )
        }
    }

    /**
     * In normal mode every touch is consumed, so touches are not passed on to views underneath;
     * with custom content, touches are reported as unhandled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (customContentSet) {
            return false
        }
        super.onTouchEvent(event)
        return true
    }

    /**
     * Clears the title, icon, background and padding, then adds the view to fill the toolbar;
     * earlier children, including tagged views, are kept.
     */
    fun setCustomContent(content: View) {
        customContentSet = true
        minimumHeight = 0
        title = ""
        navigationIcon = null
        background = null
        setPadding(0, 0, 0, 0)
        addView(content, Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT))
    }

    override fun setNavigationOnClickListener(listener: View.OnClickListener?) {
        navigationClickListener = listener
        super.setNavigationOnClickListener(listener)
        // This also runs from init, before any children exist; onFinishInflate wires the tagged
        // views added by inflation.
        children.filter { it.tag == "hm_navigation" }.forEach { view ->
            view.setOnClickListener { navigationClickListener?.onClick(this) }
        }
    }

    fun setNavigationVisible(visible: Boolean) {
        // Showing never restores the icon in center-trailing or custom-content mode, while tagged
        // views still follow the visible flag.
        navigationIcon = if (visible && !centerTrailingView && !customContentSet) {
            context.getDrawable(R.drawable.hm_ic_chevron_left)
        } else {
            null
        }
        children.filter { it.tag == "hm_navigation" }.forEach { view ->
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 52dp is 136.5, which becomes 137px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
}
