package com.melrelio.app.ui.player;

import android.view.KeyEvent;
import android.view.View;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ClickListenerAction implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ClickListenerAction(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        // Kind 0 needs a PlayerControls target and runs its tertiary callback if one is set. Any
        // other kind needs a MelreLioVideoListActivity and refreshes it. A mismatched target throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                Function0 function0 = ((PlayerControls) callback).onTertiaryClick;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                MelreLioVideoListActivity activity = (MelreLioVideoListActivity) callback;
                int i = MelreLioVideoListActivity.DEFAULT_MODE;
                // Refresh is always called with false from this listener.
                activity.refresh(false);
                return;
        }
    }
}
