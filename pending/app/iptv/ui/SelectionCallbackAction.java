/*
 * Selects one tab of a SegmentedTabBar and then reports its index to the bar's onChanged callback.
 */
package app.iptv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionCallbackAction implements Function0 {
    public final SegmentedTabBar tabBar;
    public final int index;

    public SelectionCallbackAction(SegmentedTabBar tabBar, int index) {
        this.tabBar = tabBar;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Selection comes first, so the callback runs after the bar already shows the new tab.
        tabBar.selectTab(index);
        tabBar.onChanged.invoke(index);
        return Unit.INSTANCE;
    }
}
