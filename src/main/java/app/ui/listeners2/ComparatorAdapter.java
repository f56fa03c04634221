/*
 * Adapts a two-argument function into a Comparator and reads its boxed Number result as the
 * comparison int; a null result throws.
 */
package app.ui.listeners2;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
  
  public final FieldOrderComparatorFactory comparator;

  public ComparatorAdapter(FieldOrderComparatorFactory comparator) {
    this.comparator = comparator;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
      return ((Number) comparator.invoke(obj, obj2)).intValue();
  }
}
