/*
 * Composable content chosen by kind: kind 0 draws an InfoPanel with two localized strings, and any
 * other kind draws a small section label. invoke forwards the receiver, composer and change flags
 * straight to the underlying composable lambda.
 */
package app.ui.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import app.res.FeedbackUtils
import app.ui.widget.InfoPanel
import com.melrelio.app.R

internal class SectionTitleContent(private val kind: Int) :
    kotlin.jvm.functions.Function3<Any, Composer, Int, Unit> {
    private val content: @Composable Any.() -> Unit = {
        if (kind == 0) {
            InfoPanel(
                FeedbackUtils.getLocalizedString(R.string.settings_filter_playlists),
                FeedbackUtils.getLocalizedString(R.string.actor_all_works),
            )
        } else {
            // The label uses 12 sp text in the tertiary text color, with 4 dp start padding, 8 dp
            // top padding, and no end or bottom padding.
            Text(
                stringResource(R.string.category_sources),
                Modifier.padding(start = 4.dp, top = 8.dp),
                colorResource(R.color.photo_text_tertiary),
                12.sp,
            )
        }
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        (content as androidx.compose.runtime.internal.ComposableLambda).invoke(p1, p2, p3)
    }
}
