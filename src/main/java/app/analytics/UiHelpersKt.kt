package app.analytics

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.internal.Preconditions
import app.iptv.ui.BottomSheetActivity
import app.iptv.ui.ConfirmDialogView
import app.iptv.ui.FocusScaleListener
import app.iptv.ui.InsetPaddingListener
import app.mediadetail.DialogClickHandler
import app.search.MultiClickListener
import com.melrelio.app.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.min

/**
 * Creates a confirmation dialog view.
 */
fun BottomSheetActivity.newConfirmDialog(
    title: String,
    subtitle: String?,
    close: () -> Unit,
    confirm: () -> Unit
): ConfirmDialogView {
    return ConfirmDialogView(this, title, subtitle, close, confirm)
}

/**
 * Styles a text view as a selectable chip.
 */
fun Context.styleChip(chip: TextView, enabled: Boolean, selected: Boolean) {
    chip.isSelected = selected
    chip.background = InsetDrawable(StateListDrawable().apply {
        // The focused state must be added before the empty state set. StateListDrawable uses the
        // first match, and an empty set matches every state.
        addState(intArrayOf(android.R.attr.state_focused), createStrokedPill(this@styleChip, selected, enabled, true))
        addState(intArrayOf(), createStrokedPill(this@styleChip, selected, enabled, false))
    }, 0, dpToPx(8), 0, dpToPx(8))
    // A selected pill is filled with the text color, so its text uses the same color resources
    // createColumn uses for the page background to stay readable.
    chip.setTextColor(if (selected) getColor(if (enabled) R.color.chip_selected_enabled else R.color.accent_teal_default) else getTextColor(enabled))
    chip.setPadding(dpToPx(14), dpToPx(7), dpToPx(14), dpToPx(7))
    chip.applyFontWeight(if (selected) "sans-serif-medium" else "sans-serif")
}

/**
 * Keeps the original padding and applies window insets on top of it.
 */
fun ViewGroup.applyInsetPadding() {
    // Capture the original padding before insets are applied.
    val l = paddingLeft; val t = paddingTop; val r = paddingRight; val b = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this, InsetPaddingListener(l, t, r, b))
}

/**
 * Formats an epoch timestamp as local time.
 */
fun formatTime(timestampMillis: Long): String {
    // The time uses the device's current zone and the 24-hour format, for example "13:05".
    return Instant.ofEpochMilli(timestampMillis)
        .atZone(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("HH:mm"))
}

/**
 * Applies the given font family in normal style.
 */
fun TextView.applyFontWeight(weight: String) {
    typeface = Typeface.create(weight, Typeface.NORMAL)
}

/**
 * Creates a themed text button.
 */
fun Context.createButton(
    text: String,
    enabled: Boolean = false,
    active: Boolean = false,
    onClick: () -> Unit
): AppCompatButton {
    return AppCompatButton(this).apply {
        this.text = text
        isAllCaps = false
        textSize = 16f
        includeFontPadding = false
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        stateListAnimator = null
        elevation = 0f
        // Allow the button to shrink below its default minimum width
        minWidth = 0
        // TextView's minWidth and View's minimumWidth are separate limits and both apply, so both
        // are cleared. The same holds for the height pair below.
        minimumWidth = 0
        setTextColor(getTextColor(enabled))
        background = createButtonBackground(enabled, active)
        // 48dp minimum height
        minHeight = dpToPx(48)
        minimumHeight = dpToPx(48)
        // Compact padding
        setPadding(dpToPx(14), dpToPx(6), dpToPx(14), dpToPx(6))
        setOnClickListener(DialogClickHandler(1, onClick))
        makeFocusable()
    }
}

/**
 * Adds a fixed-height spacer.
 */
fun LinearLayout.addSpacer(heightDp: Int) {
    // The width is 1px and only the height in dp matters.
    addView(Space(context), LinearLayout.LayoutParams(1, context.dpToPx(heightDp)))
}

/**
 * Adds a container that should consume the remaining vertical space.
 */
fun LinearLayout.addWeightedView(view: ViewGroup) {
    // The height of 0 with weight 1 lets the view take the remaining height of a vertical
    // LinearLayout. The width is MATCH_PARENT.
    addView(view, LinearLayout.LayoutParams(-1, 0, 1f))
}

/**
 * Applies the shared refresh colors.
 */
fun SwipeRefreshLayout.applyRefreshColors() {
    setColorSchemeResources(R.color.refresh_indicator_primary, R.color.refresh_indicator_secondary)
    setProgressBackgroundColorSchemeResource(R.color.refresh_indicator_background)
}

/**
 * Creates a small themed chip-like text button.
 */
