/*
 * Same shape as ScreenLambdaA. It stores the captcha provider, item, enabled flag, index, change
 * callback, modifier and colour, and replays them into CaptchaHost.renderCaptcha whenever it is
 * invoked with a composer. The flags are always updateChangedFlags applied to 24625, and the
 * second invoke argument is ignored.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.account.AccountItem;
import app.account.CaptchaProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambdaB implements Function2 {
  public final CaptchaProvider uiState;

  public final AccountItem item;

  public final boolean enabled;

  public final int index;

  public final Function1 onValueChange;

  public final Modifier.Companion modifier;

  /**
   * Kept as a raw long and forwarded unchanged to renderCaptcha.
   */
  public final long colorValue;

  public ScreenLambdaB(CaptchaProvider captchaProvider, AccountItem accountItem, boolean enabled, int index,
      Function1 onValueChange, Modifier.Companion modifier, long colorValue, int changed) {
    this.uiState = captchaProvider;
    this.item = accountItem;
    this.enabled = enabled;
    this.index = index;
    this.onValueChange = onValueChange;
    this.modifier = modifier;
    this.colorValue = colorValue;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    int flags = RecomposeScopeImplKt.updateChangedFlags(24625);
    CaptchaProvider captchaProvider = this.uiState;
    AccountItem accountItem = this.item;
    boolean enabled = this.enabled;
    int index = this.index;
    Function1 onValueChange = this.onValueChange;
    Modifier.Companion modifier = this.modifier;
    // The argument order matches the constructor, with the composer and the computed flags
    // appended at the end.
    CaptchaHost.renderCaptcha(captchaProvider, accountItem, enabled, index, onValueChange, modifier, this.colorValue, composerImpl, flags);
    return Unit.INSTANCE;
  }
}
