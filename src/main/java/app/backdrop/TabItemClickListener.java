/*
 * Click handler for one tab in a HomeTabBar. Tapping the tab that is already selected reports a
 * reselect; tapping any other tab selects it and reports the change.
 */
package app.backdrop;

import android.view.View;

import com.melrelio.app.ui.home.HomeTabBar;

import kotlin.jvm.functions.Function1;

public final class TabItemClickListener implements View.OnClickListener {
    public final HomeTabBar tabBar;
    public final TabItemHolder tabHolder;

    public TabItemClickListener(HomeTabBar homeTabBar, TabItemHolder tabItemHolder) {
        this.tabBar = homeTabBar;
        this.tabHolder = tabItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeTabBar homeTabBar = this.tabBar;
        TabItem tabItem = this.tabHolder.getTab();
        // This is an identity comparison. A reselect only notifies onTabReselected, with no haptic
        // feedback or selectTab call, and a null callback makes the tap a no-op.
        if (tabItem == homeTabBar.getSelectedTab()) {
            Function1 function1 = homeTabBar.getOnTabReselected();
            if (function1 != null) {
                function1.invoke(tabItem);
                return;
            }
            return;
        }
        homeTabBar.performHapticFeedback(HomeTabBar.HAPTIC_CONSTANT);
        // Selection is applied before onTabSelected runs, and a null callback still leaves the tab
        // selected.
        homeTabBar.selectTab(tabItem, true);
        Function1 function12 = homeTabBar.getOnTabSelected();
        if (function12 != null) {
            function12.invoke(tabItem);
        }
    }
}
