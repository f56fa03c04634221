package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block that calls FilterSortBar again with the captured arguments each time Compose
 * re-runs this scope.
 */
public final class ActorContentLambda implements Function2 {

    public final boolean selected;

    public final boolean enabled;

    public final WorkFilter state;

    public final SortOrder sortOrder;

    public final boolean showBorder;

    public final boolean showBadge;

    public final boolean loading;

    public final Function1 onClick;

    public final Function0 onLongClick;

    public final Modifier modifier;

    /**
     * The trailing changed argument is not stored. The flags passed on later are fixed.
     */
    public ActorContentLambda(boolean selected, boolean enabled, WorkFilter state, SortOrder sortOrder, boolean showBorder, boolean showBadge, boolean loading, Function1 onClick, Function0 onLongClick, Modifier modifier, int changed) {
        this.selected = selected;
        this.enabled = enabled;
        this.state = state;
        this.sortOrder = sortOrder;
        this.showBorder = showBorder;
        this.showBadge = showBadge;
        this.loading = loading;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Flags are always 1 here. The incoming changed value is unboxed but plays no part in
        // them.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ActorScreenComposables.FilterSortBar(this.selected, this.enabled, this.state, this.sortOrder, this.showBorder, this.showBadge, this.loading, this.onClick, this.onLongClick, this.modifier, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
