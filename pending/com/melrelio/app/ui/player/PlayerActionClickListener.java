/*
 * Click listener serving two targets chosen by kind: the player controls' subtitle button, or
 * closing the search box of the video list activity.
 */
package com.melrelio.app.ui.player;

import android.view.KeyEvent;
import android.view.View;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class PlayerActionClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public PlayerActionClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KeyEvent.Callback target = this.target;
        switch (kind) {
            // Kind 0 runs the controls' subtitle click listener if one is set; with none set the
            // click does nothing.
            case 0:
                PlayerControlsView playerControlsView = (PlayerControlsView) target;
                Function0 listener = playerControlsView.onSubtitleClickListener;
                if (listener != null) {
                    listener.invoke();
                    return;
                }
                return;
            // Any other kind expects the video list activity and hides its search field.
            default:
                MelreLioVideoListActivity activity = (MelreLioVideoListActivity) target;
                activity.setSearchVisible(false);
                return;
        }
    }
}
