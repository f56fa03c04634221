/*
 * Reports whether progress should show: true only when show is set and the progress provider
 * stored in the state yields a value above zero.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ProgressThresholdCheck implements Function0 {
   public final boolean show;
   public final MutableState progressState;

   public ProgressThresholdCheck(MutableState progressState, boolean show) {
      this.show = show;
      this.progressState = progressState;
   }

   @Override
   public final Object invoke() {
      boolean result;
      // The state holds a Function0 returning a Number and is read fresh on each call; when show
      // is false the provider is never invoked, and a value of exactly 0.0 gives false.
      if (this.show && ((Number) ((Function0) this.progressState.getValue()).invoke()).floatValue() > 0.0F) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
