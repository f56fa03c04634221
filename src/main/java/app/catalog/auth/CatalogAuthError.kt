package app.catalog.auth

/**
 * A failed catalog account request: the HTTP or protocol status [code] and the server's message,
 * when it sent one. [name] is the kind of failure (the subclass), which CatalogAuthException
 * carries as its message.
 */
abstract class CatalogAuthError @JvmOverloads constructor(
    val code: Int,
    val message: String? = null,
) {
    val name: String
        get() = javaClass.simpleName
}
