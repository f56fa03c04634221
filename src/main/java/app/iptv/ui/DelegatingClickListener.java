/*
 * Click listener that ignores the clicked view and runs the stored PlayerMultiAction through its
 * invoke method.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.player.PlayerMultiAction;

public final class DelegatingClickListener implements View.OnClickListener {
    public final PlayerMultiAction action;

    public DelegatingClickListener(PlayerMultiAction playerMultiAction) {
        this.action = playerMultiAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke();
    }
}
