/*
 * Holds two static helpers: one builds a season-and-rank selection key from playback and location
 * records, and one tests whether a code point falls in a punctuation category.
 */
package app.ui.compose;

import app.media.CountedRecord;
import app.media.LocationRecord;
import app.media.PlaybackRecord;
import app.emby.EmbyEpisodeWrapper;
import app.plex.PlexEpisodeWrapper;

public abstract class TextLayoutHelper {
    public static CrossSourceSelectionKey resolveSelectionKey(PlaybackRecord playbackRecord, CountedRecord countedRecord, LocationRecord locationRecord) {
        Integer num;
        if (playbackRecord == null) {
            return null;
        }
        // A visible record short-circuits to DEFAULT before the location or rank is looked at.
        if (playbackRecord.isVisible()) {
            return CrossSourceSelectionKey.DEFAULT;
        }
        // Invisible records need to be active and have a location. A rank of 0 or less also gives
        // no key.
        if (!playbackRecord.isActive() || locationRecord == null) {
            return null;
        }
        int rank = locationRecord.getRank();
        if (rank <= 0) {
            return null;
        }
        // An explicit count wins over the location's own season. For example, rank 3 with a count
        // of 2 gives a key of (2, 3).
        if (countedRecord != null) {
            num = Integer.valueOf(countedRecord.getCount());
        } else {
            if (locationRecord instanceof LocalEpisodeWrapper) {
                num = ((LocalEpisodeWrapper) locationRecord).seasonNumber;
            } else if (locationRecord instanceof EmbyEpisodeWrapper) {
                num = ((EmbyEpisodeWrapper) locationRecord).item.getSeasonNumber();
            } else if (locationRecord instanceof PlexEpisodeWrapper) {
                Integer seasonNumber = ((PlexEpisodeWrapper) locationRecord).item.getSeasonNumber();
                // Plex is the only source that falls back to season 1 when its number is null.
                // Local and Emby records with a null season give no key.
                num = Integer.valueOf(seasonNumber != null ? seasonNumber.intValue() : 1);
            } else {
                num = null;
            }
            if (num == null) {
                return null;
            }
        }
        return new CrossSourceSelectionKey(num.intValue(), rank);
    }

    public static boolean isPunctuation$ui_text(int i) {
        int type = Character.getType(i);
        // The codes are the Java Character punctuation categories: dash 20, start 21, end 22,
        // connector 23, other 24, initial quote 29 and final quote 30.
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }
}
