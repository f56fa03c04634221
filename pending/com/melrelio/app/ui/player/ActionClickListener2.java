/*
 * Routes a click to one of two targets chosen by kind at construction: a no-argument action handed
 * to PlayerEngineDownloadDialog.invokeAction together with the clicked view, or the action held by
 * a HeroAction.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import app.catalog2.HeroAction;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        // The target is cast by kind on each click, so a target that does not match its kind
        // throws ClassCastException only when the view is clicked.
        switch (kind) {
            case 0:
                PlayerEngineDownloadDialog.invokeAction((Function0) target, view);
                return;
            default:
                ((HeroAction) target).action.invoke();
                return;
        }
    }
}
