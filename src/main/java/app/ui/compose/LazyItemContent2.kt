/*
 * Supplies a lazy list entry that shows an information panel, titled with the localized about
 * string and filled with its body text. invoke passes the item scope, composer and change flags
 * unchanged into the stored composable lambda.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.widget.InfoPanel
import app.res.FeedbackUtils
import com.melrelio.app.R
import kotlin.jvm.functions.Function3

internal class LazyItemContent2 : Function3<LazyItemScope, Composer, Int, Unit> {
    // The about panel.
    private val content: @Composable LazyItemScope.() -> Unit = {
        InfoPanel(FeedbackUtils.getLocalizedString(R.string.bt_about), FeedbackUtils.getLocalizedString(R.string.bt_about_body))
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}
