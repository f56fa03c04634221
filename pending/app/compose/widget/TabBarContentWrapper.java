/*
 * Composition body that draws the tab bar from a captured state, appearance effect and content
 * lambda. The incoming int is unboxed and discarded. Instead of it, updateChangedFlags(1) is
 * passed as the change flags, so only the lowest flag bit is requested whatever the caller
 * supplied.
 */
package app.compose.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TabBarContentWrapper implements Function2 {
    public final TabBarState state;
    public final AppearanceLaunchEffect item;
    public final Function3 content;

    public TabBarContentWrapper(
            TabBarState state,
            AppearanceLaunchEffect item,
            Function3 content,
            int flags
    ) {
        this.state = state;
        this.item = item;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object integer) {
        Composer composer2 = (Composer) composer;
        ((Integer) integer).intValue();

        TabBarState state1 = state;
        AppearanceLaunchEffect item1 = item;
        Function3 content1 = content;
        // Unit is returned because TabBar works only through the composer.
        TabBarComposable.TabBar(state1, item1, content1, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
