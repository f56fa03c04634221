/*
 * Dispatches a one-argument call by actionId. Id 0 has the target RoomDatabase build an open
 * helper from a DatabaseConfiguration. Any other id passes the target Constructor and the value,
 * cast to Throwable, on to a.
 */
package app.callbacks

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import java.lang.reflect.Constructor

class SwitchableFunction(
    val actionId: Int,
    val target: Any?
) : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? {
        return when (actionId) {
            0 -> {
                (value as DatabaseConfiguration).let { (target as RoomDatabase).createOpenHelper(it) }
            }
            else -> {
                kotlinx.coroutines.internal.a(target as Constructor<*>, value as Throwable)
            }
        }
    }
}
