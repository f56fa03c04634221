/*
 * Holds the eight arguments for CommonComposables.renderItemList and replays that call each time
 * the composer invokes it as a two-argument function, passing on the Composer it receives. The
 * captured list and callbacks are passed by reference, and nothing here changes them.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.animation.ListItemModel;

public final class ItemListRenderer implements Function2 {
    public final ArrayList items;
    public final String title;
    public final ComposeContentHolder contentHolder;
    public final boolean enabled;
    public final String subtitle;
    public final ListItemModel itemModel;
    public final Function1 onSelect;
    public final Function0 onAction;

    public ItemListRenderer(ArrayList arrayList, String str, ComposeContentHolder composeContentHolder, boolean z, String str2, ListItemModel listItemModel, Function1 function1, Function0 function0, int i) {
        this.items = arrayList;
        this.title = str;
        this.contentHolder = composeContentHolder;
        this.enabled = z;
        this.subtitle = str2;
        this.itemModel = listItemModel;
        this.onSelect = function1;
        this.onAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from a fixed constant rather than a stored field, so every replay sends
        // the same value through updateChangedFlags, whatever the Integer argument held.
        int changed = RecomposeScopeImplKt.updateChangedFlags(14155777);
        CommonComposables.renderItemList(items, title, contentHolder, enabled, subtitle, itemModel, onSelect, onAction, composerImpl, changed);
        return Unit.INSTANCE;
    }
}
