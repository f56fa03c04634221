/*
 * Forwards each click to whatever navigation listener the toolbar holds at that moment, so a
 * listener set later still receives clicks. When no listener is set, the click is dropped.
 */
package app.ui.listeners;

import android.view.View;

import com.melrelio.app.ui.common.HMToolbar;

public final class DelegatingClickListener implements View.OnClickListener {
    public final HMToolbar toolbar;

    public DelegatingClickListener(HMToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener listener = toolbar.getNavigationClickListener();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
