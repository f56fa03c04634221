/*
 * Replays one HomeScreenKt.HomeScreen call with its captured banner state, item list, modifier and
 * action callback, so the screen can recompose with a new Composer.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.sources.SourceLandingBanner;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes HomeScreen() with banner state, source items, modifier, action callback, and recomposition flags.
 */
public final class StatefulItemsLambda implements Function2 {
    public final SourceLandingBanner state;
    /**
     * Held by reference, and passed on as the same List object on each replay.
     */
    public final List items;
    public final Modifier modifier;
    public final Function0 onAction;
    /**
     * ORed with 1 in invoke before updateChangedFlags, so a captured 0 becomes 1.
     */
    public final int changedFlags;

    public StatefulItemsLambda(SourceLandingBanner state, List items, Modifier modifier, Function0 onAction, int changedFlags) {
        this.state = state;
        this.items = items;
        this.modifier = modifier;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        // The final argument is always the literal 0, not a captured value.
        HomeScreenKt.HomeScreen(this.state, this.items, this.modifier, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
        return Unit.INSTANCE;
    }
}
