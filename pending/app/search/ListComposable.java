/*
 * Restart lambda for SearchResultsContent. The constructor captures two lists, two flags, a long
 * timeout, a title and a click callback, and invoke passes them in that order, followed by the
 * Composer and flags.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final List items;
    public final boolean enabled;
    /**
     * Kept as a primitive long and handed over unchanged on each re-entry.
     */
    public final long timeout;
    public final String title;
    public final List options;
    public final boolean selected;
    public final Function0 onClick;

    public ListComposable(List list, boolean enabled, long timeout, String str, List list2, boolean selected, Function0 function0, int i) {
        this.items = list;
        this.enabled = enabled;
        this.timeout = timeout;
        this.title = str;
        this.options = list2;
        this.selected = selected;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // No mask is stored here, so the flags are always updateChangedFlags(1), a constant with
        // only bit 0 set.
        SearchResultComposables.SearchResultsContent(this.items, this.enabled, this.timeout, this.title, this.options, this.selected, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
