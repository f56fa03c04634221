/*
 * Click handler chosen by kind. Kind 0 calls the ResumeBanner's restartListener. Any other kind
 * calls the SettingsItem's onClick. Each callback is read at click time and skipped when null.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import kotlin.jvm.functions.Function0;

import app.settings.actions.SettingsItem;

public final class OptionalCallbackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OptionalCallbackClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        RestartListener restartListener;
        switch (this.kind) {
            case 0:
                // The banner's listener is read on each click, not captured at construction, so
                // reassigning it changes what a click does.
                restartListener = ((ResumeBanner) this.target).restartListener;
                if (restartListener != null) {
                    restartListener.invoke();
                }
                break;
            default:
                Function0 listener = ((SettingsItem) this.target).onClick;
                if (listener != null) {
                    listener.invoke();
                }
        }
    }
}
