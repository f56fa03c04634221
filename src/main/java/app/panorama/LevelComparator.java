package app.panorama;

import app.home.ResumeItem;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders resume items by when they were last played, latest first.
 */
public final class LevelComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ResumeItem) second).getLastPlayedMillis(), ((ResumeItem) first).getLastPlayedMillis());
    }
}
