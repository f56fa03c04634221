package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.ComposerImpl
import app.ui.widget.InfoPanel
import app.res.FeedbackUtils
import com.melrelio.app.R
import kotlin.jvm.functions.Function3

internal class LazyItemContent2 : Function3<LazyItemScopeImpl, ComposerImpl, Int, Unit> {
    override fun invoke(
        scope: LazyItemScopeImpl,
        composer: ComposerImpl,
        changed: Int,
    ) {
        // The about panel is composed only when the changed mask requires it. Otherwise the whole
        // group is skipped and the earlier output stays.
        if (!composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
            composer.skipToGroupEnd()
            return
        }
        InfoPanel(FeedbackUtils.getLocalizedString(R.string.bt_about), FeedbackUtils.getLocalizedString(R.string.bt_about_body), null, null, composer, 0, 12)
    }
}
