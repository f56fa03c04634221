/*
 * CatalogAuthError subtype whose shared INSTANCE passes 3, the same value as ClientError's
 * INSTANCE.
 */
package app.catalog.auth;

public final class ServerError extends CatalogAuthError {
    public static final ServerError INSTANCE = new ServerError(3);

    public ServerError(int i) {
        super(i);
    }
}
