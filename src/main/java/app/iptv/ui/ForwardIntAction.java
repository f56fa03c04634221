/*
 * Selects one captured tab index on a tab bar and then passes that same index to the bar's changed
 * callback, so selection is updated before the callback runs.
 */
package app.iptv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForwardIntAction implements Function0 {
    public final TabBarLayout tabBar;
    public final int value;

    public ForwardIntAction(TabBarLayout tabBarLayout, int value) {
        this.tabBar = tabBarLayout;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.tabBar.selectTab(this.value);
        this.tabBar.changed.invoke(this.value);
        return Unit.INSTANCE;
    }
}
