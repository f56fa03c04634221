/*
 * Singleton predicate that reports whether a value is a TextView, giving false for null; the
 * result is boxed for Function1.
 */
package app.ui.listeners;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class IsTextView implements Function1 {
   public static final IsTextView instance = new IsTextView();

   public final Boolean invoke(Object value) {
      return value instanceof TextView;
   }
}
