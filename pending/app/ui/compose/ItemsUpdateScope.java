/*
 * Holds the arguments of one EpisodeList call and replays them into EpisodeList whenever its
 * recompose scope is restarted. Those arguments are the entries, the location record, the layout
 * mode and three item callbacks. Compose calls invoke with a Composer, and the changed argument is
 * unboxed but not used.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.media.LocationRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemsUpdateScope implements Function2 {
    public final List entries;
    public final LocationRecord state;
    public final EpisodeListMode layout;
    public final Function1 onItemClick;
    public final Function1 onSelect;
    public final Function1 onDismiss;

    public ItemsUpdateScope(List entries, LocationRecord state, EpisodeListMode layout, Function1 onItemClick, Function1 onSelect, Function1 onDismiss, int changed) {
        this.entries = entries;
        this.state = state;
        this.layout = layout;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments go back in the order EpisodeList takes them, with the Composer and the
        // updateChangedFlags(1) result last; the three Function1 callbacks share a type, so a swap
        // among them would still compile.
        EpisodeComposables.EpisodeList(this.entries, this.state, this.layout, this.onItemClick, this.onSelect, this.onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
