/*
 * Submit handler for a verification code. On invoke it reads the current code text and passes it
 * to AccountScreenKt.verifyCode, together with the coroutine scope, three status states, the
 * account service, a completion callback, the context and the code state itself. It only gathers
 * arguments; verifyCode does the work.
 */
package com.melrelio.app.ui.account;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SubmitFormAction implements Function0 {

  /**
   * The constructor takes its parameters in a different order from verifyCode, so callers must
   * match these positions, not verifyCode's.
   */
  public SubmitFormAction(CatalogAccountService catalogAccountService, Context context,
      MutableState codeState, MutableState pendingRequestState, MutableState verifyingState,
      MutableState errorMessageState, Function0 onDone, CoroutineScope scope) {
    this.codeState = codeState;
    this.scope = scope;
    this.pendingRequestState = pendingRequestState;
    this.verifyingState = verifyingState;
    this.errorMessageState = errorMessageState;
    this.service = catalogAccountService;
    this.onDone = onDone;
    this.context = context;
  }

  @Override
  public final Object invoke() {
    MutableState codeState = this.codeState;
    // The code is read when the handler runs, not when it is built, so the latest typed value is
    // submitted. A non-String value throws ClassCastException.
    String input = (String) codeState.getValue();
    CoroutineScope scope = this.scope;
    MutableState pendingRequestState = this.pendingRequestState;
    MutableState verifyingState = this.verifyingState;
    MutableState errorMessageState = this.errorMessageState;
    CatalogAccountService service = this.service;
    Function0 onDone = this.onDone;
    Context context = this.context;
    // The code state is passed along with the text already read from it, so verifyCode gets both
    // the submitted value and the state it came from.
    AccountScreenKt.verifyCode(scope, pendingRequestState, verifyingState, errorMessageState, service, onDone, context, codeState, input);
    return Unit.INSTANCE;
  }

  public final MutableState codeState;
  public final CoroutineScope scope;
  public final MutableState pendingRequestState;
  public final MutableState verifyingState;
  public final MutableState errorMessageState;
  public final CatalogAccountService service;
  public final Function0 onDone;
  public final Context context;
}
