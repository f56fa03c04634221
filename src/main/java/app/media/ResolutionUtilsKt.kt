/*
 * Maps labels or pixel sizes to VideoResolution values, restyles an AlertDialog into a custom
 * rounded layout, and parses HTTP/1.x or ICY status lines. styleDialog drives the dialog part. It
 * reads the title, message, content children, list and buttons from a dialog that already has its
 * views. It then moves them, in that order, into one vertical LinearLayout, styled by
 * createDialogText, styleButton, createButtonLayoutParams and createRoundedDrawable.
 * updateOptionColors repaints the rows of such a list based on focus and selection. parse stands
 * alone.
 */
@file:JvmName("ResolutionUtilsKt")

package app.media

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children
import app.ui.widget.CollectTextFunction
import app.ui.widget.ListScrollTask
import app.ui.widget.NotBlankPredicate
import app.ui.widget.RecycleListFocusListener
import app.ui.widget.TvOptionListAdapter
import app.ui.widget.TvOptionSelectionListener
import app.view.StringConcat
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import java.net.ProtocolException
import kotlin.math.min

/**
 * A TextView gives its own text. A ViewGroup maps each child through CollectTextFunction, drops
 * results rejected by NotBlankPredicate and joins the rest with newlines. Any other view gives an
 * empty string.
 */
public fun extractText(view: View): String = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> view.children.map(CollectTextFunction).filter(NotBlankPredicate).joinToString("\n")
    else -> ""
}

/**
 * Only the shorter side counts, so portrait and landscape sizes map the same way. For example,
 * 1920x1080 gives 1080, which is FULL_HD, and 720x1280 gives 720, which is HD. Returns null for a
 * null side, for a side of 0 or less, or when the shorter side is below 344.
 */
public fun resolutionFromSize(width: Int?, height: Int?): VideoResolution? {
    val minSize = minOf(width ?: return null, height ?: return null).takeIf { it > 0 } ?: return null
    return when (minSize) {
        in 2144..Int.MAX_VALUE -> VideoResolution.UHD
        in 1424 until 2144 -> VideoResolution.QHD
        in 1064 until 1424 -> VideoResolution.FULL_HD
        in 704 until 1064 -> VideoResolution.HD
        in 464 until 704 -> VideoResolution.STANDARD
        in 344 until 464 -> VideoResolution.LOW
        else -> null
    }
}

public fun resolutionFromLabel(label: String?, width: Int?, height: Int?, name: String?): VideoResolution? {
    // Lowercases the label and strips underscores, hyphens and spaces, so "Full-HD 1080P" becomes
    // "fullhd1080p". A null label becomes an empty string.
    val normalized = label.orEmpty().lowercase().replace("_", "").replace("-", "").replace(" ", "")

    // The branches are tested top to bottom and the first match wins. For example, "original1080"
    // gives STREAM_ORIGIN, not FULL_HD.
    return when {
        normalized.contains("origin") || normalized.contains("original") || normalized == "100" ->
            VideoResolution.STREAM_ORIGIN
        normalized == "ld" || normalized.contains("360") -> VideoResolution.LOW
        normalized == "sd" || normalized.contains("480") -> VideoResolution.STANDARD
        normalized == "hd" || normalized.contains("720") -> VideoResolution.HD
        normalized == "fdh" || normalized == "fhd" || normalized == "ud" || normalized.contains("1080") ->
            VideoResolution.FULL_HD
        normalized == "qhd" || normalized.contains("1440") || normalized.contains("2k") -> VideoResolution.QHD
        normalized == "uhd" || normalized == "bd" || normalized.contains("2160") || normalized.contains("4k") ->
            VideoResolution.UHD
        else -> {
            // If no label rule matches, the size decides. Failing that, a non-blank label becomes
            // a custom resolution with index 100, the raw label as its id, and name, or else the
            // label, as its display name. A blank or null label gives null here.
            resolutionFromSize(width, height)
                ?: label?.takeIf { it.isNotBlank() }?.let { VideoResolution(100, it, name ?: it) }
        }
    }
}

/**
 * Expects the dialog's views to exist already, because it reads them through findViewById,
 * listView and getButton. Buttons that getButton does not return, or that are not visible, are
 * left out.
 */
