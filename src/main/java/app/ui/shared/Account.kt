/*
 * Holds an account's sign-in flag, optional display name and sync setting.
 */
package app.ui.shared

data class Account(
    val authenticated: Boolean,
    val name: String?,
    val syncEnabled: Boolean,
)
