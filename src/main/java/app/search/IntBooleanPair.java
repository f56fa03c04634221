/*
 * Immutable holder pairing an int value with a boolean enabled flag.
 */
package app.search;

public final class IntBooleanPair {
   public final int value;
   public final boolean enabled;

   public IntBooleanPair(int value, boolean enabled) {
      this.value = value;
      this.enabled = enabled;
   }
}
