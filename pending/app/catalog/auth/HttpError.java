package app.catalog.auth;

public final class HttpError extends CatalogMediaDetailViewModel {
    /**
     * Both arguments go unchanged to the superclass's two-argument constructor.
     */
    public HttpError(int i1, String message) {
        super(i1, message);
    }
}
