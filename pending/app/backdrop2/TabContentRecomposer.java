/*
 * Reruns the shared TabLayout with the tabs, indicator and content captured at construction. Each
 * invocation reads but discards the incoming changed value and computes fresh flags with
 * updateChangedFlags(1), so TabLayout is re-executed with bit 0 set rather than with the caller's
 * change bits.
 */
package app.backdrop2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TabContentRecomposer implements Function2 {

    public final TabBarItems tabs;
    public final LibraryFolderDao indicator;
    public final Function3 content;

    public TabContentRecomposer(TabBarItems tabs, LibraryFolderDao indicator,
                                Function3 content, int arity) {
        this.tabs = tabs;
        this.indicator = indicator;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();

        // The constant 1 replaces the caller's flags entirely.
        int changedAll = RecomposeScopeImplKt.updateChangedFlags(1);

        TabBarItems tabs = this.tabs;
        LibraryFolderDao indicator = this.indicator;
        Function3 content = this.content;

        MediaServerScreensKt.TabLayout(tabs, indicator, content, composer, changedAll);

        return Unit.INSTANCE;
    }
}
