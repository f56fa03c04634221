/*
 * Shared endpoint whose full path is /v/api/v1/user/info.
 */
package app.media2;

public final class UserInfoEndpoint extends ApiEndpoint {
    public static final UserInfoEndpoint instance = new UserInfoEndpoint("/user/info");

    public UserInfoEndpoint(String path) {
        super(path);
    }
}
