package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener serving two targets by kind: close the subtitle offset dialog, or run a
 * no-argument action (the discovery footer's retry).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((SubtitleOffsetDialog) target).dismiss();
                return;
            default:
                ((Function0) target).invoke();
                return;
        }
    }
}
