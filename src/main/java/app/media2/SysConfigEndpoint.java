/*
 * Shared endpoint whose full path is /v/api/v1/sys/config.
 */
package app.media2;

public final class SysConfigEndpoint extends ApiEndpoint {
    public static final SysConfigEndpoint instance = new SysConfigEndpoint("/sys/config");

    public SysConfigEndpoint(String path) {
        super(path);
    }
}