fun Context.createSmallButton(
    text: String,
    enabled: Boolean,
    active: Boolean,
    onClick: () -> Unit
): AppCompatButton {
    return createButton(text, enabled, active, onClick).apply {
        textSize = 13f
        setSingleLine(true)
        // This runs after createButton and replaces the background, text color and padding it set.
        // Only the click handler and focus setup from createButton remain.
        styleChip(this, enabled, active)
    }
}

fun createStrokedPill(context: Context, active: Boolean, enabled: Boolean, focused: Boolean): GradientDrawable {
    return context.createRoundedDrawable(when {
        active -> context.getTextColor(enabled)
        enabled -> withAlpha(0.08f, context.getTextColor(true))
        else -> context.getColor(R.color.card_background)
    }, 24).apply {
        if (focused) setStroke(context.dpToPx(2), context.getColor(R.color.selected_highlight))
    }
}

/**
 * Creates a vertical linear layout with the page background.
 */
fun AppCompatActivity.createColumn(enabled: Boolean): LinearLayout {
    return LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(getColor(if (enabled) R.color.chip_selected_enabled else R.color.accent_teal_default))
    }
}

/**
 * Creates a subtle divider.
 */
fun AppCompatActivity.createDivider(enabled: Boolean = false, marginStart: Int = 0): View {
    return View(this).apply {
        setBackgroundColor(withAlpha(0.08f, getTextColor(enabled)))
        // Half a dp makes a hairline. At density 1.0, 1/2 truncates to 0, so max keeps at least
        // 1px. At density 3.0 the height is 1px.
        layoutParams = LinearLayout.LayoutParams(-1, max(1, dpToPx(1) / 2)).apply { setMarginStart(dpToPx(marginStart)) }
    }
}

/**
 * Converts density-independent pixels to screen pixels.
 */
fun Context.dipToPx(value: Int): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}

/**
 * Converts density-independent pixels to screen pixels.
 */
fun Context.dpToPx(value: Int): Int {
    // The result is truncated, not rounded. At density 1.5, 7dp gives 10.5, which becomes 10px.
    return (value * resources.displayMetrics.density).toInt()
}

/**
 * Creates the button background with a stroke when focused.
 */
fun Context.createButtonBackground(enabled: Boolean, active: Boolean): StateListDrawable {
    return StateListDrawable().apply {
        // This needs its own drawable instance because setStroke changes the drawable. Sharing one
        // instance would also put the stroke on the unfocused state.
        addState(intArrayOf(android.R.attr.state_focused), createSurfaceDrawable(enabled, active).apply {
            setStroke(dpToPx(2), getColor(R.color.selected_highlight))
        })
        // It comes after the focused state because the empty state set matches everything.
        addState(intArrayOf(), createSurfaceDrawable(enabled, active))
    }
}

/**
 * Makes the view focusable by D-pad only and installs the shared focus listener.
 */
fun View.makeFocusable() {
    isFocusable = true
    // Touch taps do not take focus. A tap clicks immediately, and the focus listener reacts only
    // to D-pad or key navigation.
    isFocusableInTouchMode = false
    setOnFocusChangeListener(FocusScaleListener())
}

/**
 * Creates a circular icon button with the shared focus treatment.
 */
fun AppCompatActivity.createIconButton(
    iconRes: Int,
    title: String,
    active: Boolean,
    onClick: () -> Unit
): AppCompatImageButton {
    return AppCompatImageButton(this).apply {
        setImageResource(iconRes)
        contentDescription = title
        imageTintList = ColorStateList.valueOf(getTextColor(active))
        // Unfocused background is transparent unless the button is active.
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), createRoundedDrawable(withAlpha(0.12f, getTextColor(active)), 24).apply {
                setStroke(dpToPx(2), getColor(R.color.selected_highlight))
            })
            // Unfocused buttons are transparent unless active; active ones get a 40% tinted fill.
            addState(intArrayOf(), createRoundedDrawable(if (active) withAlpha(0.40f, getColor(R.color.accent_blue_bg)) else Color.TRANSPARENT, 24))
        }
        stateListAnimator = null
        elevation = 0f
        // 13dp padding on all sides inside a 48dp touch target
        setPadding(dpToPx(13), dpToPx(13), dpToPx(13), dpToPx(13))
        minimumHeight = dpToPx(48)
        minimumWidth = dpToPx(48)
        setOnClickListener(MultiClickListener(1, onClick))
        makeFocusable()
    }
}

fun Context.getTextColor(active: Boolean): Int = getColor(if (active) R.color.text_active else R.color.text_inactive)

/**
 * Creates a themed text view for labels and status copy.
 */
