package app.account

/** The phone number bound to the account, as "me/phone" and "me/phone/verify" return it. */
data class AccountEditor(val phone: String? = null) {
    /** The number to show; null when none is bound. */
    fun displayName(): String? = phone?.takeIf { it.isNotBlank() }
}
