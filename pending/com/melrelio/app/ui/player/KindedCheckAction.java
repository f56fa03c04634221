/*
 * Chooses its work by kind. Kind 0 closes the active dialog on a PlayerActivity and opens player
 * updates, kind 1 refreshes a PlayerController, and any other kind answers whether a text field
 * scroller can still move forward.
 */
package com.melrelio.app.ui.player;

import androidx.compose.foundation.text.TextFieldScrollerPosition;

import control.PlayerController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KindedCheckAction implements Function0 {
    public final int kind;
    public final Object $target;

    public KindedCheckAction(int kind, Object obj) {
        this.kind = kind;
        this.$target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) this.$target;
                // The active dialog is dismissed before the updates screen is opened.
                playerActivity.dismissActiveDialog();
                playerActivity.openPlayerUpdates();
                return Unit.INSTANCE;
            case 1:
                ((PlayerController) this.$target).refresh();
                return Unit.INSTANCE;
            default:
                TextFieldScrollerPosition textFieldScrollerPosition = (TextFieldScrollerPosition) this.$target;
                // With offset 40 and maximum 100 the result is true. With offset 100 it is false,
                // because the position has reached its end.
                return Boolean.valueOf(textFieldScrollerPosition.getOffset() < textFieldScrollerPosition.getMaximum());
        }
    }
}
