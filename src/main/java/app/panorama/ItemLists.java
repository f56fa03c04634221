/*
 * Groups three lists (headers, items and footers) as supplied, with no copying or checks.
 */
package app.panorama;

import java.util.List;

public final class ItemLists {
    public final List headers;
    public final List items;
    public final List footers;

    public ItemLists(List headers, List items, List footers){
        this.headers = headers;
        this.items = items;
        this.footers = footers;
    }
}
