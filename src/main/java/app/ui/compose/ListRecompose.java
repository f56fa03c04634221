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

/**
 * Reruns ServerGridLayout. The list is held by reference, so changes made to it after construction
 * show on rerun.
 */
public final class ListRecompose implements Function2 {
    public final ArrayList items;
    public final String title;
    public final AppColors colors;
    public final boolean enabled;
    public final String subtitle;
    public final HomeFragmentCallback callback;
    public final Function1 onSelect;
    public final Function0 action;

    public ListRecompose(ArrayList arrayList, String title, AppColors appColors, boolean enabled, String subtitle, HomeFragmentCallback homeFragmentCallback, Function1 onSelect, Function0 action, int i) {
        this.items = arrayList;
        this.title = title;
        this.colors = appColors;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.callback = homeFragmentCallback;
        this.onSelect = onSelect;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // Sends a fixed constant mask rather than anything passed in. The constructor's last int
        // is not stored, and the field order here must match ServerGridLayout's parameters.
        ServerComposables.ServerGridLayout(this.items, this.title, this.colors, this.enabled, this.subtitle, (Function1) this.callback, this.onSelect, this.action, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(14155777));
        return Unit.INSTANCE;
    }
}
