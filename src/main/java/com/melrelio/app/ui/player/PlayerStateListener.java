/*
 * Single-argument callback chosen by kind. Kind 0 receives a Boolean, stores it as the controls'
 * seeking state, and forwards it to onInteractionListener when that is set. Any other kind
 * receives a String and passes it to the video list activity's onSearchQuery.
 */
package com.melrelio.app.ui.player;

import android.view.KeyEvent;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerStateListener implements Function1 {
    public final KeyEvent.Callback target;
    public final int kind;

    public PlayerStateListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a non-null Boolean. A null throws when unboxed, and another
                // type throws ClassCastException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                PlayerControlsView playerControlsView = (PlayerControlsView) this.target;
                // isSeeking is updated before the listener runs, so the listener already sees the
                // new value.
                playerControlsView.isSeeking = booleanValue;
                Function1 listener = playerControlsView.onInteractionListener;
                if (listener != null) {
                    listener.invoke(Boolean.valueOf(booleanValue));
                }
                return Unit.INSTANCE;
            default:
                String query = (String) obj;
                ((MelreLioVideoListActivity) this.target).onSearchQuery(query);
                return Unit.INSTANCE;
        }
    }
}
