/*
 * Click action that forwards its captured scope, code, password, username and email states,
 * account service, completion callback and context to AccountComposables.onCodeEntered, together
 * with the email text read at the moment of the call.
 */
package com.melrelio.app.ui.account;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class SubmitAction implements Function0 {
    public final MutableState $emailText$delegate;
    public final CoroutineScope $scope;
    public final MutableState $codeText$delegate;
    public final MutableState $passwordText$delegate;
    public final MutableState $usernameText$delegate;
    public final CatalogAccountService $viewModel;
    public final Function1 $onComplete;
    public final Context $context;

    /**
     * Parameter order differs from field order: the four states arrive as email, code, password,
     * username, and the scope comes last.
     */
    public SubmitAction(CatalogAccountService catalogAccountService, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Function1 function1, CoroutineScope coroutineScope) {
        this.$emailText$delegate = mutableState;
        this.$scope = coroutineScope;
        this.$codeText$delegate = mutableState2;
        this.$passwordText$delegate = mutableState3;
        this.$usernameText$delegate = mutableState4;
        this.$viewModel = catalogAccountService;
        this.$onComplete = function1;
        this.$context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The email value is read when the action runs, not when it is built, so the latest text
        // is passed; a value that is neither a String nor null fails the cast.
        AccountComposables.onCodeEntered(this.$scope, this.$codeText$delegate, this.$passwordText$delegate, this.$usernameText$delegate, this.$viewModel, this.$onComplete, this.$context, this.$emailText$delegate, (String) this.$emailText$delegate.getValue());
        return Unit.INSTANCE;
    }
}
