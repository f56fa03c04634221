/*
 * Keeps every argument of a SectionItem call and calls it again with them when invoked with a
 * composer. The changed mask it forwards always comes from RecomposeScopeImplKt.updateChangedFlags
 * applied to the constant 1, so every invocation passes the same mask whatever the constructor
 * received. The second invoke argument is unused.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.model.SelectableItem;

/**
 * Four Function0 callbacks are kept and passed in their original order: edit, delete, primary and
 * secondary.
 */
public final class SectionRecomposer implements Function2 {
    public final SelectableItem item;
    public final boolean selected;
    public final int count;
    public final boolean expanded;
    public final boolean checked;
    public final boolean visible;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    /**
     * changedBits is accepted but not stored. Only the other ten arguments are saved.
     */
    public SectionRecomposer(
            SelectableItem item,
            boolean selected,
            int count,
            boolean expanded,
            boolean checked,
            boolean visible,
            Function0 onEdit,
            Function0 onDelete,
            Function0 onPrimary,
            Function0 onSecondary,
            int changedBits
    ) {
        this.item = item;
        this.selected = selected;
        this.count = count;
        this.expanded = expanded;
        this.checked = checked;
        this.visible = visible;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // The mask is computed from 1 every time, not from any constructor value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);

        SelectableItem item = this.item;
        // These callbacks are copied to locals and passed in the same positions as the fields.
        Function0 primary = this.onPrimary;
        Function0 secondary = this.onSecondary;

        // Argument order must match SectionItem's parameters: the item, three booleans around the
        // count, four callbacks, then the composer and mask.
        ComposableUpdaters.SectionItem(
                item,
                this.selected,
                this.count,
                this.expanded,
                this.checked,
                this.visible,
                this.onEdit,
                this.onDelete,
                primary,
                secondary,
                $composer,
                changed
        );

        return Unit.INSTANCE;
    }
}
