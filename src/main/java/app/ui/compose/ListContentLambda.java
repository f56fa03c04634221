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
 * Restart callback for the ServerGridLayout composable: each invoke replays the captured arguments
 * with a new composer. The constructor's changed argument is not stored.
 */
public final class ListContentLambda implements Function2 {
    public final HomeFragmentCallback callback;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final ArrayList items;
    public final String selected;
    public final AppColors colors;
    public final boolean compact;
    public final String $subtitle;

    public ListContentLambda(ArrayList items, String selected, AppColors appColors, boolean compact, String subtitle, HomeFragmentCallback callback, Function1 onSelect, Function0 onDismiss, int changed) {
        this.items = items;
        this.selected = selected;
        this.colors = appColors;
        this.compact = compact;
        this.$subtitle = subtitle;
        this.callback = callback;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // Flags come from a fixed constant, so every replay reports the same state whatever
        // changed value invoke receives.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(14155777);
        ArrayList items = this.items;
        AppColors colors = this.colors;
        HomeFragmentCallback onOpen = this.callback;
        Function1 onMenu = this.onSelect;
        Function0 onAdd = this.onDismiss;
        // Arguments go by position.
        ServerComposables.ServerGridLayout(items, this.selected, colors, this.compact, this.$subtitle, (Function1) onOpen, onMenu, onAdd, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
