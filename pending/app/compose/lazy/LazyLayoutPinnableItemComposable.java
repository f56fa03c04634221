/*
 * Re-invokes LazyLayoutPinnableItem with a captured key, index, pinned-item list and content
 * lambda, passing the composer it is called with. Its flags come from the value captured at
 * construction, not from the invoke's changed argument.
 */
package app.compose.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LazyLayoutPinnableItemComposable implements Function2 {
    public final Object pinnedKey;
    public final int pinnedIndex;
    public final LazyLayoutPinnedItemList pinnedItemList;
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public LazyLayoutPinnableItemComposable(Object pinnedKey, int pinnedIndex, LazyLayoutPinnedItemList pinnedItemList, ComposableLambdaImpl content, int changedFlags) {
        this.pinnedKey = pinnedKey;
        this.pinnedIndex = pinnedIndex;
        this.pinnedItemList = pinnedItemList;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object pinnedKey;
        int pinnedIndex;
        LazyLayoutPinnedItemList pinnedItemList;
        ComposableLambdaImpl content;
        int temp;

        // OR-ing 1 into the captured flags sets the lowest bit whatever was stored before
        // conversion; for example, stored 6 becomes 7 and stored 7 stays 7.
        temp = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        pinnedKey = this.pinnedKey;
        pinnedIndex = this.pinnedIndex;
        pinnedItemList = this.pinnedItemList;
        content = this.content;
        // The composer argument must be a Composer, or the cast throws ClassCastException.
        LazyLayoutPinnableItemKt.LazyLayoutPinnableItem(
            pinnedKey,
            pinnedIndex,
            pinnedItemList,
            content,
            (Composer) composer,
            temp
        );
        return Unit.INSTANCE;
    }
}
