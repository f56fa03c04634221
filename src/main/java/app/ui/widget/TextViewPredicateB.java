package app.ui.widget;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TextViewPredicateB implements Function1 {

  public static final TextViewPredicateB INSTANCE = new TextViewPredicateB();

  /**
   * Returns whether the given object is a {@link TextView}.
   */
  @Override
  public final Object invoke(Object view) {
    // Subclasses of TextView, such as Button or EditText, also match; null yields false.
    return Boolean.valueOf(view instanceof TextView);
  }
}
