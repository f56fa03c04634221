package app.download.functions;

import androidx.room.InvalidationTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a Room invalidation tracker in a Function0 whose invocation returns Unit; the tracker is
 * stored at construction and no shown method reads it.
 */
public final class TrackerRefreshTask implements Function0 {
  private final InvalidationTracker tracker;

  public TrackerRefreshTask(InvalidationTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public Object invoke() {
    // Holds the tracker only; invoking does no work.
    return Unit.INSTANCE;
  }
}
