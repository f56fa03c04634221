package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.repository.ReviewApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for showDialog. It reruns the dialog with the state and retry callback captured
 * here.
 */
public final class ScreenRecomposeWrapper implements Function2 {

  public ScreenRecomposeWrapper(ReviewApi reviewApi, Function0 onRetry, int changed) {
    this.state = reviewApi;
    this.onRetry = onRetry;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    // The flags come from a fixed value run through updateChangedFlags, not from the caller's
    // bits.
    int flags = RecomposeScopeImplKt.updateChangedFlags(49);
    AccountComposablesKt.showDialog(this.state, this.onRetry, composerImpl, flags);
    return Unit.INSTANCE;
  }

  public final ReviewApi state;
  public final Function0 onRetry;
}
