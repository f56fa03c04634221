@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.textfield.internal

import androidx.compose.foundation.text.TextLinkScope

/**
 * A link scope's measure check: true once the laid-out text is the scope's current text, so the
 * links' bounds can be measured against it.
 */
internal class TextLinkCheck(private val scope: TextLinkScope) : () -> Any {
    override fun invoke(): Any = scope.text == scope.textLayoutResult?.layoutInput?.text
}
