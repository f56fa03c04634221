/*
 * Orders MediaFolder objects by the order value of each folder's first source. A folder with no
 * sources counts as 0, so an empty folder sorts before one whose first source has order 2.
 */
package app.aliyun;

import java.util.Comparator;

import app.model.PlayerSource;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import com.melrelio.app.data.model.MediaFolder;

public final class RankComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        PlayerSource playerSource = CollectionsKt.firstOrNull(((MediaFolder) first).sources);
        Integer firstOrder = playerSource != null ? playerSource.order : 0;
        PlayerSource playerSource2 = CollectionsKt.firstOrNull(((MediaFolder) second).sources);
        return ComparisonsKt.compareValues(firstOrder, playerSource2 != null ? playerSource2.order : 0);
    }
}
