/*
 * Shows a short toast for each non-null error message and then clears the favorites view model's
 * error back to null. A null message does nothing.
 */
package favorites;

import android.widget.Toast;

import com.melrelio.app.ui.home.favorites.FavoritesFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavoritesToastHandler implements Function1 {
    public final FavoritesFragment fragment;

    public FavoritesToastHandler(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String message = (String) obj;
        if (message != null) {
            FavoritesFragment fragment = this.fragment;
            // requireContext throws IllegalStateException if the fragment is not attached, so this
            // call relies on the fragment being attached.
            Toast.makeText(fragment.requireContext(), message, 0).show();
            fragment.getViewModel().getError().setValue(null);
        }
        return Unit.INSTANCE;
    }
}
