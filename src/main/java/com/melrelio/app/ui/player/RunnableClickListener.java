/*
 * Click listener that runs the stored no-argument action on each click, ignoring the view.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RunnableClickListener implements View.OnClickListener {
    public final Function0 action;

    public RunnableClickListener(Function0 action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        action.invoke();
    }
}
