/*
 * Supplier that creates a new, empty java.util.Stack on every get call.
 */
package collections;

import java.util.Stack;
import java.util.function.Supplier;

public final class StackSupplier implements Supplier {
   @Override
   public Object get() {
      return new Stack();
   }
}
