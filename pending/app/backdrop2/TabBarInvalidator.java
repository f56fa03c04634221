package app.backdrop2;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import com.melrelio.app.ui.home.HomeTabBar;

public final class TabBarInvalidator implements Runnable {

    public final HomeTabBar tabBar;

    public TabBarInvalidator(HomeTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void run() {
        HomeTabBar tabBar = this.tabBar;
        // Clearing the pending flag lets the next invalidation be scheduled; bumping redrawCount
        // makes its readers redraw.
        tabBar.invalidationPending = false;
        SnapshotMutableIntStateImpl redrawCount = tabBar.indicator.redrawCount;
        int current = redrawCount.getIntValue();
        redrawCount.setIntValue(current + 1);
    }
}
