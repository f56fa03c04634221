/*
 * Click listener whose mode is fixed at construction: when finishActivity is true it closes the
 * hosting activity; otherwise it forwards the click to the activity's sources button.
 */
package app.ui.favorites;

import android.view.View;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.favorites.FavoritesFragment;

public final class FinishOrClickListener implements View.OnClickListener {
    public final boolean finishActivity;
    public final FavoritesFragment fragment;

    public FinishOrClickListener(boolean finishActivity, FavoritesFragment favoritesFragment) {
        this.finishActivity = finishActivity;
        this.fragment = favoritesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.finishActivity) {
            this.fragment.requireActivity().finish();
            return;
        }
        // If the sources button is not in the activity's layout, the lookup returns null and the
        // click is dropped.
        View findViewById = this.fragment.requireActivity().findViewById(R.id.btn_sources);
        if (findViewById != null) {
            findViewById.performClick();
        }
    }
}
