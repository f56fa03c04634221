/*
 * Provides small text helpers. One sets a count badge on a TextView with a tinted movie or TV
 * icon. Another shortens large counts through formatScaled. A third is a lenient formatter that
 * turns each argument into text before joining it to a fixed message.
 */
package app.ui.compose

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.roundToInt

fun bindBadge(view: TextView, count: Int, mediaType: String, sizeDp: Int) {
    // A count of zero or less hides the view and returns, leaving its old text and icon in place.
    view.visibility = if (count > 0) View.VISIBLE else View.GONE
    if (count <= 0) return
    view.text = count.toString()
    val ctx = view.context
    // mutate() keeps the tint off other users of the same drawable; if the drawable can't be
    // loaded, the badge keeps its text but gets no icon.
    val icon = ctx.getDrawable(if (mediaType == "movie") R.drawable.ic_movie else R.drawable.ic_tv)?.mutate() ?: return
    val tintList = ContextCompat.getColorStateList(ctx, if (mediaType == "movie") R.color.badge_movie else R.color.badge_show)
    icon.setTintList(tintList)
    // Converts dp to pixels; for example, 16 dp at density 2.75 is 44 px.
    val px = (sizeDp * view.resources.displayMetrics.density).roundToInt()
    icon.setBounds(0, 0, px, px)
    view.compoundDrawablePadding = (4 * view.resources.displayMetrics.density).roundToInt()
    // setCompoundDrawables uses the bounds set above, so the icon is drawn px by px on the left.
    view.setCompoundDrawables(icon, null, null, null)
}

/**
 * For example, 999 stays "999", 1500 gives "1.5K", 25_400 gives "25K" and 2_000_000 gives "2M".
 */
fun formatCount(n: Int): String = when {
    n < 1000 -> n.toString()
    n < 1_000_000 -> formatScaled(n / 1000.0, "K")
    else -> formatScaled(n / 1_000_000.0, "M")
}

fun formatScaled(value: Double, suffix: String): String {
    // Below 10 one decimal is kept; from 10 up the value rounds to a whole number. For example,
    // 9.96 becomes 10.0 and 12.5 becomes 13.0.
    var scaled = if (value < 10.0) Math.round(value * 10) / 10.0 else Math.round(value).toDouble()
    // Whole values drop the ".0", so 10.0 prints as "10".
    val s = if (scaled % 1.0 == 0.0) scaled.toLong().toString() else scaled.toString()
    return "$s$suffix"
}

// Fills the "%s" slots of the message with the arguments; arguments left over are appended in brackets.
@Suppress("UNCHECKED_CAST")
fun formatNonNullMessage(vararg args: Any?): String {
    // The vararg array is overwritten in place with each argument's text.
    val values = args as Array<Any?>
    for (index in values.indices) {
        val value = values[index]
        values[index] = if (value == null) {
            "null"
        } else {
            // If toString throws, a warning is logged and a marker naming the class, identity hash
            // and exception type is used instead.
            try {
                value.toString()
            } catch (e: Exception) {
                val objectName = value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectName",
                        e,
                    )
                "<" + objectName + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // The template has no "%s", so the loop stops at once and every argument goes into the
    // bracketed list. For example, ("a", null) gives "expected a non-null reference [a, null]".
    val template = "expected a non-null reference"
    val builder = StringBuilder(values.size * 16 + template.length)
    var templateStart = 0
    var i = 0
    while (i < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) break
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i++])
        while (i < values.size) {
            builder.append(", ")
            builder.append(values[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}
