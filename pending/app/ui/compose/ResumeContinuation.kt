/*
 * Forwards to the owner's authenticate call, with both arguments null.
 */
package app.ui.compose

class ResumeContinuation(private val owner: EmbyAuthRepository) {
    suspend fun resume(): Any? {
        return owner.authenticate(null, null)
    }
}
