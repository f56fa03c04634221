/*
 * Flow that passes collection through to the wrapped upstream flow, with a DistinctListCollector
 * placed between the upstream and the downstream collector.
 */
package scraper;

import androidx.room.coroutines.FlowUtil$createFlow$$inlined$map$1;

import app.library.scan.DistinctListCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
   public final FlowUtil$createFlow$$inlined$map$1 upstream;

   public MappedFlow(FlowUtil$createFlow$$inlined$map$1 upstream) {
      this.upstream = upstream;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // A new wrapper is made on each collect call, so separate collections never share one.
      Object result = this.upstream.collect(new DistinctListCollector(collector), continuation);
      // If upstream suspended, the COROUTINE_SUSPENDED marker must be returned as is so the
      // coroutine resumes later; otherwise collection has finished and Unit is the result.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
