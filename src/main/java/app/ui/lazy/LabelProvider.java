package app.ui.lazy;

import kotlin.jvm.functions.Function1;

// Returns the same text for every index.
public final class LabelProvider implements Function1 {
   public final String text;

   public LabelProvider(String text) {
      this.text = text;
   }

   /**
    * Any index, even one out of range, yields the same stored text.
    */
   @Override
   public final Object invoke(Object index) {
      return this.text;
   }
}
