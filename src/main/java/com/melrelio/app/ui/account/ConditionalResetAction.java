/*
 * Click action with two paths chosen by the provider held in $pendingChallenge$delegate. When that
 * provider is not CaptchaProvider.NONE, the action clears the username and error states and raises
 * the field error version by one. When it is NONE, it passes the service, context, every captured
 * state, the focus requester and the scope to AccountScreenKt.validateAndSubmit, writing no state
 * itself on that path.
 */
package com.melrelio.app.ui.account;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import androidx.compose.ui.focus.FocusRequester;

import app.account.CaptchaProvider;
import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ConditionalResetAction implements Function0 {
    public final MutableState $actionState$delegate;
    public final Context $context;
    public final MutableState $errorText$delegate;
    public final FocusRequester $focusRequester;
    public final MutableState $inviteCodeText$delegate;
    public final MutableState $pendingChallenge$delegate;
    public final MutableState $submitting$delegate;
    public final SnapshotMutableIntStateImpl $fieldErrorVersion$delegate;
    public final CatalogAccountService $viewModel;
    public final MutableState $accountNameText$delegate;
    public final MutableState $passwordText$delegate;
    public final CoroutineScope $scope;
    public final SnapshotMutableLongStateImpl $submitTick$delegate;
    public final MutableState $usernameText$delegate;
    public final MutableState $extraFieldText$delegate;
    public final MutableState $lastResult$delegate;

    /**
     * Positional parameters map to fields out of declaration order: the ten states go, in
     * sequence, to pending challenge, username, error, action state, password, account name,
     * invite code, extra field, submitting and last result.
     */
    public ConditionalResetAction(CatalogAccountService catalogAccountService, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, SnapshotMutableIntStateImpl snapshotMutableIntStateImpl, SnapshotMutableLongStateImpl snapshotMutableLongStateImpl, FocusRequester focusRequester, CoroutineScope coroutineScope) {
        this.$pendingChallenge$delegate = mutableState;
        this.$usernameText$delegate = mutableState2;
        this.$errorText$delegate = mutableState3;
        this.$fieldErrorVersion$delegate = snapshotMutableIntStateImpl;
        this.$context = context;
        this.$scope = coroutineScope;
        this.$actionState$delegate = mutableState4;
        this.$passwordText$delegate = mutableState5;
        this.$accountNameText$delegate = mutableState6;
        this.$inviteCodeText$delegate = mutableState7;
        this.$extraFieldText$delegate = mutableState8;
        this.$viewModel = catalogAccountService;
        this.$submitting$delegate = mutableState9;
        this.$lastResult$delegate = mutableState10;
        this.$submitTick$delegate = snapshotMutableLongStateImpl;
        this.$focusRequester = focusRequester;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reading the challenge state here means the path is decided at click time, from whichever
        // provider was last written.
        if (((CaptchaProvider) this.$pendingChallenge$delegate.getValue()) != CaptchaProvider.NONE) {
            this.$usernameText$delegate.setValue(null);
            this.$errorText$delegate.setValue(null);
            SnapshotMutableIntStateImpl snapshotMutableIntStateImpl = this.$fieldErrorVersion$delegate;
            // The increment, for example 0 to 1, changes the version even when the cleared fields
            // were already null.
            snapshotMutableIntStateImpl.setIntValue(snapshotMutableIntStateImpl.getIntValue() + 1);
        } else {
            // Argument order follows validateAndSubmit's parameters, not the field order, so the
            // two must stay in step when a state is added.
            AccountScreenKt.validateAndSubmit(this.$viewModel, this.$context, this.$actionState$delegate, this.$passwordText$delegate, this.$accountNameText$delegate, this.$inviteCodeText$delegate, this.$extraFieldText$delegate, this.$pendingChallenge$delegate, this.$errorText$delegate, this.$submitting$delegate, this.$usernameText$delegate, this.$lastResult$delegate, this.$fieldErrorVersion$delegate, this.$submitTick$delegate, this.$focusRequester, this.$scope);
        }
        return Unit.INSTANCE;
    }
}
