package com.melrelio.app.ui.player;

import android.view.View;

import app.recommend.ToggleAction;

/**
 * Click listener serving two targets by kind: close the subtitle offset dialog, or run a
 * ToggleAction.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((SubtitleOffsetDialog) target).dismiss();
                return;
            default:
                ((ToggleAction) target).invoke();
                return;
        }
    }
}
