/*
 * Sends back presses to PlayerActivity.handleBack. Passing true to super enables it from
 * construction, so it handles back as soon as it is registered.
 */
package com.melrelio.app.ui.player;

import androidx.activity.OnBackPressedCallback;

public final class PlayerBackCallback extends OnBackPressedCallback {
    public final PlayerActivity this$0;

    public PlayerBackCallback(PlayerActivity $receiver) {
        super(true);
        this.this$0 = $receiver;
    }

    @Override
    public final void handleOnBackPressed() {
        int defaultFlags = PlayerActivity.DEFAULT_FLAGS;
        this.this$0.handleBack();
    }
}
