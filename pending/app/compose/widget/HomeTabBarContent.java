/*
 * Composition body that draws the home tab bar. When the change flags report nothing new, it skips
 * to the group end. Otherwise it remembers a function reference to the bar's renderItems and
 * passes it, with the bar's tab state and appearance effect, to TabBarComposable.TabBar.
 */
package app.compose.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import com.melrelio.app.ui.home.HomeTabBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

public final class HomeTabBarContent implements Function2 {
    public final HomeTabBar tabBar;

    public HomeTabBarContent(HomeTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public Object invoke(Object composer, Object integer) {
        Composer $composer = (Composer) composer;
        int $changed = ((Integer) integer).intValue();

        // Low flag bits equal to 2 signal unchanged inputs, which together with the lowest bit
        // lets the composer skip the whole body.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            HomeTabBar hpt = tabBar;
            boolean changed = $composer.changedInstance(hpt);
            Object renderFunction = $composer.rememberedValue();
            // The reference is rebuilt only on first composition, when the slot still holds Empty,
            // or when a different tab bar instance arrives. Otherwise recompositions reuse one
            // function object.
            if (changed || renderFunction == Composer.Companion.getEmpty()) {
                renderFunction = new TabBarRenderFunctionRef(3, (Object) hpt, HomeTabBar.class, "renderItems", "renderItems(FFF)V", 0);
                $composer.updateRememberedValue(renderFunction);
            }
            TabBarState state = hpt.tabState;
            AppearanceLaunchEffect item = hpt.appearanceEffect;

            TabBarComposable.TabBar(state, item, (Function3) (KFunction) renderFunction, $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
