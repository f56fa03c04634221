package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account.AccountEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for VerificationDialog. It reruns the dialog with the state and callbacks
 * captured here.
 */
public final class RecomposeWrapper implements Function2 {

  public RecomposeWrapper(AccountEditor accountEditor, Function0 onAction, Function1 onChange,
      int changed) {
    this.state = accountEditor;
    this.onAction = onAction;
    this.onChange = onChange;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    // Setting bit 0 of the stored flags forces the rerun to execute the body instead of skipping
    // it.
    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    AccountEditor state = this.state;
    Function0 function0 = this.onAction;
    Function1 function1 = this.onChange;
    AccountComposablesKt.VerificationDialog(state, function0, function1, composerImpl, flags);
    return Unit.INSTANCE;
  }

  public final AccountEditor state;
  public final Function0 onAction;
  public final Function1 onChange;
  public final int changed;
}
