package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred

class a_2(
    val a: Deferred<*>,
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        a.invokeOnCompletion(
            `CoroutineAdapterKt$asListenableFuture$1$1`(
                completer,
                a,
            ),
        )
        // The returned string only labels the future for debugging; the completer is settled when
        // the deferred finishes.
        return "Deferred.asListenableFuture"
    }
}
