/*
 * Singleton predicate, shared through instance, that tells whether a value is an ImageButton; null
 * gives false.
 */
package app.ui.listeners;

import android.widget.ImageButton;

import kotlin.jvm.functions.Function1;

public final class IsImageButton implements Function1 {
   public static final IsImageButton instance = new IsImageButton();

   public final Boolean invoke(Object value) {
      return value instanceof ImageButton;
   }
}
