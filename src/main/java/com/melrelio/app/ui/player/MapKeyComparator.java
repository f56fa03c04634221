/*
 * Orders Map.Entry objects by their keys alone, using the supplied comparator. The keys must be
 * Integer, otherwise a ClassCastException is thrown, and the entries' values never affect the
 * result.
 */
package com.melrelio.app.ui.player;

import java.util.Comparator;
import java.util.Map;

public final class MapKeyComparator implements Comparator {
    public final Comparator keyComparator;

    public MapKeyComparator(Comparator comparator) {
        this.keyComparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        Comparator comparator = this.keyComparator;
        Integer key = (Integer) ((Map.Entry) first).getKey();
        return comparator.compare(key, (Integer) ((Map.Entry) second).getKey());
    }
}
