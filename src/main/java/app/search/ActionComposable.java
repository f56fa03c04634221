/*
 * Compose calls invoke with a Composer and an Integer changed mask, and the Integer is unboxed and
 * dropped. renderPosterStack receives the stored group, label, flag, modifier and click handler,
 * with the stored mask as its flags.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restartable wrapper for renderPosterStack that keeps the group, label, expanded flag, modifier,
 * click handler and caller's changed bits.
 */
public final class ActionComposable implements Function2 {
    public final SearchLibraryGroup group;
    public final String label;
    /**
     * Captured once, so a re-entry through this instance passes the value held at construction,
     * even if the caller's expanded state has changed since.
     */
    public final boolean isExpanded;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changedBits;

    public ActionComposable(SearchLibraryGroup searchLibraryGroup, String label, boolean isExpanded, Modifier modifier, Function0 onClick, int changedBits) {
        this.group = searchLibraryGroup;
        this.label = label;
        this.isExpanded = isExpanded;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on changedBits before updateChangedFlags. Unboxing the incoming Integer
        // above throws if it is null.
        MediaCardsKt.renderPosterStack(this.group, this.label, this.isExpanded, this.modifier, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
