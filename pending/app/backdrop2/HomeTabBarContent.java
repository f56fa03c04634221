/*
 * A composable lambda that lays out the tab bar's tabs and indicator through the shared TabLayout,
 * handing it a function reference to the tab bar's renderItems method as the item renderer. The
 * reference is kept in the composer's remembered slot and rebuilt only on first composition or
 * when a different tab bar instance arrives, so recompositions with the same tab bar reuse one
 * reference object.
 */
package app.backdrop2;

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
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;

        int b = HomeTabBar.stability;
        // Low two bits equal to 2 mean the caller reported no change, which lets the composer skip
        // this group; bit 0 goes in as the second argument.
        boolean shouldRecompose = composer.shouldExecute((changed & 3) != 2, changed & 1);

        if (shouldRecompose) {
            HomeTabBar tabBar = this.tabBar;
            boolean isStale = composer.changedInstance(tabBar);
            Object rememberedValue = composer.rememberedValue();
            // Empty means nothing has been remembered yet, as on first composition.
            if (isStale || rememberedValue == Composer.Companion.getEmpty()) {
                RenderItemsReference reference = new RenderItemsReference(3, tabBar, HomeTabBar.class, "renderItems", "renderItems(FFF)V", 0);
                composer.updateRememberedValue(reference);
                rememberedValue = reference;
            }
            Function3 function3 = (Function3) (KFunction) rememberedValue;

            LibraryFolderDao indicator = tabBar.indicator;
            MediaServerScreensKt.TabLayout(tabBar.tabs, indicator, function3, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
