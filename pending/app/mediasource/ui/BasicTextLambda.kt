package app.mediasource.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.panorama.ColorScheme
import app.panorama.TextStyles

class BasicTextLambda(private val source: ColorScheme, private val text: String) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // Bit 0 of p2 and whether its low two bits differ from 2 decide whether the text composes.
        // Otherwise the group is skipped and the earlier output stays.
        if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
            BasicText(
                text = text,
                style = TextStyles.bodyLarge.copy(color = source.textColor, textAlign = TextAlign.End),
                overflow = TextOverflow.MiddleEllipsis, maxLines = 1
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}
