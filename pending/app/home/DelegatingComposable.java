/*
 * Wraps one of two composable calls as a two-argument function and picks the call by kind. Kind 0
 * renders the dialog title host for a view model payload, and any other kind renders a media
 * server card for a card state payload.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.mediasource.ui.MediaServerCardState;
import app.mediasource.ui.ServerComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable implements Function2 {
  public final int kind;

  public final Object payload;

  public DelegatingComposable(int unused, int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    int kind = this.kind;
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // Every kind other than 0 takes the default branch, so the payload must match the kind or the
    // cast throws ClassCastException.
    switch (kind) {
      case 0: {
        // Passes changed flags of 1 rather than the incoming value, which is only unboxed; a null
        // argument throws NullPointerException at that unboxing.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        DialogTitleComposable.DialogTitleHost((HomePanoramaViewModel) this.payload, composer,
            updatedFlags);
        return Unit.INSTANCE;
      }

      default: {
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ServerComponents.MediaServerCard((MediaServerCardState) this.payload, composer,
            updatedFlags);
        return Unit.INSTANCE;
      }
    }
  }
}
