package app.catalog.auth

import app.account.AccountEditor

/**
 * Holds a response's phone field, which defaults to null when absent.
 */
data class PhoneStatusResponse(
    val phone: AccountEditor? = null,
)
