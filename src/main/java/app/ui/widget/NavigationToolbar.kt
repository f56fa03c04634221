/*
 * Extends MaterialToolbar to style text navigation children tagged "hm_navigation", force a 48dp
 * navigation touch target and a 52dp minimum content height, optionally center the title, and act
 * as a bare host for custom content. Two private flags, centerEnabled and hasCustomContent, steer
 * measuring, layout, touch handling and navigation visibility. Clicks on tagged views go through
 * the navigationClickListener field, so a listener set later still reaches them. Title views are
 * found by comparing their text with title, and their opacity is reapplied after every layout
 * pass.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.MaterialToolbar
import com.melrelio.app.R
import kotlin.math.max
import kotlin.math.roundToInt

class NavigationToolbar(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : MaterialToolbar(context, attrs, defStyleAttr) {
    /**
     * Uses the standard toolbar style attribute, so views inflated from XML get the usual toolbar
     * styling.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.toolbarStyle)
    private var centerEnabled = false
    private var hasCustomContent = false
    private var titleOpacity = 1.0f
    /**
     * Read once at construction and applied only to tagged text views when inflation finishes.
     */
    private var textColor = context.getColor(R.color.hm_text_primary)
    /**
     * The click lambdas on tagged views read this field at click time, so replacing it changes
     * their behavior without registering them again.
     */
    @JvmField var navigationClickListener: View.OnClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after XML children are attached; a tagged child that is not a TextView fails
        // require with IllegalArgumentException.
        children.filter { it.tag == "hm_navigation" }.forEach { textView ->
            require(textView is TextView) { "HMToolbar text navigation must be a TextView" }
            textView.setTextColor(textColor)
            textView.textSize = 16f
            textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textView.gravity = Gravity.CENTER
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            // The 48dp minimums and fixed 48dp height give text navigation the same touch target
            // as the icon button.
            textView.minimumWidth = dpToPx(48)
            textView.minimumHeight = dpToPx(48)
            textView.setPadding(dpToPx(8), 0, dpToPx(8), 0)
            textView.layoutParams = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(48),
                Gravity.CENTER_VERTICAL or Gravity.START
            )
            textView.setOnClickListener { navigationClickListener?.onClick(it) }
        }
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)
        // The navigation view is centered vertically within the padded height and pinned to the
        // start edge, which is the right side in RTL. Example: height 56, padding 4 and 4, child
        // 48 gives top (48 - 48) / 2 + 4 = 4.
        if (centerEnabled) {
            val targetNavigationView = findNavigationView()
            targetNavigationView?.let { child ->
                val availableHeight = height - paddingTop - paddingBottom
                val top = (availableHeight - child.measuredHeight) / 2 + paddingTop
                val start = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    width - paddingRight - child.measuredWidth
                } else {
                    paddingLeft
                }
                child.layout(
                    start,
                    top,
                    start + child.measuredWidth,
                    top + child.measuredHeight
                )
            }
            // Title views are centered in the space left free by the navigation view and the other children.
            val titleViews = children.filterIsInstance<TextView>().filter { it.text == title }.toList()
            // Counts every child that is neither the navigation view nor a title, which is the
            // space taken on the far side.
            val rightUsed = children
                .filter { it !== targetNavigationView && it !in titleViews }
                .sumOf { it.measuredWidth }
            // The wider side is reserved on both sides so a centered title overlaps neither.
            // Example: width 400, left 0 + 48, right 0 + 60 gives 400 - 60 * 2 = 280. The Long
            // math and clamps keep the result from overflowing or going negative.
            val availableWidth = (width.coerceAtLeast(0) - max(
                paddingLeft + (targetNavigationView?.measuredWidth ?: 0),
                (paddingRight + rightUsed).coerceAtLeast(0)
            ).toLong() * 2).coerceAtLeast(0L).toInt()
            // AT_MOST lets a short title keep its width while a long one is cut to availableWidth.
            val widthSpec = MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE.coerceAtLeast(0).coerceAtMost(availableWidth),
                MeasureSpec.AT_MOST
            )
            // Each title keeps its measured height, top and bottom, and is centered on the full
            // toolbar width. Example: width 400, title 120 gives start 140.
            titleViews.forEach { title ->
                title.measure(
                    widthSpec,
                    MeasureSpec.makeMeasureSpec(title.measuredHeight, MeasureSpec.EXACTLY)
                )
                val start = (width - title.measuredWidth) / 2
                title.layout(
                    start,
                    title.top,
                    start + title.measuredWidth,
                    title.bottom
                )
            }
        }
        // Runs on every layout, centered or not, so title views with the current title text get
        // the stored opacity.
        applyTitleOpacity()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // Before the default measure, the button showing navigationIcon is forced to 48dp with a
        // start, vertically centered gravity and padding that centers a 20dp icon. Example: at
        // density 2, padding is (96 - 40) / 2 = 28px. Layout params are only replaced when they
        // differ.
        children
            .filterIsInstance<ImageButton>()
            .firstOrNull { childButton ->
                childButton.drawable == navigationIcon && navigationIcon != null
            }
            ?.let { targetButton ->
                if (targetButton.layoutParams.width != dpToPx(48) ||
                    targetButton.layoutParams.height != dpToPx(48)
                ) {
                    targetButton.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = dpToPx(48)
                        height = dpToPx(48)
                    }
                }
                targetButton.minimumWidth = dpToPx(48)
                targetButton.minimumHeight = dpToPx(48)
                (targetButton.layoutParams as? Toolbar.LayoutParams)?.gravity =
                    Gravity.CENTER_VERTICAL or Gravity.START
                val iconSize = dpToPx(20)
                val padding = (dpToPx(48) - iconSize) / 2
                targetButton.setPadding(padding, padding, padding, padding)
            }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Done after the default measure so measuredWidth is known; the navigation view gets at
        // most a third of the width and exactly 48dp of height.
        if (centerEnabled) {
            findNavigationView()?.let { view ->
                view.measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth / 3, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(dpToPx(48), MeasureSpec.EXACTLY)
                )
            }
        }
        // The height is raised to at least 52dp plus padding, while resolveSize still respects the
        // parent's constraint, so an exact 40px spec stays 40px.
        if (!hasCustomContent) {
            val resolvedHeight = resolveSize(
                max(
                    measuredHeight,
                    paddingTop + dpToPx(52) + paddingBottom
                ),
                heightMeasureSpec
            )
            setMeasuredDimension(measuredWidth, resolvedHeight)
        }
    }

    /**
     * With custom content the event is not consumed and goes back to the parent; otherwise the
     * toolbar always consumes it after the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (hasCustomContent) {
            return false
        }
        super.onTouchEvent(event)
        return true
    }

    /**
     * The field is stored before the default wiring, and each tagged view is rewired to forward
     * through it.
     */
    override fun setNavigationOnClickListener(listener: OnClickListener?) {
        navigationClickListener = listener
        super.setNavigationOnClickListener(listener)
        children
            .filter { it.tag == "hm_navigation" }
            .forEach { button ->
                button.setOnClickListener { navigationClickListener?.onClick(it) }
            }
    }

    /**
     * The back icon appears only when visible is true and neither centering nor custom content is
     * active, while tagged views follow visible regardless. isVisible = false makes them GONE, so
     * findNavigationView then skips them.
     */
    fun setNavigationVisible(visible: Boolean) {
        navigationIcon = if (visible && !centerEnabled && !hasCustomContent) {
            context.getDrawable(R.drawable.ic_back)
        } else {
            null
        }
        children
            .filter { it.tag == "hm_navigation" }
            .forEach { child ->
                child.isVisible = visible
            }
    }

    /**
     * Clears the title, icon, background, padding and minimum height, then adds content filling
     * the toolbar. The flag set here also turns off the 52dp height rule and touch consumption.
     */
    fun setCustomContent(content: View) {
        hasCustomContent = true
        minimumHeight = 0
        title = ""
        navigationIcon = null
        background = null
        setPadding(0, 0, 0, 0)
        addView(
            content,
            Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Values outside 0 to 1 are clamped, so 1.5 becomes 1.0.
     */
    fun setTitleOpacity(opacity: Float) {
        titleOpacity = opacity.coerceIn(0.0f, 1.0f)
        applyTitleOpacity()
    }

    fun getTitleOpacity(): Float = titleOpacity

    /**
     * Rounds to the nearest pixel. Example: 48dp at density 2.625 gives 126px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).roundToInt()
    }

    /**
     * Returns the first tagged child that is visible or invisible; GONE children are skipped.
     */
    fun findNavigationView(): View? {
        return children.firstOrNull { child ->
            child.tag == "hm_navigation" && child.visibility != View.GONE
        }
    }

    fun applyTitleOpacity() {
        children
            .filterIsInstance<TextView>()
            .filter { it.text == title }
            .forEach { textView ->
                textView.alpha = titleOpacity
            }
    }
}
