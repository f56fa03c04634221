/*
 * Holds three ordered string lists, primary, secondary and tertiary, keeping the references
 * exactly as the constructor receives them.
 */
package app.home;

import java.util.List;

public final class HomeSections {
    public final List<String> primary;
    public final List<String> secondary;
    public final List<String> tertiary;

    public HomeSections(List<String> primary, List<String> secondary, List<String> tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
