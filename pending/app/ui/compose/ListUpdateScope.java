/*
 * Captures the ten arguments of a DetailScreen call so the Compose runtime can replay it. invoke
 * casts the Composer, discards the incoming changed word, and calls DetailScreen with the stored
 * fields and a derived flag word. The fields are final, so every replay uses the values and
 * references stored at construction.
 */
package app.ui.compose;

import app.catalog2.MediaDetailViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that re-runs DetailScreen with the view model, navigation callbacks, options
 * and query captured at registration.
 */
public final class ListUpdateScope implements Function2 {
    /**
     * Only the view model reference is kept, not a snapshot, so a replay sees whatever that object
     * holds at replay time.
     */
    public final MediaDetailViewModel state;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final Function1 onItemClick;
    public final Function1 onFocusChange;
    public final boolean enabled;
    /**
     * The List reference is stored as given, so if that list is mutated later, the replay passes
     * the mutated contents.
     */
    public final List options;
    public final boolean expanded;
    public final String query;
    public final Function1 onQueryChange;

    public ListUpdateScope(MediaDetailViewModel state, Function0 onPrevious, Function0 onNext, Function1 onItemClick, Function1 onFocusChange, boolean enabled, List options, boolean expanded, String query, Function1 onQueryChange, int changed) {
        this.state = state;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onItemClick = onItemClick;
        this.onFocusChange = onFocusChange;
        this.enabled = enabled;
        this.options = options;
        this.expanded = expanded;
        this.query = query;
        this.onQueryChange = onQueryChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the force bit is passed, so DetailScreen treats every argument as needing a fresh
        // comparison and always runs.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order must match DetailScreen's parameters. enabled and expanded are both boolean,
        // and onItemClick, onFocusChange and onQueryChange are all Function1, so a swap would
        // compile and silently misroute a value or callback.
        DetailComposables2.DetailScreen(this.state, this.onPrevious, this.onNext, this.onItemClick, this.onFocusChange, this.enabled, this.options, this.expanded, this.query, this.onQueryChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
