/*
 * Shares one click listener among three behaviours, chosen by the id given at construction. The
 * untyped target is cast according to that id, so the id and the target type must match or onClick
 * throws ClassCastException.
 */
package app.search;

import android.view.View;

import com.melrelio.app.ui.home.search.SearchFragment;
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    public final int $$id;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 expects a SearchFragment and id 1 expects a Function0. Every other id falls to the
        // default branch, which expects a SolleTorActivity.
        switch (this.$$id) {
            case 0:
                SearchFragment searchFragment = (SearchFragment) this.target;
                // Clearing the text first and only then requesting focus leaves the cursor in an
                // empty search field.
                searchFragment.setSearchText("");
                searchFragment.focusSearchField();
                return;
            case 1:
                ((Function0) this.target).invoke();
                return;
            // Reads SolleTorActivity.DEFAULT_INDEX into a local that nothing else uses. It then
            // flips the view model's password-visible flag and calls updatePasswordVisibility so
            // the view reflects the new value.
            default:
                int i = SolleTorActivity.DEFAULT_INDEX;
                SolleTorActivity solleTorActivity = (SolleTorActivity) this.target;
                solleTorActivity.getViewModel().setPasswordVisible(!solleTorActivity.getViewModel().getPasswordVisible());
                solleTorActivity.updatePasswordVisibility();
                return;
        }
    }

    public ClickDispatcher(int id, Object target) {
        this.$$id = id;
        this.target = target;
    }
}
