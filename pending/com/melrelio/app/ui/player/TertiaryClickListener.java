/*
 * Click handler chosen by kind. Kind 0 forwards to the PlayerControlsView's onSpeedClickListener
 * when it is set. Any other kind calls the ButtonHandler's onPrimaryClick.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import app.continuewatching.ButtonHandler;

import kotlin.jvm.functions.Function0;

public final class TertiaryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TertiaryClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener;
        switch (this.kind) {
            case 0:
                listener = ((PlayerControlsView) this.target).onSpeedClickListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            default:
                ((ButtonHandler) this.target).onPrimaryClick.invoke();
        }
    }
}
