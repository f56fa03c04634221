/*
 * CatalogAuthError subtype that passes an int and a message straight to its superclass.
 */
package app.catalog.auth;

public final class HttpError extends CatalogAuthError {
    public HttpError(int i1, String message) {
        super(i1, message);
    }
}
