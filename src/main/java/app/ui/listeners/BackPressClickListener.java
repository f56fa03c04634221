/*
 * Makes a toolbar's navigation click behave like a back press. It walks the toolbar's context
 * chain to a ComponentActivity and calls onBackPressed on that activity's OnBackPressedDispatcher.
 */
package app.ui.listeners;

import com.melrelio.app.ui.common.HMToolbar;

public final class BackPressClickListener implements android.view.View.OnClickListener {
    public final HMToolbar toolbar;

    public BackPressClickListener(HMToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.content.Context context = toolbar.getContext();
        androidx.activity.ComponentActivity activity;
        while (true) {
            // Each loop pass unwraps one ContextWrapper layer. A context that is not a wrapper
            // ends the search with no activity, and the click then does nothing.
            if (!(context instanceof android.content.ContextWrapper)) {
                activity = null;
                break;
            }
            // An activity is itself a ContextWrapper, so it is caught here before the loop would
            // unwrap past it.
            if (context instanceof androidx.activity.ComponentActivity) {
                activity = (androidx.activity.ComponentActivity) context;
                break;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (activity != null) {
            androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.onBackPressed();
            }
        }
    }
}