fun Context.createTextView(text: String, textSizeSp: Float, muted: Boolean = false, active: Boolean = false): TextView {
    return TextView(this).apply {
        this.text = text
        // TextView.textSize is set in sp.
        textSize = textSizeSp
        includeFontPadding = false
        val color = getTextColor(active)
        setTextColor(if (muted) withAlpha(0.55f, color) else color)
    }
}

/**
 * Creates a compact state badge used by list rows and controls.
 */
fun AppCompatActivity.createBadge(): LinearLayout {
    return createRow().apply {
        val color = getColor(R.color.accent_graphite)
        background = createRoundedDrawable(withAlpha(0.14f, color), 20)
        setPadding(dpToPx(6), dpToPx(2), dpToPx(6), dpToPx(2))
        // Small dot in the badge color.
        addView(View(context).apply {
            // A 3dp radius on a 6dp square draws a circle.
            background = createRoundedDrawable(color, 3)
        }, LinearLayout.LayoutParams(dpToPx(6), dpToPx(6)).apply {
            setMarginEnd(dpToPx(4))
        })
        addView(createTextView(getString(R.string.badge_new_label), 10f, false).apply {
            applyFontWeight("sans-serif-medium")
            setTextColor(color)
        })
    }
}

/**
 * Resolves a drawable resource and tints it for the current theme.
 */
fun Context.getTintedDrawable(iconRes: Int): Drawable {
    // mutate() keeps the tint from reaching other drawables loaded from the same resource.
    return getDrawable(iconRes)!!.mutate().apply {
        setTint(getTextColor(false))
    }
}

fun withAlpha(alpha: Float, color: Int): Int {
    // This scales the color's existing alpha rather than replacing it. An opaque color (255) at
    // 0.08 becomes 20, and a fully transparent color stays 0.
    return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha).toInt())
}

/**
 * Creates a reusable rounded GradientDrawable.
 */
fun Context.createRoundedDrawable(color: Int, radiusDp: Int): GradientDrawable {
    return GradientDrawable().apply {
        cornerRadius = dpToPx(radiusDp).toFloat()
        setColor(color)
    }
}

/**
 * Creates a centered horizontal linear layout.
 */
fun Context.createRow(): LinearLayout {
    return LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
        clipChildren = false
        clipToPadding = false
    }
}

/**
 * Wraps a content group with an optional title above and an optional description below.
 */
fun BottomSheetActivity.wrapWithLabels(
    title: String? = null,
    content: LinearLayout,
    description: String? = null
): LinearLayout {
    return LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        title?.let {
            addView(createTextView(it, 13f, false).apply {
                applyFontWeight("sans-serif-medium")
                setTextColor(withAlpha(0.40f, getTextColor(false)))
                setPadding(0, dpToPx(8), 0, dpToPx(8))
            })
        }
        // Tile background for the control group
        content.background = createRoundedDrawable(getColor(R.color.card_background), 8)
        // Clipping to the outline keeps children's backgrounds inside the rounded corners of the
        // tile.
        content.clipToOutline = true
        addView(content, LinearLayout.LayoutParams(-1, -2))
        description?.let {
            addSpacer(8)
            addView(createTextView(it, 12f, false).apply {
                setTextColor(withAlpha(0.45f, getTextColor(false)))
                setPadding(dpToPx(4), 0, dpToPx(4), 0)
            })
        }
    }
}

fun Context.createSurfaceDrawable(enabled: Boolean, active: Boolean): GradientDrawable {
    val color = when {
        active -> withAlpha(0.14f, getColor(R.color.selected_highlight))
        enabled -> withAlpha(0.08f, getTextColor(true))
        else -> getColor(R.color.card_background)
    }
    return createRoundedDrawable(color, 14)
}

fun getGoogleAppId(context: Context, packageName: String?): String? {
    Preconditions.checkNotNull(context)
    val resources = context.resources
    val appIdKey = "google_app_id"
    // A null or empty packageName makes the lookup use the app's own package. getIdentifier returns 0 when no such string exists.
    val resId = resources.getIdentifier(appIdKey, "string", if (TextUtils.isEmpty(packageName)) context.packageName else packageName)
    if (resId == 0) return null
    // A missing resource yields null rather than an exception.
    return try { resources.getString(resId) } catch (e: Resources.NotFoundException) { null }
}

fun findPairedValue(text: String?, left: Array<String?>, right: Array<String?>): String? {
    for (index in 0 until min(left.size, right.size)) {
        // A null text matches only a null entry. The first match wins, and entries past the
        // shorter array are never checked. With left ["a","b"] and right ["1"], "b" returns null.
        if (if (text == null) left[index] == null else text == left[index]) return right[index]
    }
    return null
}
