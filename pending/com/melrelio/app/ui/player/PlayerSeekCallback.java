/*
 * One-argument callback serving two targets chosen by kind: seeking the player controls to a
 * fraction of the duration, or forwarding a search query to the video list activity.
 */
package com.melrelio.app.ui.player;

import android.view.KeyEvent;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerSeekCallback implements Function1 {
    public final int kind;
    public final KeyEvent.Callback target;

    public PlayerSeekCallback(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0:
                {
                    // The argument is a Float fraction widened to double and scaled by the
                    // duration from the playback state, so 0.25 with a duration of 200 seeks to
                    // 50; no clamping happens here.
                    double fraction = ((Float) obj).floatValue();
                    PlayerControlsView controls = (PlayerControlsView) target;
                    controls.seekTo(fraction * controls.playbackState.getDuration());
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The argument must be a String; it goes to applyQuery unchanged.
                    String query = (String) obj;
                    ((MelreLioVideoListActivity) target).applyQuery(query);
                    return Unit.INSTANCE;
                }
        }
    }
}
