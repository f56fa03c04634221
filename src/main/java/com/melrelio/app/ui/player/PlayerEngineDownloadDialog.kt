/*
 * Shows a small modal card while a player engine downloads, with a title, status line, progress
 * bar and Retry and Cancel buttons built in code. The constructor builds the views and renders a
 * downloading state with no percent; callers then push each update through render with an
 * EngineOption. The failed flag carries the last phase between render calls, so focus jumps to
 * Retry only when a failure first appears. onStart sizes and dims the window and gives Cancel the
 * first focus.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.analytics.StringResources as ResourceText

internal class PlayerEngineDownloadDialog(
    context: Context,
    val kind: PlayerEngineKind,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) : Dialog(context) {
    /**
     * Fixed white and black colours drive the card, text and the focused button's inverted look.
     */
    private val foregroundColor = context.getColor(util.R.color.white)
    private val backgroundColor = context.getColor(util.R.color.black)
    private val status = TextView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    /**
     * Built during property initialisation, so action runs before init; it needs the two colours
     * declared above it to be set first.
     */
    private val retry = action(ResourceText.getLocalizedString(util.R.string.button_retry), onRetry)
    private val cancel = action(ResourceText.getLocalizedString(util.R.string.button_cancel), onCancel)
    /**
     * Whether the last render showed the RETRY phase; render compares against it to spot a new
     * failure.
     */
    private var failed = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A tap outside the card does not close it.
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the card's rounded corners show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(24), dp(24), dp(24), dp(16))
            background = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = dp(20).toFloat()
                // Faint 1 dp outline, alpha 40 of 255.
                setStroke(dp(1), ColorUtils.setAlphaComponent(foregroundColor, 40))
            }
        }
        container.addView(TextView(context).apply {
            text = playerEngineName(kind)
            textSize = 20f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(foregroundColor)
        })
        status.apply {
            textSize = 14f
            setTextColor(foregroundColor)
            setPadding(0, dp(16), 0, dp(12))
            // Screen readers announce status changes without interrupting other speech.
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
        container.addView(status)
        progress.apply {
            // Values are percentages from 0 to 100.
            max = 100
            progressTintList = ColorStateList.valueOf(foregroundColor)
            indeterminateTintList = ColorStateList.valueOf(foregroundColor)
            progressBackgroundTintList = ColorStateList.valueOf(
                ColorUtils.setAlphaComponent(foregroundColor, 50),
            )
        }
        // Full-width bar, 4 dp tall.
        container.addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(4)))
        container.addView(LinearLayout(context).apply {
            gravity = Gravity.END
            setPadding(0, dp(20), 0, 0)
            addView(retry)
            addView(cancel)
        })
        // Retry stays hidden until render receives the RETRY phase.
        retry.visibility = View.GONE
        setContentView(container)
        // Starts as DOWNLOADING with no percent, which shows an indeterminate bar.
        render(EngineOption(kind, EnginePhase.DOWNLOADING, null))
    }

    /**
     * Builds a focusable text button for remote or keyboard navigation: focused, it shows black
     * text on a white pill, otherwise white text on a transparent background.
     */
    private fun action(label: String, onClick: () -> Unit): TextView = TextView(context).apply {
        text = label
        textSize = 15f
        gravity = Gravity.CENTER
        minHeight = dp(48)
        setPadding(dp(18), dp(8), dp(18), dp(8))
        isFocusable = true
        isClickable = true
        // The focused state is listed before the empty catch-all because the first matching state
        // wins.
        setTextColor(ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
            intArrayOf(backgroundColor, foregroundColor),
        ))
        background = StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_focused),
                GradientDrawable().apply {
                    setColor(foregroundColor)
                    cornerRadius = dp(24).toFloat()
                },
            )
            addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        }
        setOnClickListener { onClick() }
    }

    /**
     * Converts dp to pixels, truncating; for example 1 dp at density 2.625 gives 2 pixels and 24
     * dp at 1.5 gives 36.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    override fun onStart() {
        super.onStart()
        window?.apply {
            setGravity(Gravity.CENTER)
            // Fixed 300 dp wide card whose height follows its content.
            setLayout(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT)
            // Dims the screen behind the card to 35%.
            attributes = attributes.apply { dimAmount = 0.35f }
        }
        // Cancel takes the first focus because Retry starts hidden.
        cancel.requestFocus()
    }

    /**
     * Applies one phase update: DOWNLOADING with percent 42 shows the downloading text plus " ·
     * 42%" over a bar at 42, DOWNLOADING with null shows the bare text over an indeterminate bar,
     * and RETRY shows the failed text, a dimmed bar at 0 and the Retry button.
     */
    fun render(option: EngineOption) {
        // This local shadows the button field, hence this.retry below.
        val retry = option.phase == EnginePhase.RETRY
        val percent = option.percent
        status.text = if (retry) {
            ResourceText.getLocalizedString(util.R.string.status_failed)
        } else {
            "${ResourceText.getLocalizedString(util.R.string.status_downloading)}${
                percent?.let { " · ${it}%" }.orEmpty()
            }"
        }
        progress.isIndeterminate = !retry && percent == null
        // A null percent resets the bar value to 0.
        progress.progress = percent ?: 0
        progress.alpha = if (retry) 0.35f else 1f
        // Focus moves to Cancel before Retry is hidden, so it is not left on a gone view.
        if (!retry && this.retry.hasFocus()) cancel.requestFocus()
        this.retry.visibility = if (retry) View.VISIBLE else View.GONE
        // Move focus to the retry button only when the failure first appears.
        if (retry && !failed) this.retry.requestFocus()
        // Any non-retry render clears the flag, so a later failure focuses Retry again.
        failed = retry
    }
}
