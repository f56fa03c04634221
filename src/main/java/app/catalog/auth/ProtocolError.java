/*
 * CatalogAuthError subtype whose shared INSTANCE passes 2 to the superclass constructor.
 */
package app.catalog.auth;

public final class ProtocolError extends CatalogAuthError {
    public static final ProtocolError INSTANCE = new ProtocolError(2);

    public ProtocolError(int i) {
        super(i);
    }
}
