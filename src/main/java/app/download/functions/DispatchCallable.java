package app.download.functions;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adapts either a Callable or a Compose MutableState to Function0 by kind: kind 0 returns the
 * callable's result, and any other kind clears the state to null.
 */
public final class DispatchCallable implements Function0 {
  private final int kind;
  private final Object target;

  public DispatchCallable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        try {
          return ((Callable) target).call();
        } catch (Exception e) {
          // A checked exception from call() is rethrown with its original type instead of being
          // wrapped, so callers can catch it as thrown; this throw never returns normally.
          throw DispatchCallable.<RuntimeException>sneakyThrow(e);
        }
      default:
        ((MutableState) target).setValue(null);
        return Unit.INSTANCE;
    }
  }

  // Rethrows a checked exception unchanged, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
