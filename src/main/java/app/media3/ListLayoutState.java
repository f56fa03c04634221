/*
 * One shared ListLayoutState, a subclass of EmbyItemsResponse, held in INSTANCE.
 */
package app.media3;

public final class ListLayoutState extends EmbyItemsResponse {
    public static final ListLayoutState INSTANCE = new ListLayoutState();
}
