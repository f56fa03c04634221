/*
 * Returns a boxed millisecond duration: the configured seconds times 1000 when auto-advance is on,
 * else 1.
 */
package app.panorama;

import kotlin.jvm.functions.Function0;

public final class DurationProvider implements Function0 {
   public final boolean autoAdvance;
   public final int autoAdvanceSeconds;

   /**
    * The arguments come seconds first and then the flag, the reverse of the field order.
    */
   public DurationProvider(int autoAdvanceSeconds, boolean autoAdvance) {
      this.autoAdvance = autoAdvance;
      this.autoAdvanceSeconds = autoAdvanceSeconds;
   }

   @Override
   public final Object invoke() {
      Integer durationMs;
      if (this.autoAdvance) {
         // For 5 seconds this yields 5000; int arithmetic wraps above 2147483 seconds.
         durationMs = this.autoAdvanceSeconds * 1000;
      } else {
         durationMs = 1;
      }

      return durationMs;
   }
}
