/*
 * Click action that resets the account form: it clears the account name and error, empties the
 * password, and, when the provider held in $codeText$delegate is not CaptchaProvider.NONE, also
 * clears $actionState and bumps a version counter.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import app.account.CaptchaProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFieldsAction implements Function0 {
    public final MutableState $actionState;
    public final MutableState $accountNameText$delegate;
    public final MutableState $codeText$delegate;
    public final MutableState $errorText$delegate;
    public final SnapshotMutableIntStateImpl $fieldErrorVersion$delegate;
    public final MutableState $passwordText$delegate;

    public ClearFieldsAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, SnapshotMutableIntStateImpl snapshotMutableIntStateImpl) {
        this.$accountNameText$delegate = mutableState;
        this.$passwordText$delegate = mutableState2;
        this.$errorText$delegate = mutableState3;
        this.$codeText$delegate = mutableState4;
        this.$actionState = mutableState5;
        this.$fieldErrorVersion$delegate = snapshotMutableIntStateImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$accountNameText$delegate.setValue(null);
        // The password gets an empty string rather than null, unlike the two fields around it.
        this.$passwordText$delegate.setValue("");
        this.$errorText$delegate.setValue(null);
        // With NONE, only the three resets above happen and the counter is left unchanged.
        if (((CaptchaProvider) this.$codeText$delegate.getValue()) != CaptchaProvider.NONE) {
            this.$actionState.setValue(null);
            // Raising the counter by one, say from 3 to 4, gives readers of the version a new
            // value even when the field texts end up the same.
            SnapshotMutableIntStateImpl snapshotMutableIntStateImpl = this.$fieldErrorVersion$delegate;
            snapshotMutableIntStateImpl.setIntValue(snapshotMutableIntStateImpl.getIntValue() + 1);
        }
        return Unit.INSTANCE;
    }
}
