package app.home;

import java.util.List;

/**
 * The three lists are kept by reference, not copied.
 */
public final class HomeSections {
    public final List primary;
    public final List secondary;
    public final List tertiary;

    public HomeSections(List primary, List secondary, List tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
