/*
 * Callback that stores a CaptchaChallenge, or null, into $actionState and clears the error text
 * only when a challenge is given.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import app.catalog.auth.CaptchaChallenge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionChangeHandler implements Function1 {
    public final MutableState $actionState;
    public final MutableState $errorText$delegate;

    public SelectionChangeHandler(MutableState mutableState, MutableState mutableState2) {
        this.$actionState = mutableState;
        this.$errorText$delegate = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CaptchaChallenge captchaChallenge = (CaptchaChallenge) obj;
        this.$actionState.setValue(captchaChallenge);
        // Passing null clears the stored challenge but leaves any current error visible.
        if (captchaChallenge != null) {
            this.$errorText$delegate.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
