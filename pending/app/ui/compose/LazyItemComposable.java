/*
 * Item content for a lazy list. For each index it looks up that element in the captured list and
 * draws DetailComposables2.ActorCard with the shared callback. It adds its own change bits for the
 * item scope and the index before deciding whether to skip.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyItemComposable implements Function4 {

    public final List a;
    public final Function1 b;

    public LazyItemComposable(List list, Function1 function1) {
        this.a = list;
        this.b = function1;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // If the caller left the scope bits (mask 6) empty, the code compares now: 4 means
        // changed, 2 means the same.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composer.changed(lazyItemScopeImpl) ? 4 : 2;
        }
        // The index bits (mask 48) work the same way: 32 means the index changed, 16 means it did
        // not.
        if ((intValue2 & 48) == 0) {
            intValue2 |= composer.changed(intValue) ? 32 : 16;
        }
        // Skipping needs the bits under mask 147 to equal exactly 146. For example, flags 2|16|128
        // can skip, but if the index changed (32 instead of 16) the item is redrawn.
        if (composer.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
            // The index must be inside the list, or get throws. The replace group around the card
            // keys it in the slot table.
            Object obj5 = this.a.get(intValue);
            composer.startReplaceGroup(-501554068);
            DetailComposables2.ActorCard(obj5, this.b, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
