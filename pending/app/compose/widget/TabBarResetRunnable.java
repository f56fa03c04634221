/*
 * Posted task that clears the tab bar's resetPosted flag and bumps its appearance effect's
 * revision state by one, for example from 3 to 4.
 */
package app.compose.widget;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import com.melrelio.app.ui.home.HomeTabBar;

public final class TabBarResetRunnable implements Runnable {
    public final HomeTabBar tabBar;

    public TabBarResetRunnable(HomeTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void run() {
        HomeTabBar hpt = tabBar;
        hpt.resetPosted = false;
        SnapshotMutableIntStateImpl snapshotMutableIntState = hpt.appearanceEffect.revision;
        snapshotMutableIntState.setIntValue(snapshotMutableIntState.getIntValue() + 1);
    }
}
