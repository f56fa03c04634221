/*
 * Lazy grid item content that ignores its scope and index and draws one skeleton placeholder for
 * each item.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.epg.SkeletonPlaceholder

class ActorItemsLambda : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        SkeletonPlaceholder()
    }
}
