/*
 * A bottom tab bar ViewGroup that sizes its capsule from the tallest tab label, lays out the tab
 * views and a square search button, and publishes the capsule, search and indicator rectangles to
 * indicatorState for a ComposeView added beneath the tabs. Touches are intercepted here. A press
 * in the capsule drives the indicator spring, including horizontal drags, and a press on the
 * search square drives a press spring. Five springs are stepped once per animation frame by
 * frameCallback, and applySpringValues turns their values into the indicator rectangle and alphas.
 * Before the first layout (lastWidth 0) touches are refused and selectTab only records targets,
 * which the first layout then snaps to.
 */
package com.melrelio.app.ui.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import app.backdrop2.TabBackdrop
import app.backdrop2.TabBarInvalidator
import app.backdrop2.TabBarOutlineProvider
import app.backdrop.FloatSpan
import app.backdrop.HomeTabIndicatorState
import app.backdrop.SpringState
import app.backdrop.TabBarInsetsListener
import app.backdrop.TabItem
import app.backdrop.TabItemHolder
import app.backdrop.TouchTarget
import com.melrelio.app.R

import kotlin.math.max
import kotlin.math.min

/**
 * Bottom tab bar: a capsule of tabs plus a separate search button. A ComposeView
 * underneath draws the surfaces and the sliding indicator; the tab views are laid
 * out above it.
 */
class HomeTabBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Both fire only from touch handling: onTabSelected after a touch changes the selection,
     * onTabReselected on a tap of the already selected tab. A call to selectTab from code fires
     * neither.
     */
    var onTabSelected: ((TabItem) -> Unit)? = null
    var onTabReselected: ((TabItem) -> Unit)? = null

    /**
     * Only the tab holders get the new label visibility; the search item keeps its label hidden. A
     * relayout is requested because onMeasure derives the capsule height from the measured tab
     * heights.
     */
    var showsLabels = true
        set(value) {
            if (field == value) return
            field = value
            tabItems.forEach { it.setLabelVisible(value) }
            requestLayout()
        }

    /**
     * The old backdrop's content listener is cleared before the new one is set, so a replaced
     * backdrop no longer invalidates this bar.
     */
    var backdrop: HomeTabBackdropLayout? = null
        set(value) {
            field?.setOnContentInvalidated(null)
            field = value
            value?.setOnContentInvalidated(::onBackdropInvalidated)
            backdropState.backdropLayout.value = value
        }
    /**
     * May be TabItem.SEARCH, which has no holder in tabItems; code that needs a tab position
     * checks for that case or relies on tabCenterX falling back to the first tab.
     */
    var selectedTab = TabItem.HOME
        private set
    /**
     * Zero means no layout has happened yet. Any change in width makes onLayout snap the indicator
     * instead of animating it.
     */
    private var lastWidth = 0

    val capsuleInset =
        resources.getDimensionPixelSize(R.dimen.hub_2)
    private val capsuleMinHeight =
        resources.getDimensionPixelSize(R.dimen.hub_32)
    val tabPadding =
        resources.getDimensionPixelSize(R.dimen.hub_7)
    private val searchGap =
        resources.getDimensionPixelSize(R.dimen.hub_4)
    private val sidePadding = resources.getDimension(R.dimen.hub_9)
    private val density = resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    val selectedColor = context.getColor(R.color.hub_accent)
    val unselectedColor = context.getColor(R.color.hub_muted)
    val indicatorState = HomeTabIndicatorState()
    val backdropState = TabBackdrop()
    private val composeView = ComposeView(context).apply {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { HomeTabGlassBar(indicatorState, backdropState) }
    }

    /**
     * A holder's index in this list is its horizontal slot, used by tabAt, tabCenterX and
     * onLayout. The search item is kept apart and never counts as a slot.
     */
    val tabItems = TabItem.tabs.map { TabItemHolder(this, it) }
    private val searchItem = TabItemHolder(this, TabItem.SEARCH)
    private var touchTarget = TouchTarget.NONE
    /**
     * Width of one tab slot inside the capsule, set in onLayout and zero until then.
     */
    private var tabWidth = 0f

    internal val capsuleBounds = RectF()
    private val searchBounds = RectF()
    private val tempRect = Rect()
    private val tempRect2 = Rect()
    private var attached = false

    /**
     * The indicator spring works in pixel x coordinates, since its targets come from tabCenterX
     * and touch x. The other four move between 0 and 1.
     */
    private val indicatorSpring = SpringState(response = 520f, dampingRatio = 0.68f, threshold = 0.5f)
    private val scaleSpring = SpringState(response = 700f, dampingRatio = 0.55f, threshold = 0.002f)
    private val tabsAlphaSpring = SpringState(response = 400f, dampingRatio = 1f, threshold = 0.002f)
    private val searchAlphaSpring = SpringState(response = 400f, dampingRatio = 1f, threshold = 0.002f)
    private val pressSpring = SpringState(response = 700f, dampingRatio = 0.55f, threshold = 0.002f)
    /**
     * Only springs in this list are stepped by frameCallback, tested for settling and copied to
     * their targets by snapToTargets.
     */
    @JvmField val springs = listOf(
        indicatorSpring, scaleSpring, tabsAlphaSpring, searchAlphaSpring, pressSpring
    )

    @JvmField var animating = false
    @JvmField var lastFrameNanos = 0L
    private var dragging = false
    private var dragTab: TabItem? = null
    private var touchDownX = 0f

    val capsuleTop: Int get() = top + capsuleInset

    /**
     * The ComposeView is added first so it draws beneath the tab and search views. Tab alpha
     * starts fully shown and at rest because HOME is the initial selection.
     */
    init {
        setClipChildren(false)
        addView(composeView)
        tabItems.forEach { addView(it.binding.root) }
        addView(searchItem.binding.root)
        searchItem.setLabelVisible(false)
        tabsAlphaSpring.value = 1f
        tabsAlphaSpring.target = 1f
        tabsAlphaSpring.velocity = 0f
        outlineProvider = TabBarOutlineProvider(this)
        ViewCompat.setOnApplyWindowInsetsListener(this, TabBarInsetsListener(this))
    }

    /**
     * First pass: each tab is measured with an AT_MOST width of width / (tabs + 1) and unbounded
     * height, only to find the tallest tab. Capsule height is that plus (capsuleMinHeight − 40dp),
     * floored at capsuleMinHeight. For example, at density 2 with capsuleMinHeight 96px the offset
     * is 16px, so a 70px tab gives 86 → 96 and a 90px tab gives 106.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val iconSize = (width / (tabItems.size + 1)).coerceAtLeast(0)
        val iconSpec = MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.AT_MOST)
        var labelHeight = 0
        tabItems.forEach {
            it.binding.root.measure(iconSpec, MeasureSpec.UNSPECIFIED)
            labelHeight = max(labelHeight, it.binding.root.measuredHeight)
        }
        val heightFromDrawn = (labelHeight + (capsuleMinHeight - 40f * density).toInt())
            .coerceAtLeast(capsuleMinHeight)
        val capsuleHeight = capsuleMinHeight.coerceAtLeast(heightFromDrawn)
        val searchWidth = capsuleHeight
        // The search button is a square as tall as the capsule. The width left after both insets,
        // the gap, the search square and both side paddings is split evenly among the tabs.
        val tabWidth = (width - capsuleInset * 2 - searchGap - searchWidth - sidePadding * 2) / tabItems.size
        val tabItemWidth = MeasureSpec.makeMeasureSpec(tabWidth.toInt().coerceAtLeast(0), MeasureSpec.EXACTLY)
        val innerHeight = MeasureSpec.makeMeasureSpec((capsuleHeight - sidePadding * 2).toInt(), MeasureSpec.EXACTLY)
        tabItems.forEach { it.binding.root.measure(tabItemWidth, innerHeight) }
        val searchSize = MeasureSpec.makeMeasureSpec(searchWidth, MeasureSpec.EXACTLY)
        searchItem.binding.root.measure(searchSize, searchSize)
        // Total height adds the inset above and below the capsule. The ComposeView fills this
        // whole area.
        setMeasuredDimension(width, capsuleHeight + capsuleInset * 2)
        composeView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The search button is a square as tall as the capsule, at the right edge.
        searchBounds.set((width - capsuleInset - (height - capsuleInset * 2)).toFloat(), capsuleInset.toFloat(), (width - capsuleInset).toFloat(), (height - capsuleInset).toFloat())
        // Capsule ends searchGap short of the search square. Its height equals the capsule height
        // from onMeasure.
        capsuleBounds.set(capsuleInset.toFloat(), capsuleInset.toFloat(), searchBounds.left - searchGap, (height - capsuleInset).toFloat())
        composeView.layout(0, 0, width, height)
        indicatorState.capsuleRect.value = androidx.compose.ui.geometry.Rect(capsuleBounds.left, capsuleBounds.top, capsuleBounds.right, capsuleBounds.bottom)
        indicatorState.searchRect.value = androidx.compose.ui.geometry.Rect(searchBounds.left, searchBounds.top, searchBounds.right, searchBounds.bottom)
        // Same slot width as in onMeasure, recomputed from the laid-out capsule so tabAt and
        // tabCenterX agree with where the children sit.
        tabWidth = (capsuleBounds.width() - 2 * sidePadding) / tabItems.size
        tabItems.forEachIndexed { index, holder ->
            val child = holder.binding.root
            val childLeft = (tabWidth * index + (capsuleBounds.left + sidePadding)).toInt()
            val childTop = (capsuleBounds.top + sidePadding).toInt()
            child.layout(childLeft, childTop, child.measuredWidth + childLeft, child.measuredHeight + childTop)
        }
        searchItem.binding.root.layout(
            searchBounds.left.toInt(), searchBounds.top.toInt(),
            searchItem.binding.root.measuredWidth + searchBounds.left.toInt(), searchItem.binding.root.measuredHeight + searchBounds.top.toInt()
        )
        invalidateOutline()
        // On first layout or a width change, the indicator is placed over the selected tab, or
        // over the first tab when search is selected, and all springs jump to their targets with
        // no animation.
        if (width != lastWidth) {
            lastWidth = width
            val target = if (selectedTab != TabItem.SEARCH) tabCenterX(selectedTab) else tabCenterX(tabItems.first().tab)
            indicatorSpring.target = target
            snapToTargets()
        }
        // Runs on every layout, because the capsule rectangle that the indicator is derived from
        // may have moved.
        applySpringValues()
    }

    /**
     * Refused before the first layout, since tabWidth is still zero. The target chosen on
     * ACTION_DOWN holds for the rest of the gesture. A down outside both areas returns false, so
     * the rest of that gesture is not delivered here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lastWidth == 0) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchTarget = when {
                capsuleBounds.contains(event.x, event.y) -> TouchTarget.CAPSULE
                searchBounds.contains(event.x, event.y) -> TouchTarget.SEARCH
                else -> return false
            }
        }
        // Search gesture: the press spring rises on down and falls on up or cancel. Only an up
        // within touch slop of the square selects search or reports a reselect, and haptics play
        // only on a new selection.
        if (touchTarget == TouchTarget.SEARCH) {
            return when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    pressSpring.target = 1f
                    scheduleFrame()
                    true
                }
                MotionEvent.ACTION_UP -> {
                    pressSpring.target = 0f
                    scheduleFrame()
                    val slop = touchSlop.toFloat()
                    if (event.x in (searchBounds.left - slop)..(searchBounds.right + slop) &&
                        event.y in (searchBounds.top - slop)..(searchBounds.bottom + slop)
                    ) {
                        if (TabItem.SEARCH == selectedTab) onTabReselected?.invoke(TabItem.SEARCH)
                        else { performHapticFeedback(HAPTIC_CONSTANT); selectTab(TabItem.SEARCH, animate = true); onTabSelected?.invoke(TabItem.SEARCH) }
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    pressSpring.target = 0f
                    scheduleFrame()
                    true
                }
                else -> true
            }
        }
        // Capsule gesture. dragTab was just cleared, so previous is null and haptics fire only
        // when the touched tab differs from the selected one.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                touchDownX = event.x
                dragging = false
                dragTab = null
                tabAt(event.x).let {
                    val previous = dragTab
                    if (it != previous) {
                        dragTab = it
                        if (previous != null || it != selectedTab) performHapticFeedback(HAPTIC_CONSTANT)
                    }
                }
                // While search is selected, the indicator jumps with no slide to the touched tab,
                // so it does not glide in from its old position.
                if (selectedTab == TabItem.SEARCH) {
                    val searchTarget = tabCenterX(tabAt(event.x))
                    indicatorSpring.target = searchTarget
                    indicatorSpring.value = searchTarget
                    indicatorSpring.velocity = 0f
                }
                // Drag parameters for the indicator; resetIndicator restores 520 and 0.68.
                // scaleSpring at 1 is the pressed state, and tab alpha goes to 1 so the tabs show
                // even while search is selected.
                indicatorSpring.response = 1400f
                indicatorSpring.dampingRatio = 0.85f
                indicatorSpring.target = tabCenterX(tabAt(event.x))
                scaleSpring.target = 1f
                tabsAlphaSpring.target = 1f
                scheduleFrame()
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging starts only once horizontal travel exceeds touch slop. After that, the
                // indicator follows the finger between the first and last tab centres, with a
                // haptic tick at each tab boundary crossed.
                if (!dragging && kotlin.math.abs(event.x - touchDownX) > touchSlop) dragging = true
                if (dragging) {
                    indicatorSpring.target = event.x.coerceIn(tabCenterX(tabItems.first().tab), tabCenterX(tabItems.last().tab))
                    tabAt(event.x).let {
                        val previous = dragTab
                        if (it != previous) {
                            dragTab = it
                            if (previous != null || it != selectedTab) performHapticFeedback(HAPTIC_CONSTANT)
                        }
                    }
                    scheduleFrame()
                }
                true
            }
            MotionEvent.ACTION_UP -> {
                // Releasing well above the bar keeps the current tab.
                val releasedAbove = event.y < density * -72f
                val tab = if (releasedAbove) selectedTab else tabAt(event.x)
                resetIndicator()
                // A reselect is reported only for a tap: no drag and not released above the bar.
                if (tab != selectedTab) { selectTab(tab, animate = true); onTabSelected?.invoke(tab) }
                else if (!dragging && !releasedAbove) onTabReselected?.invoke(tab)
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                resetIndicator()
                true
            }
            else -> true
        }
    }

    /**
     * Children never receive touches; every gesture goes to onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = true

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // A collection of one row with one column per tab plus one for search.
        AccessibilityNodeInfoCompat.wrap(info).setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(1, tabItems.size + 1, true)
        )
    }

    /**
     * Clearing animating lets scheduleFrame post a fresh callback once the view is attached again.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(frameCallback)
        removeCallbacks(settleRunnable)
        attached = false
        animating = false
        super.onDetachedFromWindow()
    }

    /**
     * Selection state and alpha targets are set before the layout check, so a call made before
     * layout takes effect through the snap in the first onLayout. Selecting search leaves the
     * indicator target where it is.
     */
    fun selectTab(tab: TabItem, animate: Boolean) {
        selectedTab = tab
        tabItems.forEach { it.binding.root.isSelected = it.tab == tab }
        searchItem.binding.root.isSelected = tab == TabItem.SEARCH
        tabsAlphaSpring.target = if (tab == TabItem.SEARCH) 0f else 1f
        searchAlphaSpring.target = if (tab == TabItem.SEARCH) 1f else 0f
        if (lastWidth == 0) return
        if (tab != TabItem.SEARCH) indicatorSpring.target = tabCenterX(tab)
        if (animate) scheduleFrame() else snapToTargets()
    }

    /**
     * Any pending frame callback is removed so a snapped state is not moved again by a stale step.
     */
    private fun snapToTargets() {
        removeCallbacks(frameCallback)
        animating = false
        springs.forEach { it.value = it.target; it.velocity = 0f }
        applySpringValues()
        invalidate()
    }

    /**
     * When system animations are off, the springs jump to their targets at once.
     */
    private fun scheduleFrame() {
        if (!ValueAnimator.areAnimatorsEnabled()) {
            snapToTargets()
            return
        }
        // The animating flag keeps at most one frame callback posted. lastFrameNanos is reset so
        // the first step measures only from the post time.
        if (animating) return
        animating = true
        lastFrameNanos = System.nanoTime()
        postOnAnimation(frameCallback)
    }

    /**
     * Each spring advances over the time since the previous frame. Once all have settled they snap
     * exactly to target, which also clears animating, and settleRunnable is posted for one more
     * frame. Otherwise the callback posts itself again.
     */
    @JvmField val frameCallback: Runnable = Runnable {
        val now = System.nanoTime()
        springs.forEach { it.integrate(lastFrameNanos, now) }
        lastFrameNanos = now
        applySpringValues()
        if (springs.all(SpringState::settled)) {
            snapToTargets()
            postOnAnimation(settleRunnable)
        } else postOnAnimation(frameCallback)
        invalidate()
    }

    private val settleRunnable = TabBarInvalidator(this)

    /**
     * Example: tabWidth 200, minX 18, maxX 818, value 418, velocity 1000 gives stretch min(50,
     * 200) = 50. The span is 268..518, width 250, and stretchT (250 − 200) / 200 = 0.25. Fully
     * pressed, scale is 1.16, so the half width is 0.16·200/2 + 125 = 141 and the height shrinks
     * by 4.5%. Before layout the span collapses to a point at minX.
     */
    fun applySpringValues() {
        val pressed = scaleSpring.value
        val resting = tabWidth
        val capsuleHeight = capsuleBounds.height() - 2 * sidePadding
        val centerX = indicatorSpring.value
        val velocity = indicatorSpring.velocity
        val minX = capsuleBounds.left + sidePadding
        val maxX = capsuleBounds.right - sidePadding
        // Horizontal extent of the indicator, stretched against the direction of motion.
        val span = if (maxX - minX <= 0f || resting <= 0f) FloatSpan(minX, minX) else {
            val maxWidth = min(resting, maxX - minX)
            val halfWidth = maxWidth / 2f
            val clampedCenter = centerX.coerceIn(minX + halfWidth, maxX - halfWidth)
            val stretch = min(kotlin.math.abs(velocity) * 0.05f, maxWidth)
            val base = if (velocity >= 0f) {
                FloatSpan(clampedCenter - halfWidth - stretch, clampedCenter + halfWidth)
            } else {
                FloatSpan(clampedCenter - halfWidth, clampedCenter + halfWidth + stretch)
            }
            FloatSpan(max(base.start, minX), min(base.end, maxX))
        }
        val scale = 0.16f * pressed + 1f
        val velocityWidth = span.end - span.start
        val stretchT = if (resting <= 0f) 0f else ((velocityWidth - resting) / resting).coerceIn(0f, 1f)
        val indicatorHalfWidth = (scale - 1f) * resting / 2f + velocityWidth / 2f
        val indicatorHalfHeight = capsuleHeight * (1f - 0.18f * stretchT) * scale / 2f
        val centerXValue = (span.start + span.end) / 2f
        val centerYValue = capsuleBounds.centerY()
        indicatorState.indicatorRect.value = androidx.compose.ui.geometry.Rect(centerXValue - indicatorHalfWidth, centerYValue - indicatorHalfHeight, centerXValue + indicatorHalfWidth, centerYValue + indicatorHalfHeight)
        indicatorState.indicatorCenter.floatValue = indicatorSpring.value
        indicatorState.indicatorScale.floatValue = pressed
        indicatorState.tabsAlpha.floatValue = tabsAlphaSpring.value.coerceIn(0f, 1f)
        indicatorState.searchAlpha.floatValue = searchAlphaSpring.value.coerceIn(0f, 1f)
        indicatorState.pressProgress.floatValue = pressSpring.value
    }

    /**
     * Integer slot index of x, clamped so a touch left or right of the tabs maps to the first or
     * last tab.
     */
    private fun tabAt(x: Float): TabItem = tabItems[((x - capsuleBounds.left - sidePadding) / tabWidth)
        .toInt().coerceIn(0, tabItems.lastIndex)].tab

    /**
     * A tab with no holder, such as SEARCH, gives index −1, which is coerced to 0, so its centre
     * is the first tab's centre.
     */
    private fun tabCenterX(tab: TabItem): Float = capsuleBounds.left + sidePadding +
        (tabItems.indexOfFirst { it.tab == tab }.coerceAtLeast(0) + 0.5f) * tabWidth

    /**
     * Returns the indicator to the selected tab with its resting spring parameters. The press
     * scale is released, and the tabs fade out again if search is selected.
     */
    private fun resetIndicator() {
        dragTab = null
        indicatorSpring.response = 520f
        indicatorSpring.dampingRatio = 0.68f
        if (selectedTab != TabItem.SEARCH) indicatorSpring.target = tabCenterX(selectedTab)
        scaleSpring.target = 0f
        tabsAlphaSpring.target = if (selectedTab != TabItem.SEARCH) 1f else 0f
        scheduleFrame()
    }

    /**
     * The source view is ignored; any backdrop content change redraws the whole bar.
     */
    private fun onBackdropInvalidated(source: View) = invalidate()

    companion object {
        // SEGMENT_TICK on Android 14 and later, CLOCK_TICK on earlier versions.
        @JvmField
        val HAPTIC_CONSTANT =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                HapticFeedbackConstants.SEGMENT_TICK
            } else {
                HapticFeedbackConstants.CLOCK_TICK
            }
    }
}
