/*
 * A failed update check outcome holding a readable message.
 */
package app.analytics

data class UpdateCheckError(val message: String) : UpdateCheckResult() {
    override fun toString(): String = "Error(message=$message)"
}
