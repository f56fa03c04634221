/*
 * Handles a toolbar click by finding the ComponentActivity behind the host view's context and
 * asking its back-press dispatcher to go back. If no such activity is found, the click does
 * nothing.
 */
package app.ui.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

/**
 * Click listener that navigates back via the nearest ComponentActivity's OnBackPressedDispatcher.
 */
public final class BackPressClickListener implements View.OnClickListener {
    public final NavigationToolbar host;

    public BackPressClickListener(NavigationToolbar host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Context context = host.getContext();
        ComponentActivity activity = null;
        // Unwraps ContextWrapper layers one base context at a time. An Activity is itself a
        // ContextWrapper, so its instanceof test is reached before the loop can exit. A null or
        // plain Context ends the search with activity still null.
        while (true) {
            if (!(context instanceof ContextWrapper)) break;
            if (context instanceof ComponentActivity) {
                activity = (ComponentActivity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                dispatcher.onBackPressed();
            }
        }
    }
}
