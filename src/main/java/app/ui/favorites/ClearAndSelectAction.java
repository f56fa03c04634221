/*
 * Callback that, when run, clears the favorites view model's error and then selects the captured
 * media source, returning Unit.
 */
package app.ui.favorites;

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAndSelectAction implements Function0 {
    public final TVFavoritesFragment fragment;
    public final FavoriteMediaSource item;

    public ClearAndSelectAction(TVFavoritesFragment tVFavoritesFragment, FavoriteMediaSource favoriteMediaSource) {
        this.fragment = tVFavoritesFragment;
        this.item = favoriteMediaSource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        TVFavoritesFragment tVFavoritesFragment = this.fragment;
        // The view model is fetched through getFavoritesViewModel for each call, and the error is
        // always cleared before the selection is made.
        tVFavoritesFragment.getFavoritesViewModel().clearError();
        tVFavoritesFragment.getFavoritesViewModel().selectSource(this.item);
        return Unit.INSTANCE;
    }
}
