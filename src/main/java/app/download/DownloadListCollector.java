package app.download;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each list emitted by a flow to the download manager's state sync, suspending whenever
 * the sync suspends.
 */
public final class DownloadListCollector implements FlowCollector {
  private final MediaDownloadManager repository;

  public DownloadListCollector(MediaDownloadManager repository) {
    this.repository = repository;
  }

  @Override
  public Object emit(Object value, Continuation continuation) {
    Object result = repository.syncDownloadStates((List) value, continuation);
    // The suspension marker is passed back unchanged so the coroutine can resume later; any
    // finished result is replaced by Unit.
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
