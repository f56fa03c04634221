/*
 * A Runnable that moves focus to the captured button, so the request can be posted to a view or
 * handler instead of being run inline.
 */
package com.melrelio.app.ui.player;

import androidx.appcompat.widget.AppCompatButton;

public final class FocusRequester2 implements Runnable {
    public final AppCompatButton $hide;

    public FocusRequester2(AppCompatButton appCompatButton) {
        this.$hide = appCompatButton;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.$hide.requestFocus();
    }
}
