/*
 * Wraps a CatalogAuthError, using the error's name as the message.
 */
package app.catalog.auth

class CatalogAuthException(
    val error: CatalogAuthError,
) : Exception(error.name)
