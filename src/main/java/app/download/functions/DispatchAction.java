package app.download.functions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of two no-argument actions as a Function0 that returns Unit: kind 0 runs the target as
 * a Runnable, and any other kind cancels the target future.
 */
public final class DispatchAction implements Function0 {
  private final int kind;
  private final Object target;

  public DispatchAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      default:
        ((CompletableFuture) target)
            .completeExceptionally(new CancellationException("TMDB DNS lookup canceled"));
        return Unit.INSTANCE;
      case 0:
        ((Runnable) target).run();
        return Unit.INSTANCE;
    }
  }
}
