/*
 * Bridges a lazy list item slot to a composable lambda. Given the item scope, an index, a Composer
 * and changed flags, it fetches the element at that index and calls itemContent with the index and
 * the element inside a replaceable group.
 */
package app.panorama;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class LazyItemContent implements Function4 {
    public final List items;
    public final ComposableLambdaImpl itemContent;

    public LazyItemContent(List items, ComposableLambdaImpl composableLambdaImpl) {
        this.items = items;
        this.itemContent = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        LazyItemScopeImpl $this$item = (LazyItemScopeImpl) scope;
        int $index = ((Number) index).intValue();
        Composer $composer = (Composer) composer;
        int $dirty = ((Number) changed).intValue();
        int $dirty2 = $dirty;
        // The scope is compared only when the caller left its bits empty: 4 marks it changed and 2
        // unchanged. The index below uses 32 and 16 the same way.
        if (($dirty & 6) == 0) {
            $dirty2 |= $composer.changed($this$item) ? 4 : 2;
        }
        if (($dirty & 48) == 0) {
            $dirty2 |= $composer.changed($index) ? 32 : 16;
        }
        // Example: dirty 0 with both values unchanged gives 18, and 18 & 147 is not 146, so the
        // body still runs.
        if ($composer.shouldExecute(($dirty2 & 147) != 146, $dirty2 & 1)) {
            Object item = this.items.get($index);
            $composer.startReplaceGroup(-1031465063);
            // The index bits move down three places and are masked with 14, so 32 becomes 4 and 16
            // becomes 2. The scope bits fall away.
            this.itemContent.invoke(Integer.valueOf($index), item, $composer, Integer.valueOf((($dirty2 & 126) >> 3) & 14));
            $composer.endReplaceGroup();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
