/*
 * Swipe-to-refresh listener that asks the favorites fragment's view model to reload whenever the
 * user pulls down.
 */
package app.ui.favorites;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelio.app.ui.home.favorites.FavoritesFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritesFragment fragment;

    public RefreshListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // The view model is looked up on each refresh, not cached.
        this.fragment.getViewModel().refresh();
    }
}
