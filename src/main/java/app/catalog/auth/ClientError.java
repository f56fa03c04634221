/*
 * CatalogAuthError subtype; INSTANCE passes 3, the same value ServerError's INSTANCE passes.
 */
package app.catalog.auth;

public final class ClientError extends CatalogAuthError {
    public static final ClientError INSTANCE = new ClientError(3);

    public ClientError(int i) {
        super(i);
    }
}
