/*
 * Restart block for a pager item. When invoked with a composer, it composes the item at the
 * captured index and key again through the item provider.
 */
package app.scroll;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PagerItemRerun implements Function2 {

    public final PagerLazyLayoutItemProvider itemProvider;
    public final int index;
    public final Object key;

    public PagerItemRerun(PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider, int index,
                          Object key, int changed) {
        this.itemProvider = pagerLazyLayoutItemProvider;
        this.index = index;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = itemProvider;
        int index = this.index;
        Object key = this.key;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        pagerLazyLayoutItemProvider.Item(index, key, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
