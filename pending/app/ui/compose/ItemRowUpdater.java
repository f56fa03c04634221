/*
 * Restart block for ComposeScreens.ItemRow. It keeps the item, flags, index and four click
 * callbacks from one ItemRow call. When invoked with a composer, it calls ItemRow again with
 * exactly those values.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemRowUpdater implements Function2 {
    public final ZaldaDex item;
    public final boolean selected;
    public final int index;
    public final boolean checked;
    public final boolean enabled;
    public final boolean expanded;
    public final Function0 onSelect;
    public final Function0 onToggle;
    public final Function0 onEdit;
    public final Function0 onDelete;

    public ItemRowUpdater(ZaldaDex item, boolean selected, int index, boolean checked, boolean enabled,
            boolean expanded, Function0 onSelect, Function0 onToggle, Function0 onEdit, Function0 onDelete,
            int changedFlags) {
        this.item = item;
        this.selected = selected;
        this.index = index;
        this.checked = checked;
        this.enabled = enabled;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The changed value for the repeated call comes from updateChangedFlags(1), not from the
        // incoming int, so its lowest bit is set. The content blocks in this package pass that bit
        // as the second argument of shouldExecute.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposeScreens.ItemRow(this.item, this.selected, this.index, this.checked, this.enabled, this.expanded, this.onSelect, this.onToggle, this.onEdit, this.onDelete, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
