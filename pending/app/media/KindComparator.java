/*
 * Orders items in one of two ways, picked by the kind given to the constructor: by parsed episode
 * number, or by each MediaItem's sort key.
 */
package app.media;

import java.util.Comparator;

import app.data.model.MediaItem;

import kotlin.comparisons.ComparisonsKt;

public final class KindComparator implements Comparator {
    public final int kind;

    public KindComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            // Kind 0 compares the episode_number values as longs, and a null parse counts as 0, so
            // "3" against an unparsed value compares 3 with 0 and gives a positive result.
            case 0:
                Long episode = ((AbiResolver) a).get("episode_number").toLongOrNull();
                Long episodeValue = episode != null ? episode.longValue() : 0L;
                Long otherEpisode = ((AbiResolver) b).get("episode_number").toLongOrNull();
                return ComparisonsKt.compareValues(episodeValue, otherEpisode != null ? otherEpisode.longValue() : 0L);
            // Any other kind casts both arguments to MediaItem, so other types fail with
            // ClassCastException.
            default:
                return ComparisonsKt.compareValues(((MediaItem) a).sortKey(), ((MediaItem) b).sortKey());
        }
    }
}
