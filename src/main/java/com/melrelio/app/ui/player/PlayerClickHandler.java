/*
 * Click listener serving two targets chosen by kind: the player controls' more button, or closing
 * the feedback activity.
 */
package com.melrelio.app.ui.player;

import android.view.KeyEvent;
import android.view.View;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class PlayerClickHandler implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public PlayerClickHandler(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0:
                PlayerControlsView playerControlsView = (PlayerControlsView) target;
                Function0 listener = playerControlsView.onMoreClickListener;
                // When onMoreClickListener is null the danmu listener is used instead, and with
                // both null the click does nothing.
                if (listener == null) {
                    listener = playerControlsView.onDanmuClickListener;
                }
                if (listener != null) {
                    listener.invoke();
                    return;
                }
                return;
            default:
                ((FeedbackActivity) target).finish();
                return;
        }
    }
}
