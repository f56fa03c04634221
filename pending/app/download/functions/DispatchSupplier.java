/*
 * Exposes one of two no-argument lookups as a Function0: kind 0 asks the invalidation tracker
 * helper, and any other kind returns the state of the player overlay view held as the target.
 */
package app.download.functions;

import androidx.room.InvalidationTracker;

import com.melrelio.app.ui.player.PlayerOverlayView;

import kotlin.jvm.functions.Function0;

public final class DispatchSupplier implements Function0 {
  private final int kind;
  private final Object target;

  public DispatchSupplier(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      default:
        return PlayerOverlayView.getState((PlayerOverlayView) target);
      case 0:
        return InvalidationTracker.a((InvalidationTracker) target);
    }
  }
}
