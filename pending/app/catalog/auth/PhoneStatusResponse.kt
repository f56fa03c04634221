package app.catalog.auth

/**
 * phone stays null when no phone info is supplied.
 */
data class PhoneStatusResponse(
    val phone: PhoneInfo? = null,
)
