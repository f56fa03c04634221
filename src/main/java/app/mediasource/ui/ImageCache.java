/*
 * A single static LruCache, shared by all its users, capped at 64 entries.
 */
package app.mediasource.ui;

import android.util.LruCache;

public abstract class ImageCache {
    public static final LruCache cache = new LruCache<>(64);
}
