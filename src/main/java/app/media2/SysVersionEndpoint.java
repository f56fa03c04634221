/*
 * Shared endpoint whose full path is /v/api/v1/sys/version.
 */
package app.media2;

public final class SysVersionEndpoint extends ApiEndpoint {
    public static final SysVersionEndpoint instance = new SysVersionEndpoint("/sys/version");

    public SysVersionEndpoint(String path) {
        super(path);
    }
}
