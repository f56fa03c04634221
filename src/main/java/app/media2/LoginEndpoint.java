/*
 * Shared endpoint whose full path is /v/api/v1/login.
 */
package app.media2;

public final class LoginEndpoint extends ApiEndpoint {
    public static final LoginEndpoint instance = new LoginEndpoint("/login");

    public LoginEndpoint(String path) {
        super(path);
    }
}
