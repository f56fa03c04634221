/*
 * Click listener with three roles chosen by kind. Kind 0 dismisses a PlayerOverlayDialog, kind 1
 * runs an ActorAction, and any other kind opens the "guide" section of an IptvPlayerActivity. The
 * target is cast when the click happens, so a wrong type throws ClassCastException.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import com.melrelio.app.ui.actor.ActorAction;
import com.melrelio.app.ui.iptv.IptvPlayerActivity;

public final class ButtonClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ButtonClickDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PlayerOverlayDialog) this.target).dismiss();
                return;
            case 1:
                ((ActorAction) this.target).invoke();
                return;
            default:
                int i = IptvPlayerActivity.$stable;
                ((IptvPlayerActivity) this.target).showPanel("guide");
                return;
        }
    }
}
