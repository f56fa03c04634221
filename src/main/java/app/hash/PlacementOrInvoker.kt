/*
 * Kind 0 places target at the origin in a placement scope; other kinds check that input is a
 * SQLiteConnection and return the result of calling target.
 */
package app.hash

import androidx.compose.ui.layout.Placeable
import androidx.sqlite.SQLiteConnection

class PlacementOrInvoker(
    val kind: Int,
    val target: Any,
) : (Any) -> Any {
    override fun invoke(input: Any): Any =

        if (kind == 0) {
            with(input as Placeable.PlacementScope) { (target as Placeable).place(0, 0) }
        } else {
            input as SQLiteConnection
            (target as () -> Any)()
        }
}
