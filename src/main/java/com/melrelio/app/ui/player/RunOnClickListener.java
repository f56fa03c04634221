/*
 * Adapts a Function0 to a View.OnClickListener: each click runs the action once and ignores the
 * clicked view.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RunOnClickListener implements View.OnClickListener {
    public final Function0 action;

    public RunOnClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
