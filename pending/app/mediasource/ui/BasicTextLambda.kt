/*
 * Shows text on one line with an end-aligned body style coloured from the scheme's text colour,
 * and cuts long text in the middle. Callers invoke it with a composer and changed flags.
 */
package app.mediasource.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.panorama.ColorScheme
import app.panorama.TextStyles

class BasicTextLambda(private val source: ColorScheme, private val text: String) : Function2<Composer, Int, Unit> {
    /**
     * Built once per instance, so text and colour are fixed at construction.
     */
    private val content: @Composable () -> Unit = {
        BasicText(
            text = text,
            style = TextStyles.bodyLarge.copy(color = source.text, textAlign = TextAlign.End),
            overflow = TextOverflow.MiddleEllipsis, maxLines = 1
        )
    }

    // Called in the compiled form of a composable lambda: composer and changed flags.
    override fun invoke(p1: Composer, p2: Int) {
        // The composer and flags pass through unchanged to the stored content.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1, p2)
    }
}
