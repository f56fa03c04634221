package app.callbacks

import androidx.sqlite.SQLiteConnection
import java.util.concurrent.Callable

/**
 * Adapts a Callable to a Function1 that ignores its connection argument.
 */
class CallableAdapter(val callable: Callable<*>) : Function1<SQLiteConnection, Any?> {
    /**
     * The connection is ignored, and any exception from call() reaches the caller.
     */
    override fun invoke(p1: SQLiteConnection): Any? = callable.call()
}
