package app.media2;

/**
 * Base class for typed API endpoints. Each endpoint holds a route segment that
 * {@link #fullPath()} prefixes with {@code /v/api/v1}.
 */
public abstract class ApiEndpoint {

    public final String path;

    public ApiEndpoint(String path) {
        this.path = path;
    }

    /** Encodes an id as one path segment, so a '/' or space in it cannot change the route. */
    public static String id(String value) {
        return android.net.Uri.encode(value);
    }

    /** Full path including the {@code /v/api/v1} prefix. */
    public final String fullPath() {
        // Plain concatenation with no separator added: "/login" becomes "/v/api/v1/login".
        return "/v/api/v1" + path;
    }

    @Override
    public String toString() {
        // String concatenation and logging therefore show the full path.
        return fullPath();
    }
}
