/*
 * Bundles the full argument set of HeroComponents.HeroCarousel: the item list, selection
 * controller, artwork tone, selected flag, focus requester, modifier and five callbacks. Invoking
 * it with a composer renders the carousel with exactly those captured values, so each instance
 * stands for one fixed carousel call.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FocusScreenComposable implements Function2 {
    public final List $items;
    public final SelectionController $state;
    public final HomeArtworkTone $tone;
    /**
     * The selected flag is a primitive copied at construction, so later changes to the caller's
     * variable do not reach this instance.
     */
    public final boolean $selected;
    public final FocusRequester $focusRequester;
    public final Modifier $modifier;
    public final Function1 $onFocus;
    public final Function1 $onKey;
    public final Function0 $onEnter;
    public final Function0 $onExit;
    public final Function1 $onItem;

    public FocusScreenComposable(List list, SelectionController selectionController, HomeArtworkTone homeArtworkTone, boolean selected, FocusRequester focusRequester, Modifier modifier, Function1 onFocus, Function1 onKey, Function0 onEnter, Function0 onExit, Function1 onItem, int changed) {
        this.$items = list;
        this.$state = selectionController;
        this.$tone = homeArtworkTone;
        this.$selected = selected;
        this.$focusRequester = focusRequester;
        this.$modifier = modifier;
        this.$onFocus = onFocus;
        this.$onKey = onKey;
        this.$onEnter = onEnter;
        this.$onExit = onExit;
        this.$onItem = onItem;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Callbacks are forwarded in constructor order: focus, key, enter, exit, then the per-item
        // callback. The flags value is a constant run through updateChangedFlags.
        HeroComponents.HeroCarousel(this.$items, this.$state, this.$tone, this.$selected, this.$focusRequester, this.$modifier, this.$onFocus, this.$onKey, this.$onEnter, this.$onExit, this.$onItem, composer, RecomposeScopeImplKt.updateChangedFlags(1597441));
        return Unit.INSTANCE;
    }
}
