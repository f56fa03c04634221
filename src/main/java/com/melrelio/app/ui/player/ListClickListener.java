/*
 * Click handler chosen by kind. Kind 0 forwards to the PlayerControlsView's onAudioClickListener
 * when it is set. Kind 1 asks the MelreLioVideoListActivity to refresh its media, passing false. Any
 * other kind calls the ButtonHandler's onSecondaryClick.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import app.continuewatching.ButtonHandler;

import kotlin.jvm.functions.Function0;

public final class ListClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ListClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                listener = ((PlayerControlsView) obj).onAudioClickListener;
                if (listener != null) {
                    listener.invoke();
                    break;
                }
                break;
            case 1:
                ((MelreLioVideoListActivity) obj).refresh(false);
                break;
            default:
                ((ButtonHandler) obj).onSecondaryClick.invoke();
                break;
        }
    }
}
