/*
 * Supplies wall-clock time in milliseconds as a plain function value.
 */
package app.home

/** [System.currentTimeMillis] reference. */
object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
