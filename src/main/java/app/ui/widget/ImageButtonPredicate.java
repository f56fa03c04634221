package app.ui.widget;

import android.widget.ImageButton;

import kotlin.jvm.functions.Function1;

public final class ImageButtonPredicate implements Function1 {

  public static final ImageButtonPredicate INSTANCE = new ImageButtonPredicate();

  /**
   * Returns whether the given object is an {@link ImageButton}.
   */
  @Override
  public final Object invoke(Object view) {
    // Subclasses of ImageButton also match, and a null argument yields false.
    return Boolean.valueOf(view instanceof ImageButton);
  }
}
