/*
 * Turns a throwable into its runtime class's simple name for logging.
 */
package app.logging

class ExceptionNameMapper : (Throwable) -> String {
    override fun invoke(error: Throwable): String = error::class.java.simpleName
}
