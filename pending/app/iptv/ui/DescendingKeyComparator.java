package app.iptv.ui;

import java.util.Comparator;

import app.data.Channel;

import kotlin.comparisons.ComparisonsKt;

public final class DescendingKeyComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped to give descending order; null keys sort last.
        return ComparisonsKt.compareValues(((Channel) obj2).key, ((Channel) obj).key);
    }
}
