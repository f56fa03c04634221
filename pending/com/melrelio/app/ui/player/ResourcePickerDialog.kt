/*
 * Builds a dialog that lists the options of a playable resource state. Each option becomes a
 * focusable row with a check mark, a title and an optional subtitle, and clicking a row dismisses
 * the dialog and passes that option to onSelect. All views are created in init. The show listener
 * then sizes the window to the measured content, capped at a fixed height, and uses the kept row
 * list to move focus to a starting row. Colors come from two theme colors and their alpha
 * variants, and sizes go through the dp extension.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.melrelio.app.R

class ResourcePickerDialog(
    context: PlayerActivity,
    resourceState: PlayerPlayableResourceState,
    val showHeader: Boolean,
    val onSelect: (PlayerPlayableResourceOption) -> Unit
) : Dialog(context) {
    val compactLayout = true

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val options = resourceState.options
        // A single option with a non-blank subtitle changes the layout for every row: minimum
        // height 46 dp instead of 36, focus corner radius 16 instead of 30, and, without a header,
        // a height cap of 296 dp instead of 225.
        val hasSubtitle = options.any { !it.subtitle.isNullOrBlank() }
        val textColor = this.context.getColor(R.color.melrelio_on_surface)
        val subtleColor = this.context.getColor(R.color.melrelio_surface)
        // An alpha of 178 out of 255 gives the on-surface color about 70 percent opacity; it is
        // used for subtitles while they are unfocused.
        val selectedTextColor = ColorUtils.setAlphaComponent(textColor, 178)
        // An alpha of 188 (about 74 percent) of the surface color is used for the subtitle while
        // its row is focused.
        val pillFill = ColorUtils.setAlphaComponent(subtleColor, 188)

        val list = LinearLayout(this.context).apply {
            orientation = LinearLayout.VERTICAL
            if (!compactLayout) setPadding(6.dp, 6.dp, 6.dp, 6.dp)
        }

        // The rows are kept in display order so the show listener can pick which row gets focus
        // first.
        val rows = mutableListOf<View>()

        options.forEach { option ->
            val selected = option.optionId == resourceState.selectedId
            val focusBackgroundRadius = if (hasSubtitle) 16 else 30
            val row = LinearLayout(this.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                isClickable = true
                isFocusable = true
                isSelected = selected
                minimumHeight = if (compactLayout) {
                    if (hasSubtitle) 46.dp else 36.dp
                } else {
                    if (hasSubtitle) 54.dp else 48.dp
                }
                if (compactLayout) {
                    setPadding(14.dp, 8.dp, 14.dp, 8.dp)
                    // A StateListDrawable uses the first state set that matches, so focused and
                    // pressed must come before the empty set, which matches any state.
                    background = StateListDrawable().apply {
                        addState(
                            intArrayOf(android.R.attr.state_focused),
                            GradientDrawable().apply {
                                setColor(textColor)
                                cornerRadius = focusBackgroundRadius.dp.toFloat()
                            }
                        )
                        addState(
                            intArrayOf(android.R.attr.state_pressed),
                            GradientDrawable().apply {
                                setColor(textColor)
                                cornerRadius = focusBackgroundRadius.dp.toFloat()
                            }
                        )
                        addState(
                            intArrayOf(),
                            GradientDrawable().apply { setColor(Color.TRANSPARENT) }
                        )
                    }
                } else {
                    setPadding(14.dp, 10.dp, 14.dp, 10.dp)
                    background = RippleDrawable(
                        ColorStateList.valueOf(0x33FFFFFF),
                        null,
                        null
                    )
                }
                // Null or blank subtitles are dropped, so a title alone is read without a trailing
                // comma.
                contentDescription = listOf(
                    option.optionTitle,
                    option.subtitle?.takeIf { it.isNotBlank() }
                ).filterNotNull().joinToString(", ")
                setOnClickListener {
                    // The dialog is dismissed before onSelect runs, so the callback sees the
                    // dialog already closing.
                    dismiss()
                    onSelect(option)
                }
            }
            val checkSize = if (compactLayout) 13.dp else 15.dp
            val check = ImageView(this.context).apply {
                setImageResource(R.drawable.ic_melrelio_check)
                imageTintList = ColorStateList.valueOf(textColor)
                // INVISIBLE rather than GONE keeps the check's space in every row, so titles line
                // up whether or not they are selected.
                visibility = if (selected) View.VISIBLE else View.INVISIBLE
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            row.addView(check, LinearLayout.LayoutParams(checkSize, checkSize).apply {
                marginEnd = if (compactLayout) 8.dp else 10.dp
            })
            val textContainer = LinearLayout(this.context).apply {
                orientation = LinearLayout.VERTICAL
            }
            val optionTitle = TextView(this.context).apply {
                text = option.optionTitle
                textSize = if (compactLayout) 14f else 15f
                setTextColor(textColor)
                // Only the selected title gets the medium weight, which marks the current choice
                // next to the check.
                if (selected) typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                includeFontPadding = false
            }
            textContainer.addView(
                optionTitle,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // This stays null when the subtitle is null or blank, and the focus listener below
            // skips it through the safe call.
            var optionSubtitle: TextView? = null
            option.subtitle?.takeIf { it.isNotBlank() }?.let { subtitle ->
                optionSubtitle = TextView(this.context).apply {
                    text = subtitle
                    textSize = if (compactLayout) 11.5f else 12.5f
                    setTextColor(selectedTextColor)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    includeFontPadding = false
                }
                textContainer.addView(
                    optionSubtitle,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = 2.dp }
                )
            }
            // A width of 0 with weight 1 lets the text take whatever width the check leaves, so
            // long titles are cut with an ellipsis at the row's end.
            row.addView(
                textContainer,
                LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            )
            if (compactLayout) {
                // A focused row is filled with the text color, so the title, subtitle and check
                // switch to the surface-based colors to stay readable, and switch back when focus
                // leaves.
                row.setOnFocusChangeListener { _, hasFocus ->
                    optionTitle.setTextColor(if (hasFocus) subtleColor else textColor)
                    optionSubtitle?.setTextColor(if (hasFocus) pillFill else selectedTextColor)
                    check.imageTintList = ColorStateList.valueOf(if (hasFocus) subtleColor else textColor)
                }
            }
            rows.add(row)
            list.addView(
                row,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        val scroll = ScrollView(this.context).apply {
            // With fill-viewport off, the list keeps its own wrapped height inside the scroll
            // view.
            isFillViewport = false
            isVerticalScrollBarEnabled = false
            addView(list, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        if (compactLayout) {
            val container = LinearLayout(this.context).apply {
                orientation = LinearLayout.VERTICAL
                val pad = if (showHeader) 16.dp else 8.dp
                setPadding(pad, pad, pad, pad)
                background = GradientDrawable().apply {
                    // An alpha of 238 leaves the panel almost opaque, and the stroke uses the text
                    // color at alpha 40 as a faint outline.
                    setColor(ColorUtils.setAlphaComponent(subtleColor, 238))
                    cornerRadius = if (showHeader) 20.dp.toFloat() else 26.dp.toFloat()
                    setStroke(1.dp, ColorUtils.setAlphaComponent(textColor, 40))
                }
            }
            if (showHeader) {
                container.addView(
                    TextView(this.context).apply {
                        // The header reads as the source title when the state shows sources, and
                        // as the audio title otherwise.
                        text = StringResources.getLocalizedString(
                            if (resourceState.showsSource) {
                                R.string.playback_source_dialog_title
                            } else {
                                R.string.playback_audio_dialog_title
                            }
                        )
                        textSize = 16f
                        typeface = Typeface.DEFAULT_BOLD
                        setTextColor(textColor)
                        setPadding(10.dp, 4.dp, 10.dp, 12.dp)
                    },
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            container.addView(scroll, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            setContentView(container)
            // Height cap in pixels: 340 dp with a header, else 296 dp if any option has a
            // subtitle, else 225 dp. At density 2, a list with no header and no subtitles is
            // capped at 450 px.
            val desiredHeight = (if (showHeader) 340 else if (hasSubtitle) 296 else 225).dp
            setOnShowListener {
                // Measuring at show time with an unspecified width and an AT_MOST height gives the
                // content's own height, limited to the cap, before the window is resized.
                container.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.AT_MOST)
                )
                // A zero measurement falls back to the cap. With a 450 px cap, content measured at
                // 600 px becomes 450 and content measured at 300 px stays 300.
                val measuredHeight = container.measuredHeight.takeIf { it > 0 } ?: desiredHeight
                val capped = measuredHeight.coerceAtMost(desiredHeight)
                container.layoutParams = container.layoutParams?.apply {
                    height = capped
                }
                // The window wraps its width and takes the capped height, which keeps it in step
                // with the container height set just above.
                window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, capped)
                window?.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                // A dim amount of 0 keeps the content behind the dialog fully visible, and the
                // zero x and y offsets pin the window to the end edge at vertical center.
                window?.setDimAmount(0f)
                val attrs = window?.attributes
                attrs?.x = 0
                attrs?.y = 0
                window?.attributes = attrs
                // With a header, focus starts on the selected row, or on the first row if none is
                // selected; without a header, it starts on the first row. With no options, no
                // focus is requested.
                val focusOption = if (showHeader) {
                    rows.firstOrNull { it.isSelected } ?: rows.firstOrNull()
                } else {
                    rows.firstOrNull() ?: rows.firstOrNull { it.isSelected }
                }
                focusOption?.let {
                    // Posting the focus request lets it run after the layout pass that the window
                    // and height changes trigger.
                    it.post {
                        it.requestFocus()
                    }
                }
            }
        } else {
            scroll.clipToOutline = true
            scroll.background = GradientDrawable().apply {
                setColor(0xEB23252A.toInt())
                cornerRadius = 24.dp.toFloat()
                setStroke(1.dp, 0x26FFFFFF)
            }
            setContentView(scroll)
            window?.let { w ->
                w.setGravity(Gravity.BOTTOM or Gravity.END)
                val p = w.attributes
                p.x = 16.dp
                p.y = 100.dp
                w.attributes = p
            }
        }
    }

    /**
     * Converts dp to pixels with the dialog context's density and truncates toward zero, so 13 dp
     * at density 2.625 gives 34.125, which becomes 34 px.
     */
    val Int.dp: Int
        get() = (this * context.resources.displayMetrics.density).toInt()
}
