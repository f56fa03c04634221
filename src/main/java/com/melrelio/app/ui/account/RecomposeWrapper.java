/*
 * Stores VerificationDialog's three arguments and its changed flags. On invoke it calls
 * VerificationDialog again with the composer it receives.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account.AccountEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for VerificationDialog. It reruns the dialog with the editor and callbacks
 * captured here.
 */
public final class RecomposeWrapper implements Function2 {

  public RecomposeWrapper(AccountEditor accountEditor, Function0 onDismiss, Function1 onVerified,
      int changed) {
    this.editor = accountEditor;
    this.onDismiss = onDismiss;
    this.onVerified = onVerified;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    // Bit 0 is forced on before updateChangedFlags, so a stored value of 6 becomes 7 while 7 stays
    // 7. The second invoke argument is not read.
    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    AccountEditor state = this.editor;
    Function0 function0 = this.onDismiss;
    Function1 function1 = this.onVerified;
    AccountComposablesKt.VerificationDialog(state, function0, function1, composerImpl, flags);
    return Unit.INSTANCE;
  }

  public final AccountEditor editor;
  public final Function0 onDismiss;
  public final Function1 onVerified;
  /**
   * Kept from construction, so every rerun starts from the same flag value.
   */
  public final int changed;
}
