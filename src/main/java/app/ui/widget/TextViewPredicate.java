package app.ui.widget;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TextViewPredicate implements Function1 {

  public static final TextViewPredicate INSTANCE = new TextViewPredicate();

  /**
   * Returns whether the given object is a {@link TextView}.
   */
  @Override
  public final Object invoke(Object view) {
    // Subclasses such as Button also match; null yields false.
    return view instanceof TextView;
  }
}
