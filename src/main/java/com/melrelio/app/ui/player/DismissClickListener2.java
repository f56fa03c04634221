/*
 * Dismisses the captured SubtitleOffsetDialog on any click, whichever view was clicked.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final SubtitleOffsetDialog this$0;

    public DismissClickListener2(SubtitleOffsetDialog subtitleOffsetDialog) {
        this.this$0 = subtitleOffsetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.this$0.dismiss();
    }
}
