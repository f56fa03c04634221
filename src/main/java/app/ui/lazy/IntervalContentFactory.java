/*
 * Builds fresh list interval content on each call from the lambda the state currently holds, so
 * later state updates affect only later calls.
 */
package app.ui.lazy;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntervalContentFactory implements Function0 {
   public final MutableState contentState;

   public IntervalContentFactory(MutableState stateHolder) {
      this.contentState = stateHolder;
   }

   @Override
   public final Object invoke() {
      MutableState rememberedState = this.contentState;
      return new LazyListIntervalContent((Function1)rememberedState.getValue());
   }
}
