/*
 * Restart lambda for ServerComposables.ServerGridLayout, holding the list, selected string,
 * colors, compact flag, filter and three callbacks. The constructor's changed argument is not
 * kept. invoke always passes updateChangedFlags of a fixed constant rather than a stored mask, and
 * ignores its own changed value apart from unboxing it.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.text2.HomeFragmentCallback;

public final class ListContentLambda implements Function2 {
    public final HomeFragmentCallback onOpen;
    public final Function0 onAdd;
    public final Function1 onMenu;
    public final ArrayList items;
    public final String selected;
    public final AppColors colors;
    public final boolean compact;
    public final String filter;

    public ListContentLambda(ArrayList items, String selected, AppColors appColors, boolean compact, String filter, HomeFragmentCallback onOpen, Function1 onMenu, Function0 onAdd, int changed) {
        this.items = items;
        this.selected = selected;
        this.colors = appColors;
        this.compact = compact;
        this.filter = filter;
        this.onOpen = onOpen;
        this.onMenu = onMenu;
        this.onAdd = onAdd;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(14155777);
        ArrayList items = this.items;
        AppColors colors = this.colors;
        // onOpen is stored as a HomeFragmentCallback and cast to Function1 at the call. The object
        // passed as onOpen must also implement Function1, or the cast throws ClassCastException.
        HomeFragmentCallback onOpen = this.onOpen;
        Function1 onMenu = this.onMenu;
        Function0 onAdd = this.onAdd;
        // Arguments go by position.
        ServerComposables.ServerGridLayout(items, this.selected, colors, this.compact, this.filter, (Function1) onOpen, onMenu, onAdd, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
