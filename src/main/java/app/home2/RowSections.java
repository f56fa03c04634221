/*
 * Holds four lists, for rows, overlays, toggles and extras, together; the constructor stores each
 * reference exactly as given.
 */
package app.home2;

import java.util.List;

public final class RowSections {

    public final List rows;

    public final List overlays;

    public final List toggles;

    public final List extras;

    public RowSections(List rows, List overlays, List toggles, List extras) {
        this.rows = rows;
        this.overlays = overlays;
        this.toggles = toggles;
        this.extras = extras;
    }
}
