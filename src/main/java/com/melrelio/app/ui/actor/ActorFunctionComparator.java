/*
 * Turns a VersionSortItemComparator into a java.util.Comparator over VersionSortItem elements and
 * returns its Number result as an int. An element of any other type throws ClassCastException.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

public final class ActorFunctionComparator implements Comparator {
    public final VersionSortItemComparator comparison;

    public ActorFunctionComparator(VersionSortItemComparator versionSortItemComparator) {
        this.comparison = versionSortItemComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.comparison.invoke((VersionSortItem) first, (VersionSortItem) second)).intValue();
    }
}
