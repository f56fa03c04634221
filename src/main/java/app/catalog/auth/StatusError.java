/*
 * CatalogAuthError subtype that passes an int and a message unchanged to its superclass, like
 * HttpError.
 */
package app.catalog.auth;

public final class StatusError extends CatalogAuthError {
    public StatusError(int i1,String message) {
        super(i1, message);
    }
}
