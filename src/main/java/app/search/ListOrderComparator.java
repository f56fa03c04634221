/*
 * Sorts accounts by where their source id appears in a given order list.
 */
package app.search;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ListOrderComparator implements Comparator {

    public final ArrayList order;

    public ListOrderComparator(ArrayList order) {
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        // indexOf returns -1 for an id that is not in the list, so such accounts sort before all
        // listed ones. A repeated id counts at its first position.
        String id = ((CloudSearchAccount) first).getSource().id;
        ArrayList order = this.order;
        return ComparisonsKt.compareValues(
                Integer.valueOf(order.indexOf(id)),
                Integer.valueOf(order.indexOf(((CloudSearchAccount) second).getSource().id)));
    }
}
