/*
 * Flow collector that hands each emitted list to MediaDownloadManager.syncDownloadStates.
 */
package app.download;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class DownloadCollector implements FlowCollector {
   public final MediaDownloadManager repository;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      List list = (List) value;
      Object result = this.repository.syncDownloadStates(list, continuation);
      // Passing the suspension marker through lets the coroutine resume later; any other result is
      // replaced by Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public DownloadCollector(MediaDownloadManager repository) {
      this.repository = repository;
   }
}
