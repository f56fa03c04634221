/*
 * Composition body of the same shape as the other tab bar wrapper. It ignores the incoming int and
 * calls TabBarComposable.TabBar with the captured state, appearance effect and content lambda,
 * always passing updateChangedFlags(1) as the change flags.
 */
package app.compose.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TabBarPlaceholderContent implements Function2 {
    public final TabBarState state;
    public final AppearanceLaunchEffect item;
    public final Function3 content;

    public TabBarPlaceholderContent(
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
        // Nothing but the three captured values reaches TabBar, and Unit is returned since drawing
        // happens through the composer.
        TabBarComposable.TabBar(state1, item1, content1, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
