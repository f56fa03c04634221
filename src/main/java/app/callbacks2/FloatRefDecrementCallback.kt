/*
 * Subtracts each sweep from the shared FloatRef, then passes the new running total to the
 * callback.
 */
package app.callbacks2

import kotlin.jvm.internal.Ref

internal class FloatRefDecrementCallback(
    private val ref: Ref.FloatRef,
    private val callback: (Float) -> Unit
) : (Float) -> Unit {

    override fun invoke(sweep: Float) {
        ref.element -= sweep
        callback(ref.element)
    }
}
