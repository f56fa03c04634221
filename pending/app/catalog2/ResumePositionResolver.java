/*
 * Works out which season and episode key to resume at for a media item. Null means no position,
 * and a watched item gets the empty key whatever the episode. Otherwise only a series with a
 * positive episode number yields a key.
 */
package app.catalog2;

import app.emby.EmbyEpisodeWrapper;
import app.data.model.ActorMediaSelection;
import app.data.model.Episode;
import app.data.model.MediaItem;
import app.plex.PlexEpisodeWrapper;
import app.ui.compose.CrossSourceSelectionKey;

public abstract class ResumePositionResolver {
    public static CrossSourceSelectionKey resolve(MediaItem mediaItem, ActorMediaSelection selection, Episode passedEpisode) {
        if (mediaItem == null) {
            return null;
        }
        if (mediaItem.isWatched()) {
            return CrossSourceSelectionKey.Companion.getEMPTY();
        }
        if (!mediaItem.isSeries() || passedEpisode == null) {
            return null;
        }
        int episodeNumber = passedEpisode.getEpisodeNumber();
        if (episodeNumber <= 0) {
            return null;
        }
        int seasonNum = 0;
        // A given selection's season wins; otherwise the season is read from the episode wrapper
        // type, and unknown wrapper types or missing local or Emby seasons give null.
        if (selection != null) {
            seasonNum = selection.getSeasonNumber();
        } else {
            Object obj = passedEpisode;
            Integer valueOf;
            if (obj instanceof LocalEpisodeWrapper) {
                valueOf = ((LocalEpisodeWrapper) obj).seasonNumber;
            } else if (obj instanceof EmbyEpisodeWrapper) {
                valueOf = ((EmbyEpisodeWrapper) obj).embyEpisode.getSeasonNumber();
            } else if (obj instanceof PlexEpisodeWrapper) {
                Integer num2 = ((PlexEpisodeWrapper) obj).episodeMedia.getSeasonNumber();
                // Plex items without a season number count as season 1
                valueOf = num2 != null ? num2.intValue() : 1;
            } else {
                valueOf = null;
            }
            if (valueOf == null) {
                return null;
            }
            seasonNum = valueOf.intValue();
        }
        // Example: episode 3 with season 2 from the selection gives the key (2, 3).
        return new CrossSourceSelectionKey(seasonNum, episodeNumber);
    }
}
