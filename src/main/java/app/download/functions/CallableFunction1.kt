package app.download.functions

import androidx.sqlite.SQLiteConnection
import java.util.concurrent.Callable

/**
 * Adapter that ignores the connection argument and returns the result
 * of the stored [Callable].
 */
class CallableFunction1(
    private val callable: Callable<*>,
) : Function1<SQLiteConnection, Any?> {
    /**
     * The connection is ignored; the Callable runs on whichever thread invokes this.
     */
    override fun invoke(p0: SQLiteConnection): Any? = callable.call()
}
