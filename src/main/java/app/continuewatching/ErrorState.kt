/*
 * Error variant of MediaBase carrying a message; toString prints it as Error(message=...).
 */
package app.continuewatching

data class ErrorState(val message: String) : MediaBase() {
    override fun toString(): String = "Error(message=$message)"
}
