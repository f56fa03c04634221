/*
 * Path endpoint for "/sys/config", with one shared instance built when the class loads.
 */
package app.media;

public final class ConfigEndpoint extends PathEndpoint {
    public static final ConfigEndpoint instance = new ConfigEndpoint("/sys/config");

    public ConfigEndpoint(String str) {
        super(str);
    }
}
