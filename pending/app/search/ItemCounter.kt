/*
 * Counts account items by running launchEach with a shared mutex, map and counter.
 */
package app.search

import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex

suspend fun countItems(list: ArrayList<AccountItem>, sink: BatchSink): Int {
    val mutex = Mutex(); val w = LinkedHashMap<Any, Any?>(); val count = Ref.IntRef()
    // supervisorScope returns only after every child it launched completes.
    supervisorScope { list.launchEach(mutex, w, sink, count) }
    return count.element
}
