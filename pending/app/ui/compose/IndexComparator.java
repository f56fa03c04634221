/*
 * Orders ScrapedEpisodeEntity values by their index field in ascending order via compareValues,
 * which ranks null below any value.
 */
package app.ui.compose;

import java.util.Comparator;

import app.model.ScrapedEpisodeEntity;
import kotlin.comparisons.ComparisonsKt;

public final class IndexComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((ScrapedEpisodeEntity) left).index, ((ScrapedEpisodeEntity) right).index);
    }
}