public fun styleDialog(dialog: AlertDialog) {
    val ctx = dialog.context
    val dp = ctx.resources.displayMetrics.density
    val primary = ctx.getColor(R.color.dialog_button_dark)
    val primaryDark = ctx.getColor(R.color.bg_surface)
    val primaryLight = ctx.getColor(R.color.dialog_button_light)
    val textSecondary = ctx.getColor(R.color.dialog_text_secondary)

    // The title and message are captured before setContentView replaces the dialog's layout, and
    // are shown again as new TextViews.
    val title = dialog.findViewById<TextView>(R.id.alertTitle)?.text
    val message = dialog.findViewById<TextView>(android.R.id.message)?.text
    val originalContent = dialog.findViewById<ViewGroup>(R.id.contentPanel)?.children?.toList().orEmpty()
    val buttons = listOf(
        AlertDialog.BUTTON_POSITIVE,
        AlertDialog.BUTTON_NEGATIVE,
        AlertDialog.BUTTON_NEUTRAL,
    )
        .mapNotNull { dialog.getButton(it) }
        .filter { it.visibility == View.VISIBLE }

    val container = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(
            (15 * dp).toInt(),
            (15 * dp).toInt(),
            (15 * dp).toInt(),
            (15 * dp).toInt(),
        )
    }

    if (!title.isNullOrBlank()) {
        container.addView(
            createDialogText(ctx, title, 14f, primary).apply {
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, (8 * dp).toInt(), 0, (16 * dp).toInt())
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT),
        )
    }

    if (!message.isNullOrBlank()) {
        container.addView(
            createDialogText(ctx, message, 12f, textSecondary).apply {
                setPadding(0, 0, 0, (12 * dp).toInt())
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT),
        )
    }

    // A View can have only one parent, so each moved view is detached first; otherwise addView
    // throws IllegalStateException.
    for (child in originalContent) {
        removeFromParent(child)
        container.addView(child, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    val recyclerView = dialog.listView
    if (recyclerView != null) {
        val adapter = recyclerView.adapter
        // The checked row is read before the adapter is wrapped in TvOptionListAdapter, then
        // checked again on the wrapped list.
        val selectedIndex = recyclerView.checkedItemPosition
        removeFromParent(recyclerView)
        recyclerView.apply {
            divider = null
            setPadding(0, 0, 0, 0)
            selector = ColorDrawable(android.graphics.Color.TRANSPARENT)
            this.adapter = TvOptionListAdapter(adapter, ctx, primary, primaryLight, dp, recyclerView, primaryDark)
            if (selectedIndex >= 0) setItemChecked(selectedIndex, true)
            onFocusChangeListener = RecycleListFocusListener(recyclerView, primary, primaryLight, primaryDark, dp)
            onItemSelectedListener = TvOptionSelectionListener(recyclerView, primary, primaryLight, primaryDark, dp)
        }

        // Rows are counted as 41dp each, capped at the screen height minus 200dp, and never below
        // 80dp. For example, at density 2 with a 1080px screen, the cap is 680px and the floor is
        // 160px. Five rows give 410px, and twenty rows are cut to 680px.
        val listMaxHeight = (ctx.resources.displayMetrics.heightPixels - (200 * dp).toInt())
            .coerceAtLeast((80 * dp).toInt())
        val listHeight = min((adapter.count * (41 * dp).toInt()), listMaxHeight)

        container.addView(
            recyclerView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight),
        )

        // Posted so that ListScrollTask runs after the list has been laid out in its new parent.
        recyclerView.post(ListScrollTask(recyclerView, selectedIndex, primary, primaryLight, primaryDark, dp))
    }

    for (button in buttons) {
        removeFromParent(button)
        styleButton(button)
        container.addView(button, createButtonLayoutParams(ctx))
    }

    dialog.setContentView(container)

    dialog.window?.apply {
        val background = createRoundedDrawable(dp, primaryDark)
        background.setStroke((1 * dp).toInt(), ctx.getColor(R.color.focus_ring))
        setBackgroundDrawable(background)
        // A dialog whose content panel had children gets a 420dp width; otherwise it gets 250dp.
        setLayout(
            ((if (originalContent.isNotEmpty()) 420 else 250) * dp).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        // The attributes are assigned back, because the window applies a change only through the
        // attributes setter.
        val params = attributes
        params.dimAmount = 0.6f
        attributes = params
    }

    // With no list to take focus, focus goes to android.R.id.button2, which is AlertDialog's
    // negative button, or else to the last styled button.
    if (recyclerView == null) {
        (buttons.firstOrNull { it.id == android.R.id.button2 } ?: buttons.lastOrNull())?.requestFocus()
    }
}

/**
 * Does nothing when the view has no parent or its parent is not a ViewGroup.
 */
public fun removeFromParent(view: View) {
    (view.parent as? ViewGroup)?.removeView(view)
}

/**
 * The textSize setter reads sizeSp in scaled-pixel units.
 */
public fun createDialogText(context: Context, text: CharSequence, sizeSp: Float, color: Int): TextView = TextView(context).apply {
    this.text = text
    this.textSize = sizeSp
    gravity = Gravity.CENTER
    setTextColor(color)
}

public fun createRoundedDrawable(dp: Float, color: Int): GradientDrawable = GradientDrawable().apply {
    setColor(color)
    // The 30dp radius is cut to whole pixels first, so at density 1.5 it is 45px.
    cornerRadius = (30 * dp).toInt().toFloat()
}

/**
 * Only rows holding a TextView tagged "tv_dialog_option" are repainted. The highlighted row gets a
 * panel background with accent text; every other row gets a selected background with panel text.
 */
public fun updateOptionColors(
    recyclerView: ListView,
    panel: Int,
    selected: Int,
    accent: Int,
    dp: Float,
) {
    recyclerView.children.forEachIndexed { index, row ->
        row.findViewWithTag<TextView>("tv_dialog_option")?.apply {
            // Child indexes count from the first visible row, so firstVisiblePosition is added to
            // compare with the adapter position. For example, child 2 with first visible row 3 is
            // position 5. No row counts as highlighted while the list lacks focus.
            val isSelected = recyclerView.hasFocus() && (recyclerView.firstVisiblePosition + index) == recyclerView.selectedItemPosition
            background = createRoundedDrawable(dp, if (isSelected) panel else selected)
            setTextColor(if (isSelected) accent else panel)
        }
    }
}

public fun styleButton(button: Button) {
    val ctx = button.context
    val dp = ctx.resources.displayMetrics.density
    val primary = ctx.getColor(R.color.dialog_button_dark)
    val primaryDark = ctx.getColor(R.color.bg_surface)
    val primaryLight = ctx.getColor(R.color.dialog_button_light)

    button.apply {
        textSize = 14f
        isAllCaps = false
        gravity = Gravity.CENTER
        // ColorStateList uses the first state set that matches, and the empty set matches
        // everything, so it must come last. Focused text is primaryDark and all other text is
        // primary.
        setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()), intArrayOf(primaryDark, primary)))
        // The same first-match rule applies here: focused or pressed buttons use primary, and the
        // empty default state is listed last.
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), createButtonDrawable(dp, primary))
            addState(intArrayOf(android.R.attr.state_pressed), createButtonDrawable(dp, primary))
            addState(intArrayOf(), createButtonDrawable(dp, primaryLight))
        }
        // Both tint lists are cleared so that the theme does not tint the custom background.
        backgroundTintList = null
        (this as? AppCompatButton)?.supportBackgroundTintList = null
        setTypeface(typeface, Typeface.NORMAL)
        // minHeight is the TextView limit and minimumHeight is the View limit; both are set to
        // 33dp.
        minHeight = (33 * dp).toInt()
        minimumHeight = (33 * dp).toInt()
        setPadding((8 * dp).toInt(), 0, (8 * dp).toInt(), 0)
    }
}

