/*
 * Click listener that sends a tap to the hosting activity's back-press dispatcher, so the tap acts
 * like the back action.
 */
package app.ui.favorites;

import android.view.View;

import com.melrelio.app.ui.home.favorites.FavoritesFragment;

public final class BackPressClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;

    public BackPressClickListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // requireActivity throws if the fragment is detached when clicked.
        this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
