/*
 * Each composition checks the `changed` mask through `shouldExecute`, then either renders the
 * single localized row or keeps the existing group by skipping to its end.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.res.FeedbackUtils

/** Lazy-list `item` content that renders one localized row through [IndexedFunction2]. */
class LazyItemLambda : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The content runs only when `shouldExecute` accepts the masked bits, where `changed and
        // 0x11` must differ from 16; otherwise the group from the last composition stays as it
        // was.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            IndexedFunction2.render(FeedbackUtils.getLocalizedString(2131887265), false, false, composer, 0, 6)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
