/*
 * Re-invokes TextItem with a title, subtitle, selection state, index and two callbacks whenever
 * Compose restarts that item's scope.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextUpdateScope implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean selected;
    public final int index;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    /**
     * The first changed int, taken at creation; invoke ORs in bit 1 and routes it through
     * updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * The second changed int, passed to TextItem as it is, without updateChangedFlags and without
     * the force bit.
     */
    public final int nextChangedFlags;

    public TextUpdateScope(String title, String subtitle, boolean selected, int index, Function1 onSelect, Function1 onDismiss, int changedFlags, int nextChangedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.index = index;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.nextChangedFlags = nextChangedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // For example, with changedFlags 0 and nextChangedFlags 0, TextItem receives
        // updateChangedFlags(1) and 0 as its two flag values.
        ItemComposables.TextItem(this.title, subtitle, this.selected, this.index, this.onSelect, this.onDismiss, composer2, updateChangedFlags, this.nextChangedFlags);
        return Unit.INSTANCE;
    }
}
