/*
 * Holds the review and the dismiss callback for showDialog, and calls showDialog with them
 * whenever it is invoked with a composer.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.repository.ReviewApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for showDialog. It reruns the dialog with the review and dismiss callback captured
 * here.
 */
public final class ScreenRecomposeWrapper implements Function2 {

  public ScreenRecomposeWrapper(ReviewApi reviewApi, Function0 onDismiss, int changed) {
    this.review = reviewApi;
    this.onDismiss = onDismiss;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    // The flags come from passing the constant 49 through updateChangedFlags, and the second
    // invoke argument is not read, so every call passes the same flags.
    int flags = RecomposeScopeImplKt.updateChangedFlags(49);
    AccountComposablesKt.showDialog(this.review, this.onDismiss, composerImpl, flags);
    return Unit.INSTANCE;
  }

  public final ReviewApi review;
  public final Function0 onDismiss;
}
