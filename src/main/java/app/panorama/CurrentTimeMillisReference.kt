/*
 * Supplies the current wall-clock time in epoch milliseconds as a function value.
 */
package app.panorama

private object CurrentTimeMillisReference : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
