/*
 * Returns true when show is set and the progress value from the function held in the state is
 * strictly greater than the captured threshold.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ThresholdCheck implements Function0 {
   public final boolean show;
   public final float threshold;
   public final MutableState progressState;

   public ThresholdCheck(boolean show, float threshold, MutableState progressState) {
      this.show = show;
      this.threshold = threshold;
      this.progressState = progressState;
   }

   @Override
   public final Object invoke() {
      boolean result;
      // With a threshold of 0.5, progress of 0.5 gives false and 0.6 gives true; when show is
      // false the provider is not invoked.
      if (this.show && ((Number) ((Function0) this.progressState.getValue()).invoke()).floatValue() > this.threshold) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
