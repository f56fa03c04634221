/*
 * Item content for a lazy grid of ActorDisplayWork values. Compose calls invoke with the item scope,
 * the index, the composer and the changed flags. From these it decides whether to redraw. When it
 * redraws, it reads the item at that index and shows ActorComposables.ActorGridItemCard with a
 * remembered click action that binds onItemClick to that item.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import composables.ActorComposables;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyGridItemContent implements Function4 {
    public final List items;
    public final Function1 onItemClick;

    public LazyGridItemContent(List list, Function1 onItemClick) {
        this.items = list;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object scopeObj, Object obj, Object obj2, Object obj3) {
        LazyGridItemScope scope = (LazyGridItemScope) scopeObj;
        int index = ((Number) obj).intValue();
        Composer composer = (Composer) obj2;
        int changed = ((Number) obj3).intValue();
        int dirty;
        // If the caller sent no state for the scope (both bits in 6 clear), the scope is compared
        // here, and 4 (changed) or 2 (unchanged) is recorded.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index is handled the same way in the bits under 48: 32 if it changed, 16 if not.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Redraws unless the masked flags equal 146. For example, changed=146 leaves dirty at 146
        // and 146&147=146, so the group is skipped. With changed=0, dirty is at most 36, so the
        // body always runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // The index must lie within items, and each element must be an ActorDisplayWork.
            ActorDisplayWork item = (ActorDisplayWork) this.items.get(index);
            composer.startReplaceGroup(-1125790865);
            Function1 onItemClick = this.onItemClick;
            boolean invalid = composer.changed(onItemClick) | composer.changedInstance(item);
            Object remembered = composer.rememberedValue();
            // The stored action is reused across recompositions. A new GridItemClickAction is made
            // only when the callback or the item instance changed or nothing was stored yet, so
            // the card keeps getting the same lambda object.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new GridItemClickAction(onItemClick, item);
                composer.updateRememberedValue(remembered);
            }
            ActorComposables.ActorGridItemCard(item, (Function0) remembered, composer, 0);
            composer.endReplaceGroup();
        } else {
            // When skipped, the output from the previous composition is kept as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
