/*
 * Stateless predicate shared through instance that returns true for any TextView, including
 * subclasses, and false for null or other types.
 */
package app.ui.listeners;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class IsTextViewFilter implements Function1 {
   public static final IsTextViewFilter instance = new IsTextViewFilter();

   public final Boolean invoke(Object value) {
      return value instanceof TextView;
   }
}