public fun createButtonDrawable(dp: Float, color: Int): GradientDrawable = GradientDrawable().apply {
    setColor(color)
    cornerRadius = (30 * dp).toInt().toFloat()
}

/**
 * Buttons fill the width at a fixed 33dp height, with an 8dp gap above each one.
 */
public fun createButtonLayoutParams(context: Context): LinearLayout.LayoutParams {
    val dp = context.resources.displayMetrics.density

    return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (33 * dp).toInt()).apply {
        topMargin = (8 * dp).toInt()
    }
}

// Parses an "HTTP/1.x" or "ICY" status line into protocol, code and message.
public fun parse(statusLine: String): StatusLine {
    val codeStart: Int
    var protocol = Protocol.HTTP_1_0
    // "HTTP/1.x" must be followed by a space at index 8, and x must be 0 or 1. For example,
    // "HTTP/1.1 200 OK" has '1' at index 7, giving HTTP_1_1, and the code starts at index 9.
    if (statusLine.startsWith("HTTP/1.")) {
        if (statusLine.length < 9 || statusLine[8] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        when (statusLine[7] - '0') {
            0 -> {}
            1 -> protocol = Protocol.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
        codeStart = 9
    } else if (statusLine.startsWith("ICY ")) {
        // ICY lines keep protocol HTTP_1_0, and their code starts right after "ICY ". For example,
        // "ICY 200 OK" gives code 200.
        codeStart = 4
    } else {
        throw ProtocolException(StringConcat.concat("Unexpected status line: ", statusLine))
    }

    // The line needs at least three characters from codeStart onward to hold the status code.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    val code = try {
        statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    var message = ""
    // A line that ends right after the code, such as "HTTP/1.0 404", gets an empty message.
    // Otherwise a space must follow the code, and everything after it is the message.
    if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        message = statusLine.substring(codeStart + 4)
    }
    return StatusLine(protocol, code, message)
}
