package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition entry for MediaListScreen; holds every argument so the screen can be re-invoked
 * with the same values.
 */
public final class ContentListComposableCall implements Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final List items;
    public final Function0 onActionA;
    public final Function0 onActionB;
    public final Function0 onActionC;
    public final Function0 onActionD;
    public final Function1 onSelect;
    public final int selectedIndex;
    public final GridSection state;
    public final String title;

    public ContentListComposableCall(String title, List list, GridSection gridSection, boolean enabled, int selectedIndex, Function1 onSelect, Function0 onActionA, Function0 onActionB, Function0 onActionC, Function0 onActionD, int changedFlags) {
        this.title = title;
        this.items = list;
        this.state = gridSection;
        this.enabled = enabled;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.onActionA = onActionA;
        this.onActionB = onActionB;
        this.onActionC = onActionC;
        this.onActionD = onActionD;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is added to the caller's changed flags before updateChangedFlags. The
        // argument order must match MediaListScreen's parameters, and a non-Integer second
        // argument throws ClassCastException.
        MediaListComposables.MediaListScreen(this.title, this.items, this.state, this.enabled, this.selectedIndex, this.onSelect, this.onActionA, this.onActionB, this.onActionC, this.onActionD, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
