/*
 * Holds the arguments for HeroComponents.ActionButton (a modifier, a focus requester, key and
 * focus-change handlers, and enter and exit callbacks) plus a changed bit mask. Invoking it with a
 * composer replays that call.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FocusBoxComposable implements Function2 {
    public final Modifier $modifier;
    public final FocusRequester $focusRequester;
    public final Function1 $onPreviewKey;
    public final Function1 $onFocusChanged;
    public final Function0 $onEnter;
    public final Function0 $onExit;
    /**
     * This is the bit mask given at construction. invoke ORs in the lowest bit before passing it
     * through updateChangedFlags, so a mask of 6 reaches that call as 7.
     */
    public final int $$changed;

    public FocusBoxComposable(Modifier modifier, FocusRequester focusRequester, Function1 onPreviewKey, Function1 onFocusChanged, Function0 onEnter, Function0 onExit, int changed) {
        this.$modifier = modifier;
        this.$focusRequester = focusRequester;
        this.$onPreviewKey = onPreviewKey;
        this.$onFocusChanged = onFocusChanged;
        this.$onEnter = onEnter;
        this.$onExit = onExit;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Arguments reach ActionButton in the same order the constructor took them, with the
        // composer placed just before the flags.
        HeroComponents.ActionButton(this.$modifier, this.$focusRequester, this.$onPreviewKey, this.$onFocusChanged, this.$onEnter, this.$onExit, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
