/*
 * One shared ContentLayoutState, a subclass of EmbyItemsResponse, held in INSTANCE.
 */
package app.media3;

public final class ContentLayoutState extends EmbyItemsResponse {
    public static final ContentLayoutState INSTANCE = new ContentLayoutState();
}
