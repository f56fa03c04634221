/*
 * Comparator with two orders, picked by mode. Mode 0 compares map entries by String key. Any other
 * mode compares pairs by the revision of the PluginPackage held in each pair's second slot.
 */
package yun115;

import com.melrelio.app.ui.player.plugins.PluginPackage;

import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PluginPriorityComparator implements Comparator {
    public final int mode;

    public PluginPriorityComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                return ComparisonsKt.compareValues((String) ((Map.Entry) o1).getKey(), (String) ((Map.Entry) o2).getKey());
            default:
                // The arguments are read swapped, so higher revisions come first: revisions 3 and
                // 7 sort as 7, then 3. A second slot that is not a PluginPackage throws
                // ClassCastException.
                PluginPackage p2 = (PluginPackage) ((Pair) o2).getSecond();
                PluginPackage p1 = (PluginPackage) ((Pair) o1).getSecond();
                return ComparisonsKt.compareValues(p2.getRevision(), p1.getRevision());
        }
    }
}
