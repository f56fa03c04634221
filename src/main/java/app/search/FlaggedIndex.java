/*
 * Pairs an integer index with a selected flag, both fixed at construction.
 */
package app.search;

public final class FlaggedIndex {
    public final int index;
    public final boolean selected;

    public FlaggedIndex(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
