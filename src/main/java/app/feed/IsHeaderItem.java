/*
 * Predicate that returns true only for feed items that are HeaderEntry instances, and false for a
 * null argument.
 */
package app.feed;

import app.media.model.FeedItem;
import app.media.model.HeaderEntry;

import kotlin.jvm.functions.Function1;

public final class IsHeaderItem implements Function1 {
    public final Object invoke(Object o) {
        return Boolean.valueOf(((FeedItem) o) instanceof HeaderEntry);
    }
}
