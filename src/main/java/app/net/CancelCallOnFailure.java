/*
 * Callback that cancels the captured okhttp call whenever invoked; the cause argument is ignored,
 * so every invocation cancels.
 */
package app.net;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.connection.RealCall;

public final class CancelCallOnFailure implements Function1 {
   public final RealCall call;

   public CancelCallOnFailure(RealCall call) {
      this.call = call;
   }

   @Override
   public Object invoke(Object cause) {
      this.call.cancel();
      return Unit.INSTANCE;
   }
}
