package app.backdrop2;

import androidx.compose.runtime.MutableIntState;

import com.melrelio.app.ui.home.HomeTabBar;

public final class TabBarInvalidator implements Runnable {

    public final HomeTabBar tabBar;

    public TabBarInvalidator(HomeTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void run() {
        HomeTabBar tabBar = this.tabBar;
        // Bumping redrawCount makes the glass redraw over the backdrop once the springs settle.
        MutableIntState redrawCount = tabBar.getBackdropState().getRedrawCount();
        int current = redrawCount.getIntValue();
        redrawCount.setIntValue(current + 1);
    }
}
