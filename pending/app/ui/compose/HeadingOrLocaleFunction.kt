// Compose's Locale constructor that takes a java.util.Locale is internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import app.util.logError

/**
 * Type 0 marks a semantics node as a heading; any other type turns a language tag string into a
 * Compose Locale.
 */
class HeadingOrLocaleFunction(private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (type) {
        0 -> (p1 as SemanticsPropertyReceiver).heading()
        else -> {
            val tag = p1 as String
            val locale = java.util.Locale.forLanguageTag(tag)
            // Java reports und when the tag cannot be parsed, so a tag such as en_US logs this
            // error instead of failing.
            if (locale.toLanguageTag() == "und") {
                val message =
                    "The language tag $tag is not well-formed. " +
                        "Locale is resolved to Undetermined. " +
                        "Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
                logError("Locale", message)
            }
            // The Locale is still built, even from an undetermined tag.
            androidx.compose.ui.text.intl.Locale(locale)
        }
    }
}
