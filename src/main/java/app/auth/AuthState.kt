package app.auth

/** What the source authorization screen shows: [AuthLoading], [AuthSuccess] or [AuthError]. */
abstract class AuthState {
    data class AuthLoading(val message: String) : AuthState()

    data class AuthError(val message: String) : AuthState()
}
