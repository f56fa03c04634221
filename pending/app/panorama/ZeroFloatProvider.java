/*
 * Supplies a boxed 0.0F on every call; reading EmphasizedEasing first triggers
 * NowPlayingComponentsKt's class initialization if that is still pending.
 */
package app.panorama;

import androidx.compose.animation.core.CubicBezierEasing;

import kotlin.jvm.functions.Function0;

public final class ZeroFloatProvider implements Function0 {
   @Override
   public final Object invoke() {
      CubicBezierEasing easing = NowPlayingComponentsKt.EmphasizedEasing;
      return 0.0F;
   }
}
