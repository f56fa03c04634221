package com.melrelio.app.ui.account;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Submit handler for the account form. It passes the form states, service, context and scope to
 * verifyCode.
 */
public final class SubmitFormAction implements Function0 {

  public SubmitFormAction(CatalogAccountService catalogAccountService, Context context,
      MutableState nameState, MutableState passwordState, MutableState emailState,
      MutableState statusState, Function0 onDone, CoroutineScope scope) {
    this.nameState = nameState;
    this.scope = scope;
    this.passwordState = passwordState;
    this.emailState = emailState;
    this.statusState = statusState;
    this.viewModel = catalogAccountService;
    this.onDone = onDone;
    this.context = context;
  }

  @Override
  public final Object invoke() {
    MutableState nameState = this.nameState;
    // The name is read when the handler runs, not when it is built, so the latest typed value is
    // submitted. A non-String value throws ClassCastException.
    String name = (String) nameState.getValue();
    CoroutineScope scope = this.scope;
    MutableState passwordState = this.passwordState;
    MutableState emailState = this.emailState;
    MutableState statusState = this.statusState;
    CatalogAccountService viewModel = this.viewModel;
    Function0 onDone = this.onDone;
    Context context = this.context;
    // The other fields go in as MutableState, so verifyCode reads and writes their current values
    // itself.
    AccountScreenKt.verifyCode(scope, passwordState, emailState, statusState, viewModel, onDone, context, nameState, name);
    return Unit.INSTANCE;
  }

  public final MutableState nameState;
  public final CoroutineScope scope;
  public final MutableState passwordState;
  public final MutableState emailState;
  public final MutableState statusState;
  public final CatalogAccountService viewModel;
  public final Function0 onDone;
  public final Context context;
}
