/*
 * Forwards clicks on a view to the controls' optional onPrimaryClick callback.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class PrimaryClickListener implements View.OnClickListener {
    public final PlayerControls controls;

    public PrimaryClickListener(PlayerControls playerControls) {
        this.controls = playerControls;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read on each click, so it can be set or replaced after attaching. While
        // it is null, clicks do nothing.
        Function0 function0 = this.controls.onPrimaryClick;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
