/*
 * Holds every argument of HeroComponents.HeroContent: the item list, the selected index, the
 * featured work, two flags, a focus requester and four callbacks. When Compose invokes this with a
 * Composer, it calls HeroContent again with the same values.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {
    public final int changedFlags;
    public final List items;
    public final boolean enabled;
    public final FocusRequester focusRequester;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final HomePanoramaFeaturedWork state;
    public final boolean expanded;
    public final int selectedIndex;

    /**
     * The arguments arrive in a different order from the field declarations; the constructor
     * stores each one by name, and invoke restores HeroContent's own order.
     */
    public ListContent(List items, int selectedIndex, HomePanoramaFeaturedWork state, boolean enabled, boolean expanded, FocusRequester focusRequester, Function1 onSelect, Function1 onChange, Function0 onDismiss, Function0 onConfirm, int changedFlags) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.state = state;
        this.enabled = enabled;
        this.expanded = expanded;
        this.focusRequester = focusRequester;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // Bit 0 is set on the stored changed flags before updateChangedFlags, and the result is
        // HeroContent's last argument, after the composer.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        List items = this.items;
        HomePanoramaFeaturedWork save = this.state;
        Function0 dismiss = this.onDismiss;
        Function0 confirm = this.onConfirm;
        Function1 onSelect = this.onSelect;
        Function1 onChange = this.onChange;
        boolean expanded = this.expanded;
        int index = selectedIndex;
        boolean enabled = this.enabled;
        FocusRequester focusRequester = this.focusRequester;
        // onSelect comes before onChange and dismiss before confirm; swapping callbacks of the
        // same type would still compile but would wire the wrong handler.
        HeroComponents.HeroContent(items, index, save, enabled, expanded, focusRequester, onSelect, onChange, dismiss, confirm, composer, i);
        return Unit.INSTANCE;
    }
}
