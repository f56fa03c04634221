package app.home

/**
 * Where a signed-in account stands. The order matters: the status texts are chosen by ordinal.
 */
enum class LoginState {
    SIGNED_OUT,
    SIGNED_IN,
    EXPIRED,
    FAILED,
}
