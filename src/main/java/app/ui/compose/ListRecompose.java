/*
 * Captures the server list, a selected string, colors, a compact flag, a filter string and three
 * callbacks so ServerComposables.ServerGridLayout can be rerun on the Composer that invoke
 * receives.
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

public final class ListRecompose implements Function2 {
    public final ArrayList servers;
    public final String selected;
    public final AppColors colors;
    public final boolean compact;
    public final String filter;
    public final HomeFragmentCallback onOpen;
    public final Function1 onMenu;
    public final Function0 onAdd;

    public ListRecompose(ArrayList arrayList, String selected, AppColors appColors, boolean compact, String filter, HomeFragmentCallback homeFragmentCallback, Function1 onMenu, Function0 onAdd, int i) {
        this.servers = arrayList;
        this.selected = selected;
        this.colors = appColors;
        this.compact = compact;
        this.filter = filter;
        this.onOpen = homeFragmentCallback;
        this.onMenu = onMenu;
        this.onAdd = onAdd;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // onOpen is stored as a HomeFragmentCallback but passed as a Function1, so invoke throws
        // ClassCastException unless the object is one. The same ArrayList instance is passed each
        // time, so later changes to it show up on the next replay; the mask is the fixed constant
        // 14155777.
        ServerComposables.ServerGridLayout(this.servers, this.selected, this.colors, this.compact, this.filter, (Function1) this.onOpen, this.onMenu, this.onAdd, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(14155777));
        return Unit.INSTANCE;
    }
}
