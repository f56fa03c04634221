/*
 * Recomposes ActorScreenComposables.FilterSortBar from ten captured values: filter and sort
 * visibility flags, the selected WorkFilter and SortOrder, loading, hint and chip-position flags,
 * the filter and sort callbacks and a Modifier. Each invoke passes the same references in
 * constructor order, followed by the Composer and flags built from the constant 1.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActorContentLambda implements Function2 {

    /**
     * Every field is final, so changing any of these inputs needs a new instance.
     */
    public final boolean showFilters;

    public final boolean showSort;

    public final WorkFilter selectedFilter;

    public final SortOrder sortOrder;

    public final boolean isLoading;

    public final boolean showHint;

    public final boolean chipsOnTop;

    /**
     * This class never calls either callback; it only forwards them to FilterSortBar.
     */
    public final Function1 onFilterSelected;

    public final Function0 onSortClick;

    public final Modifier modifier;

    public ActorContentLambda(boolean showFilters, boolean showSort, WorkFilter selectedFilter, SortOrder sortOrder, boolean isLoading, boolean showHint, boolean chipsOnTop, Function1 onFilterSelected, Function0 onSortClick, Modifier modifier, int changed) {
        this.showFilters = showFilters;
        this.showSort = showSort;
        this.selectedFilter = selectedFilter;
        this.sortOrder = sortOrder;
        this.isLoading = isLoading;
        this.showHint = showHint;
        this.chipsOnTop = chipsOnTop;
        this.onFilterSelected = onFilterSelected;
        this.onSortClick = onSortClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The caller's changed value is discarded; updateChangedFlags(1) supplies the flags for
        // this run.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ActorScreenComposables.FilterSortBar(this.showFilters, this.showSort, this.selectedFilter, this.sortOrder, this.isLoading, this.showHint, this.chipsOnTop, this.onFilterSelected, this.onSortClick, this.modifier, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
