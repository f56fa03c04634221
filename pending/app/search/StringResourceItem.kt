/*
 * Lazy-list item that shows the localized search hint as small text in the secondary colour,
 * padded 20dp on both sides and 12dp below.
 */
package app.search

import app.analytics.appColors
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrelio.app.R

class StringResourceItem : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        items: LazyItemScope,
        composer: Composer?,
        flags: Int
    ) {
        // The text is built only when the composer's shouldExecute check passes; otherwise the
        // group is skipped, and with a null composer nothing happens.
        if (composer?.shouldExecute(flags and 0x11 != 16, flags and 0x1) == true
        ) {
            val emptyTitle = stringResource(R.string.search_empty_hint)
            val emptySize = TextSizes.fontSize12
            val emptyColor = appColors().secondaryText
            StyledText(
                emptyTitle, emptySize, emptyColor, modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
            )
        } else {
            composer?.skipToGroupEnd()
        }
    }

}
