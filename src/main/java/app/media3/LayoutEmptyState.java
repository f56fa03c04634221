/*
 * One shared LayoutEmptyState, a BaseLayoutState subclass, held in INSTANCE.
 */
package app.media3;

public final class LayoutEmptyState extends BaseLayoutState {
    public static final LayoutEmptyState INSTANCE = new LayoutEmptyState();
}
